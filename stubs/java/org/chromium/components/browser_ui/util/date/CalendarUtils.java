// Stand-in for Chromium (host program): date helpers.
package org.chromium.components.browser_ui.util.date;

import java.util.Calendar;

public class CalendarUtils {
    public static boolean isSameDay(long t1, long t2) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(t1);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(t2);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
