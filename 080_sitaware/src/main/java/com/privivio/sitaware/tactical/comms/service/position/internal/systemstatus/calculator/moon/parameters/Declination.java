/*
 * Tracks the declination over one hour step: the end value comes from the base class interpolation
 * of the three day samples, and the middle value is the average of start and end.
 */
package com.privivio.sitaware.tactical.comms.service.position.internal.systemstatus.calculator.moon.parameters;

import com.privivio.sitaware.tactical.comms.service.position.internal.systemstatus.calculator.moon.DayTime;

import java.util.Map;

public class Declination extends MoonParameter {

    public Declination(Map<DayTime, Double> initialValues) {
        super(initialValues);

        // Seeds the start value for the first step; later steps get it from reassignStartValue.
        this.startdayValue = initialValues.get(DayTime.STARTDAY);
    }

    @Override
    public void calculateForHour(int hour) {
        enddayValue = interpolate(hour);
        middayValue = (startdayValue + enddayValue) / 2.0d;
    }
}
