/*
 * Starts an OSGi framework with stubbed platform services and a configuration service over real
 * persistence storage. It then starts the mission manager and REST activators. The REST services
 * are called directly through their Java interfaces, and both the answers and the stored settings
 * are checked.
 */
package com.privivio.sitaware.tactical.comms.service.mission.rest.internal;

import static com.privivio.sitaware.framework.osgi.ServiceAwait.await;
import static com.privivio.sitaware.tactical.comms.service.messaging.internal.MessagingStcActivatorTest.service;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.bm.admin.stc.core.settings.mission.MissionNetworksConfiguration;
import com.privivio.sitaware.bm.admin.stc.core.settings.mission.MissionSettings;
import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.internal.ConfigurationServiceImpl;
import com.privivio.sitaware.framework.configuration.internalapi.PerformanceLoggingController;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.StcManager;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.MessagingStcActivatorTest;
import com.privivio.sitaware.tactical.comms.service.mission.internal.MissionManagementActivator;
import com.privivio.sitaware.tactical.comms.service.mission.rest.MissionManagementRestService;
import com.privivio.sitaware.tactical.comms.service.mission.rest.NetworkRestService;
import com.privivio.sitaware.tactical.comms.service.mission.rest.dto.IdList;
import com.privivio.sitaware.tactical.comms.service.mission.rest.dto.Mission;
import com.privivio.sitaware.tactical.comms.service.mission.rest.dto.MissionList;
import com.privivio.sitaware.tactical.comms.service.mission.rest.dto.MissionName;

import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.launch.Framework;

/**
 * The mission manager of the STC (MissionManagementActivator) behind the mission and network REST
 * APIs, as MissionManagementRestActivator registers them: a network associated with a mission through
 * the REST API makes the mission active while the STC runs that network, is stored in the mission
 * settings, and is listed with the mission.
 */
class MissionManagementRestActivatorTest {

    /**
     * The temporary directory is handed to the framework setup shared with the messaging test.
     */
    @Test
    void aNetworkAssociatedWithAMissionIsStoredAndListedWithIt(@TempDir Path dir) throws Exception {
        Framework framework = MessagingStcActivatorTest.startFramework(dir, "web.secure.port=9090\n");
        try {
            BundleContext context = framework.getBundleContext();
            // Runs the Runnable given as first argument at once on the calling thread, so work
            // handed to this service finishes before the call returns and the test needs no
            // waiting.
            context.registerService(ApplicationFrameworkService.class, service(ApplicationFrameworkService.class, (proxy, method, args) -> {
                ((Runnable) args[0]).run();
                return null;
            }), null);
            ConfigurationService configuration = new ConfigurationServiceImpl(
                    new PersistenceStorageImpl(DataType.SYSTEM_DATA, new PersistenceStorageInternalImpl()));
            context.registerService(ConfigurationService.class, configuration, null);
            // Reports net1 as the only network the STC runs and returns null for everything else,
            // so a mission holding net1 becomes active.
            context.registerService(StcManager.class, service(StcManager.class, (proxy, method, args) ->
                    method.getName().equals("getNetworkIds") ? Set.of("net1") : null), null);
            // A stub performance logging controller whose methods all return null.
            context.registerService(PerformanceLoggingController.class, service(PerformanceLoggingController.class, (proxy, method, args) -> null), null);
            // The mission manager activator starts before the REST activator, which exposes that
            // manager through the REST services.
            new MissionManagementActivator().start(context);
            new MissionManagementRestActivator().start(context);
            // Each REST service is fetched from the registry once it is registered.
            MissionManagementRestService missions = context.getService(await(context, MissionManagementRestService.class));
            NetworkRestService networks = context.getService(await(context, NetworkRestService.class));

            // Assigns net1 to mission B through the network REST API.
            networks.addNetworkToMission("net1", new MissionName("B", "B"));
            // The later checks expect B to be primary after this call.
            missions.setMission("B");

            List<Mission> listed = ((MissionList) missions.getMissions(null, null)).getMissions();
            // With no filter, all twenty missions are listed whatever their state.
            assertEquals(20, listed.size());
            // B is expected first among the missions referencing net1.
            Mission b = ((MissionList) networks.getMissions("net1")).getMissions().get(0);
            assertEquals("B", b.getMissionName());
            assertTrue(b.isPrimary());
            // net1 shows as active on B because the STC stub reports it.
            assertTrue(b.getNetworkIds().get("net1").isActive());
            assertEquals("B", missions.getPrimaryMission().getMissionName());
            // The active filter leaves only B.
            assertEquals(List.of("B"), ((MissionList) missions.getMissions("active", null)).getMissions().stream()
                    .map(Mission::getMissionName).toList());
            // Asking for the id field returns an IdList of mission indexes instead of missions.
            assertEquals(List.of(MissionId.B.getMissionIdIndex()), ((IdList) missions.getMissions("active", List.of("id"))).getIds());
            // The network assignment must reach the mission settings, with B as the first stored
            // entry.
            MissionNetworksConfiguration stored = configuration.readSetting(MissionSettings.MISSIONS_TO_NETWORKS_CONFIGURATION)[0];
            assertEquals("B", stored.getMissionId());
            assertEquals(List.of("net1"), List.of(stored.getNetworkIds()));
            // The first mission of the full list, fetched after the primary changed, is expected
            // not to be primary.
            assertFalse(listed.get(0).isPrimary());
        } finally {
            // Stopped in finally, waiting up to 5000 ms, so a failed assertion still shuts the
            // framework down.
            framework.stop();
            framework.waitForStop(5000);
        }
    }
}
