/*
 * Derives the hour angle at the start, middle and end of one hour step from a fixed local sidereal
 * time and the right ascension it owns and recomputes on every call.
 */
package com.privivio.sitaware.tactical.comms.service.position.internal.systemstatus.calculator.moon.parameters;

import com.privivio.sitaware.tactical.comms.service.position.internal.systemstatus.calculator.moon.DayTime;

public class HourAngle extends MoonParameter {

    // K1 is the sidereal hour angle advanced per solar hour, in radians
    private static final double K1 = 0.26251616834300473;

    private final RightAscension rightAscension;
    private final double localSiderealTime;

    public HourAngle(RightAscension rightAscension, double localSiderealTime) {
        this.rightAscension = rightAscension;
        this.localSiderealTime = localSiderealTime;
    }

    @Override
    public void calculateForHour(int hour) {
        // Must run first so right ascension's start and end values belong to this hour.
        rightAscension.calculateForHour(hour);

        startdayValue = localSiderealTime - rightAscension.of(DayTime.STARTDAY) + (K1 * hour);
        // The end of the step is one hour later, so one more K1 is added than at the start.
        enddayValue = localSiderealTime - rightAscension.of(DayTime.ENDDAY) + (K1 * hour) + K1;
        middayValue = (startdayValue + enddayValue) / 2.0d;
    }

    @Override
    public void reassignStartValue() {
        // Only right ascension rolls forward, because this class's start value is rebuilt from it
        // on every step.
        this.rightAscension.reassignStartValue();
    }
}
