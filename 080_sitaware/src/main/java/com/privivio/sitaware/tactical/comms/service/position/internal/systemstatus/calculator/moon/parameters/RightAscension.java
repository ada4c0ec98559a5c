/*
 * Keeps right ascension an unwrapped, rising angle, so interpolation does not jump back at the
 * full-circle wrap. The constructor unwraps the three day samples before they are stored. Each
 * hour step interpolates a new end value and unwraps it against the current start.
 */
package com.privivio.sitaware.tactical.comms.service.position.internal.systemstatus.calculator.moon.parameters;

import com.privivio.sitaware.tactical.comms.service.position.internal.systemstatus.calculator.moon.DayTime;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RightAscension extends MoonParameter {

    // full circle in radians
    private static final double ALPHA = 6.283185307179586;

    public RightAscension(Map<DayTime, Double> dayTimeValues) {
        super(dayTimeValues);

        // Reads the adjusted map, since the base constructor stores the result of
        // adjustInitialValues.
        this.startdayValue = initialValues.get(DayTime.STARTDAY);
    }

    @Override
    protected Map<DayTime, Double> adjustInitialValues(Map<DayTime, Double> initialValues) {
        Map<DayTime, Double> adjustedValues = new HashMap<>(initialValues);

        // A sample not above the one before it is lifted by a full circle; e.g. start 6.2 and
        // midday 0.1 make midday 6.3832.
        if (adjustedValues.get(DayTime.MIDDAY) <= adjustedValues.get(DayTime.STARTDAY)) {
            adjustedValues.put(DayTime.MIDDAY, adjustedValues.get(DayTime.MIDDAY) + ALPHA);
        }

        // Compares against the already-lifted midday, so the three samples end up increasing.
        if (adjustedValues.get(DayTime.ENDDAY) <= adjustedValues.get(DayTime.MIDDAY)) {
            adjustedValues.put(DayTime.ENDDAY, adjustedValues.get(DayTime.ENDDAY) + ALPHA);
        }

        return Collections.unmodifiableMap(adjustedValues);
    }

    @Override
    public void calculateForHour(int hour) {
        enddayValue = interpolate(hour);

        adjustValue();
    }

    private void adjustValue() {
        // Adds at most one full circle, which covers a drop of less than one turn.
        if (enddayValue < startdayValue) {
            enddayValue += ALPHA;
        }
    }

}
