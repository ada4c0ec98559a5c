/*
 * Boots an OSGi framework in a temporary directory, starts the network configuration activator,
 * then registers proxied STC manager, mission manager, compatibility and HTTP services plus a real
 * configuration service. All proxies append to one shared list, calls, so the order of side
 * effects can be checked. Through the published manager it reads providers and records, writes a
 * port and a mission back, and expects an unknown provider id to fail.
 */
package com.privivio.sitaware.tactical.comms.service.networkconfiguration.internal;

import static com.privivio.sitaware.framework.osgi.ServiceAwait.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.internal.ConfigurationServiceImpl;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkConfigurationItem;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkConfigurationItemType;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.StcManager;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.mission.MissionState;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.NetworkConfigurationRecord;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.NetworkConfigurationRecordType;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.service.NetworkConfigurationManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;
import org.osgi.service.http.HttpService;

/**
 * The network configuration editor lists the STC networks, shows the settings of one as records and writes changed
 * values and missions back to the STC; its page is served under /networkconfiguration.
 */
class StcNetworkConfigurationServiceActivatorTest {

    /**
     * Side effects in arrival order: the resource registration, the written port value, then the
     * mission ids.
     */
    private final List<Object> calls = new ArrayList<>();

    @Test
    void networkSettingsAreShownAndWrittenBack(@TempDir Path dir) throws Exception {
        // The key of SYSTEM_DATA now points at the temporary directory, which the configuration
        // service registered below reads.
        System.setProperty(DataType.SYSTEM_DATA.getKey(), dir.toString());
        Files.createDirectories(dir.resolve("settings"));
        Files.write(dir.resolve("settings/System.properties"), "web.secure.port=9090\n".getBytes(StandardCharsets.ISO_8859_1));
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            // Started before any service exists, so the activator must react to services
            // registered later.
            new StcNetworkConfigurationServiceActivator().start(context);
            // The asserts use the second argument as the provider id and the third as its display
            // name.
            NetworkConfiguration lan = new NetworkConfiguration("UDP", "lan1", "LAN", true, 0, null, false);
            // A single PORT item with value 5000, which becomes the first record.
            lan.getConfigurationItems().add(new NetworkConfigurationItem("port", "Port", NetworkConfigurationItemType.PORT, true, "5000"));
            context.registerService(StcManager.class, service(StcManager.class, (proxy, method, args) -> {
                if (method.getName().equals("updateNetworkConfiguration")) {
                    // Records only the value of the first item of the configuration written back,
                    // here the port.
                    calls.add(((NetworkConfiguration) args[0]).getConfigurationItems().get(0).getValue());
                }
                return method.getName().equals("getNetworkConfigurations") ? List.of(lan) : null;
            }), null);
            // Mission A is primary, and lan1 belongs to it.
            MissionState primary = new MissionState(MissionId.A, true, Map.of("lan1", new MissionState.Network("lan1", true)));
            context.registerService(MissionManager.class, service(MissionManager.class, (proxy, method, args) -> {
                switch (method.getName()) {
                    case "getAllMissions":
                        return List.of(primary);
                    case "getPrimaryMissionState":
                        return primary;
                    // Returns B for any display name, so Bravo maps to B.
                    case "getMissionIdFromDisplayName":
                        return MissionId.B;
                    case "updateNetworkToMissionsReference2":
                        // Records the second argument, the mission ids for the network.
                        calls.add(args[1]);
                        return null;
                    default:
                        return null;
                }
            }), null);
            // A real configuration service over SYSTEM_DATA storage, so settings come from the
            // written properties file.
            context.registerService(ConfigurationService.class, new ConfigurationServiceImpl(
                    new PersistenceStorageImpl(DataType.SYSTEM_DATA, new PersistenceStorageInternalImpl())), null);
            // Every call on the compatibility service returns null.
            context.registerService(NetworkCompatibilityService.class, service(NetworkCompatibilityService.class, (p, m, a) -> null), null);
            context.registerService(HttpService.class, service(HttpService.class, (proxy, method, args) -> {
                if (method.getName().equals("registerResources")) {
                    // Records alias and resource name as alias:name.
                    calls.add(args[0] + ":" + args[1]);
                }
                return null;
            }), null);
            NetworkConfigurationManager manager = context.getService(await(context, NetworkConfigurationManager.class));

            // Index 0 holds the resource registration because the other proxies append only on
            // updates, and those come later.
            assertEquals("/networkconfiguration:/webroot/networkconfiguration", calls.get(0));
            // the web overview shows this page of the alias
            assertNotNull(getClass().getResource("/webroot/networkconfiguration/showConfiguration.html"));
            assertEquals("LAN", manager.getNetworkConfigurationProviders().get(0).getDisplayName());
            // The records list the items first and then one MISSIONS record.
            List<NetworkConfigurationRecord<String>> records = manager.getNetworkAdapterConfiguration("lan1", "en");
            assertEquals("5000", records.get(0).getValue());
            assertEquals(NetworkConfigurationRecordType.PORT, records.get(0).getItemType());
            assertEquals(NetworkConfigurationRecordType.MISSIONS, records.get(1).getItemType());

            // Port 5000 becomes 6000, and the network is assigned to the mission displayed as
            // Bravo.
            manager.updateNetworkConfiguration("lan1", Map.of("port", "6000"), List.of("Bravo"));

            // Shows that the configuration is written to the STC before the mission references
            // change, and that Bravo was turned into the id B.
            assertEquals(List.of("6000", List.of(MissionId.B)), calls.subList(1, 3));
            // An unknown provider id fails; only the Exception type is checked.
            assertThrows(Exception.class, () -> manager.getNetworkAdapterConfiguration("lan9", "en"));
        } finally {
            framework.stop();
            // Waits at most 5000 ms for the framework to stop.
            framework.waitForStop(5000);
        }
    }

    /**
     * Builds a JDK dynamic proxy implementing only the given interface; every call goes to the
     * handler.
     */
    private static <T> T service(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }
}
