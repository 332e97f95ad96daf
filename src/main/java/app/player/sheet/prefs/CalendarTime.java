package app.player.sheet.prefs;

import java.util.Calendar;

public class CalendarTime {

    public Calendar calendar;

    public CalendarTime() {
        // Captures the time once. Every later call reads this same instant, not the current time.
        calendar = Calendar.getInstance();
    }

    /**
     * @return the number of ms elapsed through the whole month
     */
    public long getMonthMillis() {
        long millis = getTimeOfDayMillis();
        // Long multiply avoids int overflow past day 25. Example: day 3 at 00:00:01 gives 2 ×
        // 86400000 + 1000 = 172801000.
        return millis + ((calendar.get(Calendar.DAY_OF_MONTH) - 1) * 86400000L);
    }

    /**
     * @return the number of ms elapsed through the day
     */
    public long getTimeOfDayMillis() {
        // Int math is enough here; the maximum is under 86400000.
        return (calendar.get(Calendar.HOUR_OF_DAY) * 3600000)
                + (calendar.get(Calendar.MINUTE) * 60000)
                + (calendar.get(Calendar.SECOND) * 1000)
                + (calendar.get(Calendar.MILLISECOND));
    }
}
