package app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the scraped score pages, shown in the device's time zone.
 */
public final class TimeFormatter {

    // A data-utc value (epoch milliseconds) as the local date yyyy-MM-dd; other input is returned as it is.
    public static String formatUtcTime(String utc) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(Long.parseLong(utc)));
        } catch (NumberFormatException e) {
            return utc;
        }
    }

    // An ISO date-time with offset (2024-05-01T19:00:00+00:00) as local yyyy-MM-dd'T'HH:mm; other input is returned as it is.
    public static String convertDateTime(String dateTime) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).parse(dateTime);
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US).format(date);
        } catch (ParseException e) {
            return dateTime;
        }
    }
}
