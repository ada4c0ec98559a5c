/*
 * Checks that device descriptions and ids compare by value: ids built separately give equal
 * descriptions and equal hash codes, while the same id under another device class is a different
 * device.
 */
package com.privivio.sitaware.tactical.comms.service.direction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;

class DirectionDeviceDescriptionTest {

    @Test
    void devicesAreKnownByIdWithinTheirClass() {
        DirectionDeviceId turret = new DirectionDeviceId("1", DirectionDeviceClasses.OVERHEAD_WEAPONS_STATION);

        assertEquals(new DirectionDeviceDescription(turret, true, null),
                new DirectionDeviceDescription(new DirectionDeviceId("1", DirectionDeviceClasses.OVERHEAD_WEAPONS_STATION), true, null));
        assertEquals(turret.hashCode(), new DirectionDeviceId("1", DirectionDeviceClasses.OVERHEAD_WEAPONS_STATION).hashCode());
        assertNotEquals(turret, new DirectionDeviceId("1", DirectionDeviceClasses.CHASSIS));
    }
}
