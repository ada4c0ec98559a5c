/*
 * Builds a power-supply folder in a temporary directory, with one subfolder per supply holding a
 * type file and one data file, and checks what PowerSupply reads from it: the average capacity of
 * the batteries that are present, and the mains adapter's status.
 */
package com.privivio.sitaware.framework.nativeutils.lin.internal.PowerSupply;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.framework.nativeutils.ACAdapterConnectionStatus;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PowerSupplyTest {

    @TempDir
    Path powerSupplyFolder;

    @Test
    void averagesTheBatteriesAndReportsTheMainsAdapter() throws IOException {
        supply("BAT0", "Battery", "uevent", "POWER_SUPPLY_PRESENT=1\nPOWER_SUPPLY_CAPACITY_LEVEL=4");
        // BAT1 gives 25 of 100, that is 25 %; BAT2 is marked not present, so its capacity of 5
        // stays out of the expected average of 50.
        supply("BAT1", "Battery", "uevent", "POWER_SUPPLY_PRESENT=1\nPOWER_SUPPLY_CHARGE_NOW=25\nPOWER_SUPPLY_CHARGE_FULL=100");
        supply("BAT2", "Battery", "uevent", "POWER_SUPPLY_PRESENT=0\nPOWER_SUPPLY_CAPACITY=5");
        supply("AC", "Mains", "online", "1");

        PowerSupply powerSupply = PowerSupply.createFromFolder(powerSupplyFolder.toFile());

        assertEquals(50.0, powerSupply.averageBatteryCapacity());
        assertEquals(ACAdapterConnectionStatus.CONNECTED, powerSupply.wiredStatus());
    }

    @Test
    void takesTheCapacityLevelWordWhenNoChargeCanBeComputed() throws IOException {
        supply("BAT0", "Battery", "uevent", "POWER_SUPPLY_PRESENT=1\nPOWER_SUPPLY_CAPACITY_LEVEL=Normal");
        // With a full charge of 0 no percentage can be made from the charge, so, as the test name
        // says, the level word counts instead.
        supply("BAT1", "Battery", "uevent", "POWER_SUPPLY_PRESENT=1\nPOWER_SUPPLY_CHARGE_NOW=10\nPOWER_SUPPLY_CHARGE_FULL=0\n"
                + "POWER_SUPPLY_CAPACITY_LEVEL=Full");

        assertEquals(75.0, PowerSupply.createFromFolder(powerSupplyFolder.toFile()).averageBatteryCapacity());
    }

    /**
     * Makes one supply folder named name, with a type file and one data file; createDirectory
     * fails if a name is used twice in one test.
     */
    private void supply(String name, String type, String file, String content) throws IOException {
        Path dir = Files.createDirectory(powerSupplyFolder.resolve(name));
        Files.writeString(dir.resolve("type"), type);
        Files.writeString(dir.resolve(file), content);
    }
}
