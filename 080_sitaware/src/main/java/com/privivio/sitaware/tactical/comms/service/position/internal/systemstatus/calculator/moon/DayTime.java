/*
 * Sampling points of a day in hours after local midnight; ENDDAY at 24 is the following midnight.
 */
package com.privivio.sitaware.tactical.comms.service.position.internal.systemstatus.calculator.moon;

public enum DayTime {
    STARTDAY(0),
    MIDDAY(12),
    ENDDAY(24);

    private final int hoursSinceMidnight;

    DayTime(final int hoursSinceMidnight) {
        this.hoursSinceMidnight = hoursSinceMidnight;
    }

    public int getHoursSinceMidnight() {
        return hoursSinceMidnight;
    }
}
