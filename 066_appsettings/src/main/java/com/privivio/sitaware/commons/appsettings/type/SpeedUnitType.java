package com.privivio.sitaware.commons.appsettings.type;

import com.privivio.sitaware.framework.utility.util.speed.SpeedUnit;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

/**
 * Holds the possible speed unit types.
 * The defined speed unit types also holds the relations to an appropriate SpeedUnit for conversion purposes
 *
 */
public enum SpeedUnitType {

    /** knots */
    KNOTS(SpeedUnit.KNOTS),

    /** Meters Pr Second */
    METERS_PR_SECOND(SpeedUnit.METERS_PER_SECOND),

    /** Feet Pr Second */
    FEET_PR_SECOND(SpeedUnit.FEET_PER_SECOND),

    /** kilometers Pr Hour */
    KILOMETERS_PR_HOUR(SpeedUnit.KILOMETERS_PER_HOUR),

    /** Miles Pr Hour */
    MILES_PR_HOUR(SpeedUnit.MILES_PER_HOUR);

    private final static ResourceManager RM =
            new ResourceManager(SpeedUnitType.class);

    private final SpeedUnit associatedUnit;

    /**
     * Constant names use "PR" while the SpeedUnit names use "PER", so converting between the two
     * enums by name fails. Use getAssociatedUnit instead.
     */
    SpeedUnitType(SpeedUnit associatedUnit) {
        this.associatedUnit = associatedUnit;
    }

    public SpeedUnit getAssociatedUnit() {
        return associatedUnit;
    }

    @Override
    public String toString() {
        // The key is, for example, "SpeedUnitType.KNOTS". Stored settings also hold the constant
        // name, so a rename affects both.
        return RM.getString(SpeedUnitType.class.getSimpleName().concat(".").concat(this.name()));
    }

    /**
     * Returns a map to list speed units types and their display name.
     *
     * @return a map of all speed unit types, and their localized names
     */
    public static Map<SpeedUnitType, String> getLocalizedTypeMap() {
        // Entries follow declaration order, with KNOTS first and MILES_PR_HOUR last.
        Map<SpeedUnitType, String> map = new LinkedHashMap<>();
        Stream.of(SpeedUnitType.values()).forEach((v) -> map.put(v, v.toString()));
        return map;
    }
}
