package com.privivio.sitaware.commons.gis.layer.symbol;

/**
 * GIS altitude: a value in meters and the datum it is measured from.
 */
public class GisAltitude {

    /**
     * Altitude datum. The constants carry the names of the symbol model's altitude types, since
     * the converters map between them by name.
     */
    public enum Type {
        UNDEFINED,
        CHART_DATUM,
        LOCAL_DATUM,
        MEAN_SEA_LEVEL,
        PRESSURE_DATUM_QFE,
        PRESSURE_DATUM_QNH,
        PRESSURE_DATUM_STANDARD_ATMOSPHERE,
        TOPOGRAPHIC_SURFACE,
        WATER_BOTTOM
    }

    private final double value;
    private final Type type;

    /**
     * @param value altitude value in meters
     * @param type  altitude datum
     */
    public GisAltitude(double value, Type type) {
        this.value = value;
        this.type = type;
    }

    /**
     * @return altitude value in meters
     */
    public double getValue() {
        return value;
    }

    /**
     * @return altitude datum
     */
    public Type getType() {
        return type;
    }
}
