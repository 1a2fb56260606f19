/*
 * Holds two script endpoint addresses as public static, non-final strings.
 */
package com.dorririo.sport.data;

public class Constants {
    public static String aurl = "https://script.google.com/macros/s/YOUR_SCRIPT_ID/exec";
    public static String aurl2 = "https://script.google.com/macros/s/YOUR_SCRIPT_ID_2/exec";
}
