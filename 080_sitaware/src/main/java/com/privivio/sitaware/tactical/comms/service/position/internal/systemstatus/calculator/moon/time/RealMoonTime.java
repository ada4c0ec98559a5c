/*
 * Turns a time given in fractional hours into a zero-padded HH:mm string.
 */
package com.privivio.sitaware.tactical.comms.service.position.internal.systemstatus.calculator.moon.time;

public class RealMoonTime implements MoonTime {

    private final int hour;
    private final int minute;

    public RealMoonTime(double time) {
        this.hour = (int) Math.floor(time);
        // Minutes are truncated, not rounded: 5.999 gives 05:59.
        this.minute = (int) Math.floor((time - hour) * 60.0d);
    }

    @Override
    public String getTimeString() {
        return String.format("%02d:%02d", hour, minute);
    }
}
