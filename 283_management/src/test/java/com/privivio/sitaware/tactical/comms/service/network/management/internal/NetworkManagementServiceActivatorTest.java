/*
 * Starts an OSGi framework in a temporary directory, starts the network management activator and
 * registers proxy services around it. The STC manager proxy keeps configurations, listeners and
 * associations in the test's lists. The mission manager and QoS proxies log their calls, the
 * application framework proxy reports the application as running at once, and three more proxies
 * answer null. After the UDP network type is reported to the listeners, one network is created,
 * listed, created again, created with another type and updated, with the lists checked along the
 * way.
 */
package com.privivio.sitaware.tactical.comms.service.network.management.internal;

import static com.privivio.sitaware.framework.osgi.ServiceAwait.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.bm.admin.stc.core.settings.mission.MissionDcsIds;
import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceIdFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkListener;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NsNetworkAssociation;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.StcManager;
import com.privivio.sitaware.tactical.comms.service.fft.FftService;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.network.management.MissionId;
import com.privivio.sitaware.tactical.comms.service.network.management.Network;
import com.privivio.sitaware.tactical.comms.service.network.management.NetworkManagementService;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.QosManagementService;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.model.QosConfiguration;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * The network management service creates an STC network of a type the STC reports, ties it to its missions, sets
 * its link-state QoS and associates the services of each traffic class given a reservation; a network of an unknown
 * type or an existing id is refused. A file size limit of -1 is none. The association that a mission's service sets
 * once the network is given to the mission stays, though its traffic class has no reservation.
 */
class NetworkManagementServiceActivatorTest {

    /**
     * Configurations stored by createNetworkConfiguration; the first is the created lan1.
     */
    private final List<NetworkConfiguration> configurations = new ArrayList<>();
    private final List<NetworkListener> listeners = new ArrayList<>();
    /**
     * Live association list, changed by setAssociation, removeAssociation and the mission manager
     * handler, and returned as is by getAssociations.
     */
    private final List<NsNetworkAssociation> associations = new ArrayList<>();
    /**
     * Mission manager calls as name plus arguments, and the QoS configurations passed to
     * setQosConfiguration.
     */
    private final List<Object> calls = new ArrayList<>();

