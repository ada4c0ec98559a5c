package com.privivio.sitaware.commons.appsettings.type;

import com.privivio.sitaware.framework.utility.util.distance.Formatter;
import com.privivio.sitaware.framework.utility.util.distance.ImperialHelper;
import com.privivio.sitaware.framework.utility.util.distance.MetricHelper;
import com.privivio.sitaware.framework.utility.util.distance.UnitsHelper;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

/**
 * Holds the possible altitude format types.
 *
 */
public enum AltitudeFormatType {
    /** Metric. */
    METRIC(MetricHelper.class),

    /** Imperial. */
    IMPERIAL(ImperialHelper.class);

    private final static ResourceManager RM = new ResourceManager(AltitudeFormatType.class);
    private final UnitsHelper unitsHelper;

    /**
     * Runs once per constant during enum initialization. Each helper class must declare a
     * constructor that takes a single Formatter, and every helper receives ALTITUDE_FORMATTER.
     */
    AltitudeFormatType(Class<? extends UnitsHelper> helperClass) {
        unitsHelper = createUnitsHelper(helperClass);
    }

    private UnitsHelper createUnitsHelper(Class<? extends UnitsHelper> helperClass) {
        try {
            // Failures are rethrown unchecked. Because this runs in the enum's static
            // initialization, the error surfaces as ExceptionInInitializerError and the whole type
            // becomes unusable.
            return helperClass.getDeclaredConstructor(Formatter.class).newInstance(Formatter.ALTITUDE_FORMATTER);
        } catch (Exception e) {
            //No code can recover from something going this wrong... so throw an unchecked exception instead and be done with this.
            throw new RuntimeException(e);
        }
    }

    /**
     * Method to get the unit helpers from altitude format type
     *
     * @return The unit helpers from altitude format type.
     */
    public UnitsHelper getHelper() {
        return unitsHelper;
    }

    @Override
    public String toString() {
        // The resource key is "AltitudeFormatType." plus the constant name, so a renamed constant
        // needs a matching resource entry.
        return RM.getString(AltitudeFormatType.class.getSimpleName().concat(".").concat(this.name()));
    }

    /**
     * Returns a map to list altitude format types and their display name.
     *
     * @return a map of all altitude format types, and their localized names
     */
    public static Map<AltitudeFormatType, String> getLocalizedTypeMap() {
        // LinkedHashMap keeps declaration order, so METRIC is listed before IMPERIAL.
        Map<AltitudeFormatType, String> map = new LinkedHashMap<>();
        Stream.of(AltitudeFormatType.values()).forEach((v) -> map.put(v, v.toString()));
        return map;
    }
}
