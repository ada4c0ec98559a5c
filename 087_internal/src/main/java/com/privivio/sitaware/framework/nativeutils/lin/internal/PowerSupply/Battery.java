package com.privivio.sitaware.framework.nativeutils.lin.internal.PowerSupply;

import com.google.common.base.Splitter;
import com.google.common.collect.Range;
import com.privivio.sitaware.framework.utility.io.FileTools;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * A wrapper for a battery power supply, which provides for calculating the capacity of this battery.
 */
public class Battery {

    /**
     * Folder of one power supply whose type file reads Battery.
     */
    private File batteryDir;

    private Battery(File batteryDir) {
        this.batteryDir = batteryDir;
    }

    /**
     * Creates a battery from the given folder.
     * @param dir the root battery folder
     * @return the battery, or null if the folder is invalid
     */
    static Battery createFromFolder(File dir) {
        // Only a folder whose type file, trimmed, is exactly "Battery" qualifies. A missing or
        // unreadable file gives null rather than an exception.
        File typeFile = new File(dir, BatteryStatusLinUtil.TYPE_FILENAME);
        if (!typeFile.exists()) {
            return null;
        }

        String typeFileContents;
        try {
            typeFileContents = FileTools.readFileToString(typeFile).trim();
            if (!BatteryStatusLinUtil.BATTERY_TYPE_VALUE.equals(typeFileContents)) {
                return null;
            }

            return new Battery(dir);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Returns a percentage battery capacity.
     *
     * <p>The capacity is calculated in the following order:
     * <ul>
     * <li>Direct capacity from {@code BATTERY_PROP_CAPACITY}.
     * <li>From charge properties {@code BATTERY_PROP_CHARGE_*}.
     * <li>From energy properties {@code BATTERY_PROP_ENERGY_*}.
     * <li>From capacity level {@code BATTERY_PROP_CAPACITY_LEVEL}.
     * <li>Using the current voltage in conjunction with min and max voltage {@code BATTERY_PROP_VOLTAGE_*}.
     * </ul>
     * @return the battery capacity, or null if this cannot be calculated
     */
    Double getCapacity() {
        File ueventFile = new File(batteryDir, BatteryStatusLinUtil.BATTERY_UEVENT_FILE);
        if (!ueventFile.exists()) {
            return null;
        }

        String ueventFileContents;
        try {
            ueventFileContents = FileTools.readFileToString(ueventFile).trim();

            // Each line must be KEY=VALUE. A line without exactly one '=', or a repeated key,
            // makes split throw IllegalArgumentException, which reaches the caller.
            Map<String, String> properties = Splitter.on(System.getProperty("line.separator")).
                    withKeyValueSeparator("=").split(ueventFileContents);

            String present = properties.get(BatteryStatusLinUtil.BATTERY_PROP_PRESENT);
            // A battery not marked present with PRESENT=1 gives null whatever other properties it
            // reports.
            if (present == null || !present.equals(BatteryStatusLinUtil.BATTERY_PROP_IS_PRESENT_VALUE)) {
                return null;
            }
            return calculateCapacity(properties);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Sources are tried in fixed order and the first non-null wins. A present but unparsable value
     * falls through to the next source. No result is clamped to 0..100.
     */
    private Double calculateCapacity(Map<String, String> properties) {
        Double capacity = getCapacity_byCapacity(properties);
        if (capacity != null) {
            return capacity;
        }

        capacity = getCapacity_byCharge(properties);
        if (capacity != null) {
            return capacity;
        }

        capacity = getCapacity_byEnergy(properties);
        if (capacity != null) {
            return capacity;
        }

        capacity = getCapacity_byCapacityLevel(properties);
        if (capacity != null) {
            return capacity;
        }

        return getCapacity_byVoltage(properties);
    }

    /**
     * Linear interpolation, e.g. min 3.0, max 4.2, now 3.6 gives (0.6 / 1.2) * 100 = 50. Any
     * consistent unit works since only ratios matter. A voltage outside min..max gives a result
     * below 0 or above 100.
     */
    private Double getCapacity_byVoltage(Map<String, String> properties) {
        // Capacity may be determined by voltage in some rare cases, although this is often specific
        // to one battery chemistry and therefore may not be accurate.
        // The design property is used for max/min when the actual property is missing.
        String maxString = properties.get(BatteryStatusLinUtil.BATTERY_PROP_VOLTAGE_MAX);
        if (maxString == null) {
            maxString = properties.get(BatteryStatusLinUtil.BATTERY_PROP_VOLTAGE_MAX_DESIGN);
        }
        String minString = properties.get(BatteryStatusLinUtil.BATTERY_PROP_VOLTAGE_MIN);
        if (minString == null) {
            minString = properties.get(BatteryStatusLinUtil.BATTERY_PROP_VOLTAGE_MIN_DESIGN);
        }
        String nowString = properties.get(BatteryStatusLinUtil.BATTERY_PROP_VOLTAGE_NOW);
        if (maxString != null && minString != null && nowString != null) {
            Double maxValue;
            Double minValue;
            Double nowValue;
            try {
                maxValue = Double.parseDouble(maxString);
                minValue = Double.parseDouble(minString);
                nowValue = Double.parseDouble(nowString);
            } catch (NumberFormatException e) {
                return null;
            }

            // Calculate percentage
            return ((nowValue - minValue) / (maxValue - minValue)) * 100.0;
        }
        return null;
    }

    /**
     * Declaration order matters: fromProperty indexes values() by the parsed integer, so
     * reordering or inserting constants changes the mapping.
     */
    private enum CapacityLevel {
        UNKNOWN(null),
        CRITICAL(1.0),
        LOW(25.0),
        NORMAL(50.0),
        HIGH(75.0),
        FULL(100.0);

        private final Double batteryCapacity;
        private static final CapacityLevel[] capacityLevels = CapacityLevel.values();

        CapacityLevel(Double batteryCapacity) {
            this.batteryCapacity = batteryCapacity;
        }

        /**
         * Handles {@code POWER_SUPPLY_CAPACITY_LEVEL}, which can go from values 0-5 based on the current capacity
         * threshold. The value is used as an index into this enum.
         * @param property the property to map
         * @return the resulting capacity level, or null if the value was invalid
         */
        private static CapacityLevel fromProperty(String property) {
            // A decimal integer maps by index, and text such as "Normal" maps by level name.
            if (property == null) {
                return null;
            }
            Integer propertyValue;
            try {
                propertyValue = Integer.parseInt(property);
            } catch (NumberFormatException e) {
                for (CapacityLevel level : capacityLevels) {
                    if (level.name().equalsIgnoreCase(property.trim())) {
                        return level;
                    }
                }
                return null;
            }

            // E.g. "3" gives HIGH (75.0), while "6" or "-1" gives null.
            if (Range.closed(0, capacityLevels.length - 1).contains(propertyValue)) {
                return capacityLevels[propertyValue];
            }
            return null;
        }
    }

    private Double getCapacity_byCapacityLevel(Map<String, String> properties) {
        CapacityLevel capacityLevel = CapacityLevel.fromProperty(properties.
                get(BatteryStatusLinUtil.BATTERY_PROP_CAPACITY_LEVEL));
        // UNKNOWN (index 0) counts as no value, so the voltage fallback still runs.
        if (capacityLevel == null || capacityLevel == CapacityLevel.UNKNOWN) {
            return null;
        }
        return capacityLevel.batteryCapacity;
    }

    private Double getCapacity_byEnergy(Map<String, String> properties) {
        return getByChargeOrEnergy(properties,
                BatteryStatusLinUtil.BATTERY_PROP_ENERGY_FULL,
                BatteryStatusLinUtil.BATTERY_PROP_ENERGY_FULL_DESIGN,
                BatteryStatusLinUtil.BATTERY_PROP_ENERGY_NOW);
    }

    private Double getCapacity_byCharge(Map<String, String> properties) {
        return getByChargeOrEnergy(properties,
                BatteryStatusLinUtil.BATTERY_PROP_CHARGE_FULL,
                BatteryStatusLinUtil.BATTERY_PROP_CHARGE_FULL_DESIGN,
                BatteryStatusLinUtil.BATTERY_PROP_CHARGE_NOW);
    }

    private Double getByChargeOrEnergy(Map<String, String> properties,
                                       String fullProperty,
                                       String fullDesignProperty,
                                       String nowProperty) {

        // The actual full value is preferred over the design value, which is used only when the
        // former is absent.
        String fullString = properties.get(fullProperty);
        if (fullString == null) {
            fullString = properties.get(fullDesignProperty);
        }
        String nowString = properties.get(nowProperty);

        if (fullString != null && nowString != null) {
            Double fullValue;
            Double nowValue;
            try {
                fullValue = Double.parseDouble(fullString);
                nowValue = Double.parseDouble(nowString);
            } catch (NumberFormatException e) {
                return null;
            }

            if (fullValue == 0.0) {
                return null;
            }

            // now / full gives the fraction; multiply by 100 for a percentage
            return (nowValue / fullValue) * 100.0;
        }
        return null;
    }

    private Double getCapacity_byCapacity(Map<String, String> properties) {
        // Taken as is, with no range check.
        String capacityString = properties.get(BatteryStatusLinUtil.BATTERY_PROP_CAPACITY);
        if (capacityString != null) {
            try {
                return Double.parseDouble(capacityString);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }
}
