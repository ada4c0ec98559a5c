/*
 * Starts the Linux native utilities loader on a test service registry and checks that the
 * NativeUtilities it registers give a battery status with an adapter status and a charge level in
 * range, on whatever machine runs the test.
 */
package com.privivio.sitaware.framework.nativeutils.lin.internal;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.TestServiceRegistry;
import com.privivio.sitaware.framework.nativeutils.DeviceBatteryStatus;
import com.privivio.sitaware.framework.nativeutils.NativeUtilities;

import org.junit.jupiter.api.Test;

class NativeUtilsLinLoaderTest {

    @Test
    void registersNativeUtilitiesThatAnswerTheBatteryStatus() {
        TestServiceRegistry registry = new TestServiceRegistry();
        new NativeUtilsLinLoader().onStart(registry);

        DeviceBatteryStatus status = registry.get(NativeUtilities.class).getBatteryStatus();

        assertNotNull(status.getAcAdapterConnectionStatus());
        // -1 is accepted besides 0 to 100, so a machine with no readable charge still passes.
        assertTrue(status.getBatteryChargeLevel() >= -1 && status.getBatteryChargeLevel() <= 100);
    }
}