    @Test
    void networkIsCreatedWithItsMissionsQosAndAssociations(@TempDir Path dir) throws Exception {
        System.setProperty("SYSTEM_DATA", dir.toString());
        Files.createDirectories(dir.resolve("settings"));
        Files.write(dir.resolve("settings/System.properties"), "web.secure.port=9090\n".getBytes(StandardCharsets.ISO_8859_1));
        // Uses the first OSGi framework factory on the class path, with its bundle storage under
        // the temporary directory.
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            // The activator starts before any service it uses is registered, so the service is
            // obtained with await below.
            new NetworkManagementServiceActivator().start(context);
            context.registerService(StcManager.class, service(StcManager.class, (proxy, method, args) -> {
                switch (method.getName()) {
                    case "addNetworkListener":
                        listeners.add((NetworkListener) args[0]);
                        return null;
                    case "getNetworkConfigurations":
                        // A new list, but holding the same configuration objects, so the setters
                        // in updateNetwork change the stored one; updateNetworkConfiguration
                        // itself falls to the default case and does nothing.
                        return new ArrayList<>(configurations);
                    case "createNetworkConfiguration":
                        configurations.add((NetworkConfiguration) args[0]);
                        return null;
                    case "setAssociation":
                        associations.add((NsNetworkAssociation) args[0]);
                        return null;
                    case "removeAssociation":
                        // Removes every association with the given service id and network id.
                        associations.removeIf(association -> association.getNetworkServiceId().equals(args[0])
                                && association.getNetworkId().equals(args[1]));
                        return null;
                    case "getAssociations":
                        return associations;
                    default:
                        return null;
                }
            }), null);
            context.registerService(MissionManager.class, service(MissionManager.class, (proxy, method, args) -> {
                // For example, updateNetworkToMissionsReference2 with lan1 and [A] logs
                // "updateNetworkToMissionsReference2lan1[A]". Every mission manager method called
                // must take at least one argument.
                calls.add(method.getName() + args[0] + (args.length > 1 ? args[1] : ""));
                if (method.getName().equals("updateNetworkToMissionsReference2")) {
                    // as the position service does for the networks of its mission
                    associations.add(new NsNetworkAssociation(NetworkServiceIdFactory.create(MissionDcsIds.getPosDcsId(
                            com.privivio.sitaware.framework.mission.MissionId.A)), (String) args[0], 0, 10));
                }
                // List-returning methods answer with an empty list, so no mission references lan1
                // when it is listed.
                return method.getReturnType() == List.class ? List.of() : null;
            }), null);
            context.registerService(QosManagementService.class, service(QosManagementService.class, (proxy, method, args) -> {
                if (method.getName().equals("setQosConfiguration")) {
                    calls.add(args[0]);
                }
                // Every QoS call returns a disabled Link-State configuration, so link state is
                // read as off before applyNetwork sets it.
                return new QosConfiguration("Link-State", "lan1", false);
            }), null);
            context.registerService(ApplicationFrameworkService.class, service(ApplicationFrameworkService.class, (proxy, method, args) -> {
                // Runs the listener at once, as if the application were already running.
                if (method.getName().equals("addApplicationRunningListener")) {
                    ((Runnable) args[0]).run();
                }
                return null;
            }), null);
            for (Class<?> idle : new Class<?>[]{FftService.class, PositionService.class, ConfigurationService.class}) {
                // These answer every call with null.
                context.registerService(idle.getName(), service(idle, (proxy, method, args) -> null), null);
            }
            NetworkManagementService service = context.getService(await(context, NetworkManagementService.class));
            // Reports UDP as a network type; SERIAL is never reported, which is why ser1 is
            // refused.
            listeners.forEach(listener -> listener.networkTypeAdded("UDP"));
            // lan1, displayed as LAN: active, link state on, no file size limit, type UDP, no
            // settings, MSG reserved at 30 and assigned to mission A.
            Network lan = new Network("lan1", "LAN", true, true, -1, "UDP", Map.of(), Map.of("MSG", 30), Set.of(MissionId.A));

            service.createNetwork(lan);

            assertEquals("UDP", configurations.get(0).getNetworkType());
            assertNull(configurations.get(0).getMaxTransferredFileSize(), "-1 is no file size limit");
            // The mission list [A] prints as "[A]" in the logged call.
            assertTrue(calls.contains("updateNetworkToMissionsReference2lan1[A]"), calls.toString());
            // applyNetwork turned link state on: the logged configuration is enabled, though the
            // one read back was disabled.
            assertTrue(calls.stream().anyMatch(call -> call instanceof QosConfiguration && ((QosConfiguration) call).isEnabled()),
                    "link state is on");
            // The MSG association at 30% comes first. The second is the mission A position
            // association that the handler adds when applyNetwork hands lan1 to its missions,
            // which applyNetwork does after setting and removing associations.
            assertEquals(2, associations.size(), associations.toString());
            assertEquals("lan1", associations.get(0).getNetworkId());
            assertEquals(30, associations.get(0).getBandwidthReservations().get(0).getMinimumBandwidthReservationPct());
            assertEquals(NetworkServiceIdFactory.create(MissionDcsIds.getPosDcsId(
                    com.privivio.sitaware.framework.mission.MissionId.A)), associations.get(1).getNetworkServiceId());
            Network listed = service.getNetworks().iterator().next();
            assertEquals("LAN", listed.getDisplayName());
            // toNetwork reports the highest MSG reservation found among lan1's associations.
            assertEquals(30, listed.getQosSettings().get("MSG"));

            // Same id again, so the duplicate check refuses it.
            assertThrows(IllegalArgumentException.class, () -> service.createNetwork(lan));
            assertThrows(IllegalArgumentException.class, () -> service.createNetwork(
                    new Network("ser1", "Serial", true, true, -1, "SERIAL", Map.of(), Map.of(), Set.of(MissionId.A))));

            // The update goes through the same -1 to null mapping and changes the stored
            // configuration in place.
            service.updateNetwork(lan);
            assertNull(configurations.get(0).getMaxTransferredFileSize(), "-1 is no file size limit");
        } finally {
            framework.stop();
            // Waits up to 5000 ms for the framework to stop.
            framework.waitForStop(5000);
        }
    }

    /**
     * Proxy of one interface that routes every call to the handler, loaded with the interface's
     * class loader.
     */
    private static <T> T service(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }
}
