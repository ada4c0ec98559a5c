/*
 * Reports a moon that stays below or above the horizon all day, as a fixed English message.
 */
package com.privivio.sitaware.tactical.comms.service.position.internal.systemstatus.calculator.moon.time;

public class WholeDayMoonTime implements MoonTime {
    private final boolean moonDownAllDay;

    public WholeDayMoonTime(boolean moonDownAllDay) {
        this.moonDownAllDay = moonDownAllDay;
    }

    @Override
    public String getTimeString() {
        return moonDownAllDay ? "Moon down all day" : "Moon up all day";
    }
}
