package com.privivio.sitaware.bm.routeexecution.internal.util;

/**
 * A formatted number and its unit, shown side by side (the unit may be null).
 */
public class FormattedValue {

    private final String value;
    private final String unit;

    public FormattedValue(String value, String unit) {
        this.value = value;
        this.unit = unit;
    }

    public String getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }
}
