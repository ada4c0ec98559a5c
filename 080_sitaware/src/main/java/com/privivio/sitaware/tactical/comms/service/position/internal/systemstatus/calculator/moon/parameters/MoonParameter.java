package com.privivio.sitaware.tactical.comms.service.position.internal.systemstatus.calculator.moon.parameters;

import com.privivio.sitaware.tactical.comms.service.position.internal.systemstatus.calculator.moon.DayTime;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Base class for Moon Parameters
 */
public abstract class MoonParameter {

    protected final Map<DayTime, Double> initialValues;

    protected double startdayValue;
    protected double middayValue;
    protected double enddayValue;

    /**
     * Creates the parameter with an empty set of initial values
     */
    public MoonParameter() {
        // With an empty map, interpolate fails on unboxing a null. Subclasses using this
        // constructor must compute values without it.
        this(new HashMap<>());
    }

    /**
     * Ensure that the initial values are assigned all the interesting values
     *
     * @param initialValues Initial values of the parameter at <code>DayTime.STARTDAY</code>, <code>DayTime.MIDDAY</code> AND <code>DayTime.ENDDAY</code>
     */
    public MoonParameter(Map<DayTime, Double> initialValues) {
        // adjustInitialValues runs inside this constructor, before subclass fields are set.
        // Overrides must work only from their argument.
        this.initialValues = Collections.unmodifiableMap(adjustInitialValues(initialValues));
    }

    public abstract void calculateForHour(int hour);

    /**
     * Gets the values at a specific time
     *
     * @param dayTime DayTime STARTDAY, ENDDAY or MIDDAY
     * @return value at dayTime
     */
    public double of(DayTime dayTime) {
        // A null dayTime throws NullPointerException from the switch.
        switch (dayTime) {
        case STARTDAY:
            return startdayValue;
        case MIDDAY:
            return middayValue;
        case ENDDAY:
            return enddayValue;
        default:
            throw new IllegalArgumentException();
        }
    }

    /**
     * Carries this hour's end value over as the next hour's start value.
     */
    public void reassignStartValue() {
        this.startdayValue = enddayValue;
    }

    /**
     * Fits a quadratic through the STARTDAY, MIDDAY and ENDDAY values, placed at factor 0, 0.5 and
     * 1. With hour 11 the factor is 0.5, which gives MIDDAY. With hour 23 the factor is 1, which
     * gives ENDDAY. A missing key throws NullPointerException.
     */
    protected double interpolate(int hour) {
        double diff1 = initialValues.get(DayTime.MIDDAY) - initialValues.get(DayTime.STARTDAY);
        double diff2 = initialValues.get(DayTime.ENDDAY) - initialValues.get(DayTime.MIDDAY) - diff1;
        double factor = (hour + 1) / 24.0d;

        return initialValues.get(DayTime.STARTDAY) + factor * (2.0d * diff1 + diff2 * (2.0d * factor - 1.0d));
    }

    /**
     * Allows subclasses to do any necessary adjustments to the initial values Default implementation simply returns the input
     *
     * @param initialValues initial values to adjust
     * @return possibly adjusted initialValues
     */
    protected Map<DayTime, Double> adjustInitialValues(Map<DayTime, Double> initialValues) {
        return initialValues;
    }

}
