package com.privivio.sitaware.framework.nativeutils.lin.internal.PowerSupply;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;
import com.privivio.sitaware.framework.nativeutils.ACAdapterConnectionStatus;
import com.privivio.sitaware.framework.utility.math.Statistics;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

/**
 * Power supply monitor implementation on Linux.
 * 
 * This class should only be accessed in Linux environments.
 */
class PowerSupply {

    private List<Battery> batteries;
    private List<WiredSupply> wiredSupplies;

    private PowerSupply(List<Battery> batteries, List<WiredSupply> wiredSupplies) {
        this.batteries = batteries;
        this.wiredSupplies = wiredSupplies;
    }

    /**
     * Create a new PowerSupply object from the specified directory.
     *
     * The directory hosts 0 or many power supply directories, each of which
     * represents a power supply battery or wired supply.
     */
    static PowerSupply createFromFolder(File powerSupplyFolder) {
        if (powerSupplyFolder == null) {
            return null;
        }

        PowerSupply powerSupply = new PowerSupply(new ArrayList<Battery>(), new ArrayList<WiredSupply>());

        addPowerSupplies(powerSupplyFolder, powerSupply);

        return powerSupply;
    }

    private static void addPowerSupplies(final File powerSupplyFolder, final PowerSupply powerSupply) {
        FilenameFilter onlyDir = new FilenameFilter() {
            @Override
            public boolean accept(File current, String name) {
                return new File(current, name).isDirectory();
            }
        };

        String[] subDirPaths = powerSupplyFolder.list(onlyDir);

        if (subDirPaths == null) {
            return;
        }

        for (String subDirPath : subDirPaths) {
            final File subDir = new File(powerSupplyFolder, subDirPath);
            tryAddPowerSupply(powerSupply, subDir);
        }
    }

    private static void tryAddPowerSupply(final PowerSupply powerSupply, File subDir) {
        final Battery battery = Battery.createFromFolder(subDir);
        if (battery != null) {
            powerSupply.batteries.add(battery);
            return;
        }

        final WiredSupply wiredSupply = WiredSupply.createFromFolder(subDir);
        if (wiredSupply != null) {
            powerSupply.wiredSupplies.add(wiredSupply);
        }
    }

    /**
     * Get the mean percentage capacity level of all batteries attached to the
     * system.
     *
     * If a battery doesn't report a capacity level it is not included in the
     * calculation.
     *
     * @return The mean percentage capacity level of all batteries if any of the
     * batteries report capacity level, null otherwise.
     */
    Double averageBatteryCapacity() {
        if (batteries.isEmpty()) {
            return null;
        }

        Iterable<Double> capacities = FluentIterable.from(batteries).transform(new Function<Battery, Double>() {
            @Override
            public Double apply(Battery battery) {
                return battery.getCapacity();
            }
        }).filter(new Predicate<Double>() {
            @Override
            public boolean apply(Double capacity) {
                return capacity != null;
            }
        });

        if (Iterables.isEmpty(capacities)) {
            return null;
        }

        return Statistics.meanOf(capacities);
    }

    /**
     * Get the wired status of all power supplies that are considered wired
     * supplies.
     *
     * See
     * {@link BatteryStatusLinUtil#WIRED_POWER_SUPPLY_TYPE_VALUE_EXCEPTIONS}
     * for a list of supply types that are not considered wired.
     */
    ACAdapterConnectionStatus wiredStatus() {
        ACAdapterConnectionStatus status = ACAdapterConnectionStatus.UNKNOWN;

        for (WiredSupply wiredSupply : wiredSupplies) {
            ACAdapterConnectionStatus supplyStatus = wiredSupply.getStatus();

            switch (supplyStatus) {
                case CONNECTED:
                    return supplyStatus;
                case DISCONNECTED:
                    status = supplyStatus;
                    break;
                default:
                    break;
            }
        }

        return status;
    }
}
