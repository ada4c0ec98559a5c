/*
 * Picks the first existing sysfs power supply directory, checking the subsystem path before the
 * alternatives, and builds a DeviceBatteryStatus from PowerSupply's wired status and average
 * battery capacity. If no such directory exists, BatteryStatusLinUtilLegacy supplies the whole
 * status. Battery reads the package-private constants: it accepts a folder whose type file reads
 * exactly Battery, parses its uevent file into key=value properties, requires PRESENT to be "1",
 * and tries the capacity, charge, energy, capacity level and voltage keys in that order. The
 * capacity is reported rounded to a whole number, or as -1 when none is found.
 */
package com.privivio.sitaware.framework.nativeutils.lin.internal.PowerSupply;

import com.privivio.sitaware.framework.nativeutils.DeviceBatteryStatus;

import java.io.File;

/**
 * Utility for battery charge level detection on Linux.
 */
public class BatteryStatusLinUtil {

    private static final String IN_SUBSYSTEM_FOLDER = "/sys/subsystem/power_supply";
    /**
     * Checked in array order only when the subsystem folder is missing, and the first one that
     * exists is used.
     */
    private static final String IN_SUBSYSTEM_ALTERNATIVE_FOLDERS[] = new String[] {
            "/sys/class/power_supply",
            "/sys/bus/power_supply",
            "/sys/block/power_supply"
    };

    /**
     * The trimmed contents of this per-device file must equal BATTERY_TYPE_VALUE for
     * Battery.createFromFolder to accept the folder.
     */
    static final String TYPE_FILENAME = "type";

    private static final String POWER_SUPPLY_PROP_PREFIX = "POWER_SUPPLY_";

    static final String BATTERY_TYPE_VALUE = "Battery";
    /**
     * Per-device file of line-separated KEY=VALUE entries that Battery parses into the map it
     * looks up with the keys below.
     */
    static final String BATTERY_UEVENT_FILE = "uevent";

    // Uevent battery properties (may or may not exist)

    static final String BATTERY_PROP_CAPACITY = POWER_SUPPLY_PROP_PREFIX + "CAPACITY";

    /**
     * When CHARGE_FULL is absent, Battery uses CHARGE_FULL_DESIGN instead, and the ENERGY and
     * VOLTAGE keys fall back to their design values the same way.
     */
    static final String BATTERY_PROP_CHARGE_FULL = POWER_SUPPLY_PROP_PREFIX + "CHARGE_FULL";
    static final String BATTERY_PROP_CHARGE_FULL_DESIGN = POWER_SUPPLY_PROP_PREFIX + "CHARGE_FULL_DESIGN";
    static final String BATTERY_PROP_CHARGE_NOW = POWER_SUPPLY_PROP_PREFIX + "CHARGE_NOW";

    static final String BATTERY_PROP_ENERGY_FULL = POWER_SUPPLY_PROP_PREFIX + "ENERGY_FULL";
    static final String BATTERY_PROP_ENERGY_FULL_DESIGN = POWER_SUPPLY_PROP_PREFIX + "ENERGY_FULL_DESIGN";
    static final String BATTERY_PROP_ENERGY_NOW = POWER_SUPPLY_PROP_PREFIX + "ENERGY_NOW";

    static final String BATTERY_PROP_CAPACITY_LEVEL = POWER_SUPPLY_PROP_PREFIX + "CAPACITY_LEVEL";

    static final String BATTERY_PROP_VOLTAGE_MAX = POWER_SUPPLY_PROP_PREFIX + "VOLTAGE_MAX";
    static final String BATTERY_PROP_VOLTAGE_MAX_DESIGN = POWER_SUPPLY_PROP_PREFIX + "VOLTAGE_MAX_DESIGN";
    static final String BATTERY_PROP_VOLTAGE_MIN = POWER_SUPPLY_PROP_PREFIX + "VOLTAGE_MIN";
    static final String BATTERY_PROP_VOLTAGE_MIN_DESIGN = POWER_SUPPLY_PROP_PREFIX + "VOLTAGE_MIN_DESIGN";
    static final String BATTERY_PROP_VOLTAGE_NOW = POWER_SUPPLY_PROP_PREFIX + "VOLTAGE_NOW";

    static final String BATTERY_PROP_PRESENT = POWER_SUPPLY_PROP_PREFIX + "PRESENT";
    /**
     * A missing PRESENT key, or any value other than exactly "1", makes Battery report no
     * capacity.
     */
    static final String BATTERY_PROP_IS_PRESENT_VALUE = "1";


    static final String[] WIRED_POWER_SUPPLY_TYPE_VALUE_EXCEPTIONS = { "Unknown", "Battery" };
    static final String WIRED_POWER_SUPPLY_ONLINE_FILENAME = "online";
    static final String WIRED_POWER_SUPPLY_ONLINE_IS_PLUGGED_VALUE = "1";
    static final String WIRED_POWER_SUPPLY_ONLINE_IS_UNPLUGGED_VALUE = "0";


    /**
     * Construct a battery status using the power supply devices at /sys/subsystem/power_supply, or one of the
     * alternative folders; falls back to the legacy lookup if none of them exists.
     * @return a battery status, where the charge level is -1 if no battery capacity was found
     */
    public static DeviceBatteryStatus constructBatteryStatus() {

        File powerSupplyFolder = findPowerSupplyFolder();
        // A null folder means no sysfs location was found, so the legacy lookup builds the entire
        // status.
        if (powerSupplyFolder == null) {
            return BatteryStatusLinUtilLegacy.constructBatteryStatus();
        }

        PowerSupply powerSupply = PowerSupply.createFromFolder(powerSupplyFolder);
        Double capacity = powerSupply.averageBatteryCapacity();
        // A null capacity becomes -1; otherwise Math.round rounds half up, so 72.5 gives 73 and
        // 72.4 gives 72, and the long result is narrowed to int.
        return new DeviceBatteryStatus(powerSupply.wiredStatus(), capacity == null ? -1 : (int)Math.round(capacity));
    }

    private static File findPowerSupplyFolder() {
        File subsystemDir = new File(IN_SUBSYSTEM_FOLDER);
        if (subsystemDir.exists()) {
            return subsystemDir;
        } else {
            for (String possiblePath : IN_SUBSYSTEM_ALTERNATIVE_FOLDERS) {
                File alternativeDir = new File(possiblePath);
                if (alternativeDir.exists()) {
                    return alternativeDir;
                }
            }
        }
        // Null tells constructBatteryStatus to use the legacy lookup rather than failing.
        return null;
    }
}
