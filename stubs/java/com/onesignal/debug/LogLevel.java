// Stand-in for com.onesignal.debug.LogLevel (OneSignal push SDK, not obtainable here): the level the app sets.
package com.onesignal.debug;

public enum LogLevel {
    VERBOSE
}
