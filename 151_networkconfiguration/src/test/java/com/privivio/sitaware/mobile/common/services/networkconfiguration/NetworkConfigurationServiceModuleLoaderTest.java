/*
 * Checks the network configuration loader with proxy stubs for the mission and network managers
 * and the other services it needs. The configuration text lists mission ids A and B. The
 * missions-filtered endpoint must keep Alpha ops and leave out C, which the stub reports but the
 * configuration does not list, while the unfiltered endpoint must include C. Setting the primary
 * mission must reach the network manager, whose calls are recorded in primaryMissions.
 */
package com.privivio.sitaware.mobile.common.services.networkconfiguration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.mobile.ClientTestPlatform;
import com.privivio.sitaware.mobile.common.services.sitclient.SitClientService;
import com.privivio.sitaware.mobile.common.services.unitclient.UnitOrganizationService;
import com.privivio.sitaware.mobile.common.services.zeroize.internal.ZeroizeClientModuleLoader;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.service.NetworkConfigurationManager;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.mission.MissionState;
import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizeService;

import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NetworkConfigurationServiceModuleLoaderTest {

    @TempDir
    Path home;

    /**
     * Records the first argument of each updatePrimaryMission call, in call order.
     */
    private final List<Object> primaryMissions = new ArrayList<>();

    @Test
    void servesTheWhitelistedActiveMissionsAndSetsThePrimaryMissionOnTheServer() throws Exception {
        List<MissionState> active = List.of(new MissionState(MissionId.A, "Alpha ops", true, null),
                new MissionState(MissionId.C, false, null));
        // Both missions are returned for active and all missions alike, so any difference between
        // the two endpoints comes from the configured ids.
        MissionManager missionManager = service(MissionManager.class, (method, args) ->
                method.equals("getActiveMissions") || method.equals("getAllMissions") ? active : null);
        NetworkConfigurationManager networkManager = service(NetworkConfigurationManager.class, (method, args) -> {
            if (method.equals("updatePrimaryMission")) {
                primaryMissions.add(args[0]);
            }
            return null;
        });
        // The count key 2 is followed by entries 0 and 1, naming A and B; C is absent.
        try (ClientTestPlatform platform = ClientTestPlatform.start(home, "fft.client.mission.ids=2\nfft.client.mission.ids.0=A\nfft.client.mission.ids.1=B\n",
                ClientTestPlatform.provide(missionManager, MissionManager.class),
                ClientTestPlatform.provide(networkManager, NetworkConfigurationManager.class),
                ClientTestPlatform.provide(service(SitClientService.class, (method, args) -> null), SitClientService.class),
                ClientTestPlatform.provide(service(UnitOrganizationService.class, (method, args) -> null), UnitOrganizationService.class),
                ClientTestPlatform.provide(service(ZeroizeService.class, (method, args) -> null), ZeroizeService.class),
                new ZeroizeClientModuleLoader(), new NetworkConfigurationServiceModuleLoader())) {
            String filtered = platform.call("GET", "/api/network/missions-filtered", null).body();
            assertTrue(filtered.contains("Alpha ops") && !filtered.contains("\"C\""), filtered);
            assertTrue(platform.call("GET", "/api/network/missions", null).body().contains("\"C\""));

            // B is configured but is not among the stub's missions. The list must hold exactly B
            // afterwards, so the call reached the manager once.
            platform.call("PUT", "/api/network/mission", "B");
            assertEquals(List.of("B"), primaryMissions);
        }
    }

    /**
     * Receives only the method name, so overloads with the same name get the same answer.
     */
    private interface Handler {
        Object answer(String method, Object[] args);
    }

    private static <T> T service(Class<T> type, Handler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            Object result = handler.answer(method.getName(), args);
            // A null answer becomes an empty list for List methods and FALSE for boolean methods,
            // so callers of those never see null.
            return result == null && method.getReturnType() == List.class ? Collections.emptyList()
                    : result == null && method.getReturnType() == boolean.class ? Boolean.FALSE : result;
        }));
    }
}
