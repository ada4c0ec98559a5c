package com.privivio.sitaware.bm.symbollibrary.internal;

import com.privivio.sitaware.commons.gis.layer.symbol.GisAltitude;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Altitude;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.AltitudeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DomainObjectFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Converter for altitudes.
 */
public class AltitudeConverter {

    /**
     * Only static conversion methods are offered, so instances are never created.
     */
    private AltitudeConverter() {

    }

    /**
     * Converts a list of {@code Altitude} to a list of {@code GisAltitude}.
     *
     * @param altitudes list of {@code Altitude}
     *
     * @return list of {@code GisAltitude}
     */
    public static List<GisAltitude> symbolToGisAltitudes(List<Altitude> altitudes) {
        // The result keeps the size and order of the input. A null list throws
        // NullPointerException.
        List<GisAltitude> gisAltitudes = new ArrayList<>();
        for (Altitude altitude : altitudes) {
            // A null entry becomes the default altitude (0.0, MEAN_SEA_LEVEL), so this list never
            // contains null.
            GisAltitude gisAltitude = altitude != null ? symbolToGisAltitude(altitude) : getDefaultAltitude();
            gisAltitudes.add(gisAltitude);
        }
        return gisAltitudes;
    }

    /**
     * Converts a {@code Altitude} to a {@code GisAltitude}.
     *
     * @param altitude {@code Altitude} to convert
     *
     * @return converted {@code GisAltitude}
     */
    public static GisAltitude symbolToGisAltitude(com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Altitude altitude) {
        // The altitude must not be null. Its value is copied unchanged and only the type is
        // mapped.
        GisAltitude.Type altitudeType = symbolToGisAltitudeType(altitude.getType());
        double altitudeValue = altitude.getValue();
        return new GisAltitude(altitudeValue, altitudeType);
    }

    /**
     * Converts a {@code AltitudeType} to a {@code GisAltitudeType}.
     *
     * @param type {@code AltitudeType} to convert
     *
     * @return converted {@code GisAltitudeType}
     */
    public static GisAltitude.Type symbolToGisAltitudeType(com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.AltitudeType type) {
        // The mapping goes by constant name, so every AltitudeType constant needs a
        // GisAltitude.Type constant of the same name. Otherwise valueOf throws
        // IllegalArgumentException, and a null type throws NullPointerException.
        return GisAltitude.Type.valueOf(type.name());
    }

    /**
     * Converts a list of {@code GisAltitude} to a list of {@code Altitude}.
     *
     * @param gisAltitudes list of {@code GisAltitude}
     *
     * @return list of {@code Altitude}
     */
    public static List<com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Altitude> gisToSymbolAltitudes(List<GisAltitude> gisAltitudes) {
        List<com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Altitude> altitudes = new ArrayList<>();
        for (GisAltitude gisAltitude : gisAltitudes) {
            // Unlike symbolToGisAltitudes, a null entry stays null here, so positions still line
            // up with the input.
            com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Altitude altitude = gisAltitude != null ? gisToSymbolAltitude(gisAltitude) : null;
            altitudes.add(altitude);
        }
        return altitudes;
    }

    /**
     * Converts a {@code GisAltitude} to a {@code Altitude}.
     *
     * @param gisAltitude {@code GisAltitude} to convert
     *
     * @return converted {@code Altitude}
     */
    public static com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Altitude gisToSymbolAltitude(GisAltitude gisAltitude) {
        com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.AltitudeType altitudeType = gisToSymbolAltitudeType(gisAltitude.getType());
        double altitudeValue = gisAltitude.getValue();
        return DomainObjectFactory.createAltitude(altitudeType, altitudeValue);
    }

    /**
     * Converts a {@code GisAltitudeType} to a {@code AltitudeType}.
     *
     * @param type {@code GisAltitudeType} to convert
     *
     * @return converted {@code AltitudeType}
     */
    public static com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.AltitudeType gisToSymbolAltitudeType(GisAltitude.Type type) {
        // This matches constants by name as the reverse mapping does. A GisAltitude.Type with no
        // AltitudeType of the same name throws IllegalArgumentException.
        return com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.AltitudeType.valueOf(type.name());
    }

    /**
     * Creates and returns a {@code GisAltitude} with value 0 and MEAN_SEA_LEVEL altitude type.
     *
     * @return default {@code GisAltitude}
     */
    public static GisAltitude getDefaultAltitude() {
        // A new instance is returned on each call.
        return new GisAltitude(0.0, GisAltitude.Type.MEAN_SEA_LEVEL);
    }
}
