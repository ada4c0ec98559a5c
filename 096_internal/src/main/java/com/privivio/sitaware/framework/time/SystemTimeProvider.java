package com.privivio.sitaware.framework.time;

import java.util.Calendar;

/**
 * Static access to the application's {@link TimeService}. Until a time service is set, the times
 * are those of the system clock, and the time is not reliable.
 */
public final class SystemTimeProvider {

    private static volatile TimeService timeService;

    private SystemTimeProvider() {
    }

    /**
     * Sets the time service that all the static methods answer from.
     *
     * @param service the time service
     */
    public static void setTimeService(TimeService service) {
        timeService = service;
    }

    /**
     * @see TimeService#getTime()
     */
    public static long getTime() {
        TimeService service = timeService;
        return service != null ? service.getTime() : System.currentTimeMillis();
    }

    /**
     * @see TimeService#getRealTime()
     */
    public static long getRealTime() {
        TimeService service = timeService;
        return service != null ? service.getRealTime() : System.currentTimeMillis();
    }

    /**
     * @see TimeService#getSystemTime()
     */
    public static long getSystemTime() {
        TimeService service = timeService;
        return service != null ? service.getSystemTime() : System.currentTimeMillis();
    }

    /**
     * @see TimeService#isReliable()
     */
    public static boolean isReliable() {
        TimeService service = timeService;
        return service != null && service.isReliable();
    }

    /**
     * @return a calendar of the default time zone set to {@link #getTime()}.
     */
    public static Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getTime());
        return calendar;
    }
}
