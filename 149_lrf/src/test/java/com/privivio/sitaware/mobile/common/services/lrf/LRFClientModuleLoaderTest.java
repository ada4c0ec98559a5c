/*
 * Checks the LRF client against an inline LRFService2 stub that reports one unconnected device and
 * records each triggered device id in a blocking queue. The device listing must show that device's
 * name and status, and a POST naming the device must reach the stub's trigger.
 */
package com.privivio.sitaware.mobile.common.services.lrf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.mobile.ClientTestPlatform;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFDeviceId;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFDeviceInfo;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFMeasurement2;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFService2;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFStatus;

import java.nio.file.Path;
import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LRFClientModuleLoaderTest {

    @TempDir
    Path home;

    @Test
    void triggersMeasurementsAndServesTheDevicesOfTheServer() throws Exception {
        LRFDeviceId device = new LRFDeviceId("Vector", 2);
        // Thread-safe queue, since the trigger may arrive on a thread other than the test's.
        BlockingQueue<LRFDeviceId> triggered = new LinkedBlockingQueue<>();
        // Reports no measurements; only device info and triggering are exercised.
        LRFService2 server = new LRFService2() {
            @Override
            public Collection<LRFMeasurement2> getMeasurements() {
                return Collections.emptyList();
            }

            @Override
            public Collection<LRFDeviceInfo> getInfo() {
                return Collections.singletonList(new LRFDeviceInfo(device, LRFStatus.NO_CONNECTION, true));
            }

            @Override
            public void triggerMeasurement(LRFDeviceId id) {
                triggered.add(id);
            }
        };
        try (ClientTestPlatform platform = ClientTestPlatform.start(home, "",
                ClientTestPlatform.provide(server, LRFService2.class), new LRFClientModuleLoader())) {
            String devices = platform.call("GET", "/api/lrf/device-info", null).body();
            assertTrue(devices.contains("\"name\":\"Vector\"") && devices.contains("\"deviceStatus\":\"NO_CONNECTION\""), devices);

            // The body names the device by name and number, which must map back to an id equal to
            // the one the stub reported.
            platform.call("POST", "/api/lrf/trigger-measurement", "{\"name\":\"Vector\",\"number\":2}");
            // Waits up to 10 seconds; poll returns null on timeout, which fails the equality
            // check.
            assertEquals(device, triggered.poll(10, TimeUnit.SECONDS));
        }
    }
}
