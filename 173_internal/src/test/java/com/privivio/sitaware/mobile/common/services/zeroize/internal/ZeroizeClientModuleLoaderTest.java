/*
 * Checks that the zeroize module reports the SIMPLE mode and clears local data itself through the
 * client services. It runs with two mission ids and recording proxies for the situation, unit
 * organisation, zeroize and mission services. Each boolean query on those proxies answers false
 * and every other call null. Only the two clearing calls are recorded, so the assertion at the end
 * sees exactly what the DELETE requests caused.
 */
package com.privivio.sitaware.mobile.common.services.zeroize.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.mobile.ClientTestPlatform;
import com.privivio.sitaware.mobile.common.services.sitclient.SitClientService;
import com.privivio.sitaware.mobile.common.services.unitclient.UnitOrganizationService;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizeService;

import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ZeroizeClientModuleLoaderTest {

    @TempDir
    Path home;

    /**
     * An instance field: JUnit creates a new test instance for each test method, so every test
     * starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    @Test
    void withoutZeroizeOnTheServerTheClientClearsItsOwnData() throws Exception {
        // Indexed settings: a count of 2, then mission ids A and B at indexes 0 and 1.
        try (ClientTestPlatform platform = ClientTestPlatform.start(home, "fft.client.mission.ids=2\nfft.client.mission.ids.0=A\nfft.client.mission.ids.1=B\n",
                ClientTestPlatform.provide(recording(SitClientService.class), SitClientService.class),
                ClientTestPlatform.provide(recording(UnitOrganizationService.class), UnitOrganizationService.class),
                ClientTestPlatform.provide(recording(ZeroizeService.class), ZeroizeService.class),
                ClientTestPlatform.provide(recording(MissionManager.class), MissionManager.class),
                new ZeroizeClientModuleLoader())) {
            // The mode is returned as a JSON string, so the body includes the quotes.
            assertEquals("\"SIMPLE\"", platform.call("GET", "/api/zeroize/zeroize-mode", null).body());
            platform.call("DELETE", "/api/zeroize/clear-sit", null);
            platform.call("DELETE", "/api/zeroize/clear-current-task-org", null);

            // List equality also checks order: clear-sit must reach removeAllSymbols before
            // clear-current-task-org reaches clearUnitOrganisation.
            assertEquals(List.of("removeAllSymbols", "clearUnitOrganisation"), calls);
        }
    }

    /**
     * A service of the client or server that records the calls this test makes.
     */
    private <T> T recording(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            if (method.getName().equals("removeAllSymbols") || method.getName().equals("clearUnitOrganisation")) {
                calls.add(method.getName());
            }
            // A null answer for a primitive return type would throw NullPointerException in the
            // proxy, so boolean methods answer false.
            return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
        }));
    }
}
