package com.privivio.sitaware.mobile.common.services.firesupport.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.mobile.ClientTestPlatform;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.internal.api.FcsIntegrationServiceApi;
import com.privivio.sitaware.tactical.comms.service.firesupport.FireSupportService;
import com.privivio.sitaware.tactical.comms.service.firesupport.availability.FireSupportFeatureAvailabilityService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;

import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FireSupportClientModuleLoaderTest {

    @TempDir
    Path home;

    @Test
    void aForwardObserversTargetTakesTheNextNatoTargetNameAndIsStored() throws Exception {
        try (ClientTestPlatform platform = ClientTestPlatform.start(home, "dafss.target.nato.id.prefix=ab\n",
                ClientTestPlatform.provide(service(FireSupportService.class), FireSupportService.class),
                ClientTestPlatform.provide(service(FireSupportFeatureAvailabilityService.class), FireSupportFeatureAvailabilityService.class),
                ClientTestPlatform.provide(service(TrackService.class), TrackService.class),
                ClientTestPlatform.provide(service(FcsIntegrationServiceApi.class), FcsIntegrationServiceApi.class),
                new FireSupportClientModuleLoader())) {
            assertEquals("\"AB0001\"", platform.call("GET", "/api/fire-support-fo/targets-name", null).body());
            platform.call("POST", "/api/fire-support-fo/targets", "{\"uuid\":\"" + UUID.randomUUID() + "\",\"targetId\":\"AB0001\","
                    + "\"lastModified\":1000,\"targetLocation\":{\"latitude\":55.7,\"longitude\":12.6},\"description\":\"bunker\"}");

            assertEquals("\"AB0002\"", platform.call("GET", "/api/fire-support-fo/targets-name", null).body());
            String targets = platform.call("GET", "/api/fire-support-fo/all-targets", null).body();
            assertTrue(targets.contains("\"targetId\":\"AB0001\"") && targets.contains("\"description\":\"bunker\""), targets);
        }
    }

    private static <T> T service(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) ->
                List.class.equals(method.getReturnType()) ? Collections.emptyList() : boolean.class.equals(method.getReturnType()) ? false : null));
    }
}
