package com.privivio.sitaware.commons.appsettings.type;

import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.text.MessageFormat;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

/**
 * Holds the possible bearing unit types.
 * Each bearing unit type holds its conversion factor to degrees.
 *
 */
public enum BearingUnitType {
    /** Degrees. */
    DEGREES(1d, "Degrees", 360d),

    /** Mils. */
    MILS(0.05625, "Mils", 6400d);

    private final double degreesPerUnit;

    private final String abbreviation;

    private final String name;

    private final String format;

    private final double maxValue;

    /**
     * The first argument is degrees per unit, and maxValue is the number of units in a full
     * circle. For mils, 6400 × 0.05625 = 360.
     */
    BearingUnitType(double valueInDegrees, String name, double maxValue) {
        // Resource keys use the name argument, not the constant name, for example
        // "BearingUnitType.Mils.Abbreviation".
        ResourceManager rm = new ResourceManager(BearingUnitType.class);
        this.degreesPerUnit = valueInDegrees;
        this.abbreviation = rm.getString("BearingUnitType." + name + ".Abbreviation");
        this.name = rm.getString("BearingUnitType." + name + ".Name");
        this.format = rm.getString("BearingUnitType." + name + ".Format");
        this.maxValue = maxValue;
    }

    public Double toDegrees(Double valueInUnits) {
        // A null argument throws NullPointerException on unboxing. For MILS, 100 gives 5.625
        // degrees.
        return valueInUnits * degreesPerUnit;
    }

    public Double fromDegrees(Double valueInDegrees) {
        return valueInDegrees / degreesPerUnit;
    }

    public Double toUnit(BearingUnitType unit, Double valueInUnits) {
        // Converts through degrees. For example, DEGREES.toUnit(MILS, 90.0) gives 90 / 0.05625 =
        // 1600.
        return unit.fromDegrees(this.toDegrees(valueInUnits));
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public String format(double valueInDegrees) {
        // The input is in degrees; it is converted to this unit before the localized pattern is
        // applied.
        return MessageFormat.format(format, fromDegrees(valueInDegrees));
    }

    public String getName() {
        return name;
    }

    public double getMaxValue() {
        return maxValue;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Returns a map to list bearing unit types and their display name.
     *
     * @return a map of all bearing unit types, and their localized names
     */
    public static Map<BearingUnitType, String> getLocalizedTypeMap() {
        Map<BearingUnitType, String> map = new LinkedHashMap<>();
        Stream.of(BearingUnitType.values()).forEach((v) -> map.put(v, v.toString()));
        return map;
    }
}
