package org.chromium.broearn_browser.chrome.browser.app.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting in the device's time zone. The default format is the day only, so two times on
 * the same day give the same string.
 */
public class TimeUtils {
    public static final SimpleDateFormat sdf =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    public static final SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
    public static final SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public static final SimpleDateFormat sdf3 =
            new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    private TimeUtils() {
    }

    /**
     * The day of the given time in milliseconds, e.g. "2024-05-01".
     */
    public static String time(long timeMillis) {
        return time(timeMillis, sdf2);
    }

    public static String time(long timeMillis, SimpleDateFormat format) {
        synchronized (format) {
            return format.format(new Date(timeMillis));
        }
    }

    /**
     * Whole seconds from now until the next local midnight.
     */
    public static long getNextDaySubOfCurrentTime() {
        long now = System.currentTimeMillis();
        return (startOfDay(now, 1) - now) / 1000L;
    }

    /**
     * Local midnight three days after today, in milliseconds.
     */
    public static long getNextThreeDayTime() {
        return startOfDay(System.currentTimeMillis(), 3);
    }

    private static long startOfDay(long timeMillis, int addDays) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, addDays);
        return calendar.getTimeInMillis();
    }
}
