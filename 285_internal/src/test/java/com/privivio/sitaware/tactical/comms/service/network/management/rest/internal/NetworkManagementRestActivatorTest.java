/*
 * Boots an OSGi framework stored in a temporary directory and starts the REST activator on the
 * framework's own context. It then registers proxy versions of the network management and
 * application framework services and calls three REST methods once the REST service appears. The
 * proxy handler fills both fields while those calls run, and the asserts read the fields
 * afterwards.
 */
package com.privivio.sitaware.tactical.comms.service.network.management.rest.internal;

import static com.privivio.sitaware.framework.osgi.ServiceAwait.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.tactical.comms.service.network.management.Network;
import com.privivio.sitaware.tactical.comms.service.network.management.NetworkManagementService;
import com.privivio.sitaware.tactical.comms.service.network.management.NetworkStatistics;
import com.privivio.sitaware.tactical.comms.service.network.management.rest.NetworkManagementRestService;
import com.privivio.sitaware.tactical.comms.service.network.management.rest.dto.BasicNetwork;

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

/**
 * The activator publishes the network-management REST API over the network management service: a network is asked
 * for by its id and its statistics come back in their REST form; an update whose body leaves out the flags and the
 * size limit reaches the service as inactive and without a limit.
 */
class NetworkManagementRestActivatorTest {

    /**
     * One entry per call to the management service, as method name and the id of the first
     * argument's network, in call order.
     */
    private final List<Object> asked = new ArrayList<>();
    /**
     * Last Network passed to updateNetwork; every other call keeps the previous value.
     */
    private Network updated;

    @Test
    void statisticsUpdateAndDeletionGoThroughTheManagementService(@TempDir Path dir) throws Exception {
        // SYSTEM_DATA is set for the whole JVM and not cleared afterwards; the settings file under
        // it supplies web.secure.port.
        System.setProperty("SYSTEM_DATA", dir.toString());
        Files.createDirectories(dir.resolve("settings"));
        Files.write(dir.resolve("settings/System.properties"), "web.secure.port=9090\n".getBytes(StandardCharsets.ISO_8859_1));
        // Uses the first framework factory on the class path; with none, next() throws
        // NoSuchElementException.
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            // The activator starts before either service is registered, so it must pick them up as
            // they appear.
            new NetworkManagementRestActivator().start(context);
            context.registerService(NetworkManagementService.class, service(NetworkManagementService.class, (proxy, method, args) -> {
                // Every method's args[0] is cast to Network, so this handler only fits methods
                // whose first argument is a Network.
                asked.add(method.getName() + ":" + ((Network) args[0]).getNetworkId());
                updated = method.getName().equals("updateNetwork") ? (Network) args[0] : updated;
                return method.getName().equals("getStatisticsForNetwork")
                        ? new NetworkStatistics(((Network) args[0]).getNetworkId(), 100L, 200L, 3, 60L) : null;
            }), null);
            context.registerService(ApplicationFrameworkService.class, service(ApplicationFrameworkService.class, (proxy, method, args) -> {
                // Runs the listener at once, so the activator proceeds as if the application were
                // already running.
                if (method.getName().equals("addApplicationRunningListener")) {
                    ((Runnable) args[0]).run();
                }
                return null;
            }), null);
            NetworkManagementRestService api = context.getService(await(context, NetworkManagementRestService.class));

            com.privivio.sitaware.tactical.comms.service.network.management.rest.dto.NetworkStatistics statistics =
                    api.getStatisticsForNetworkRest("lan1");
            BasicNetwork lan3 = new BasicNetwork();
            lan3.setDisplayName("LAN 3");
            lan3.setType("UdpMulticast");
            // The body sets only the display name and type; the last two asserts depend on the
            // active flag and size limit being left out.
            api.updateNetworkRest("lan3", lan3);
            api.deleteNetworkRest("lan2");

            assertEquals("lan1", statistics.getNetworkId());
            assertEquals(100L, statistics.getBytesReceived());
            assertEquals(200L, statistics.getBytesSent());
            assertEquals(3, statistics.getActiveNodes());
            // The exact list shows that each REST call reached the service once, in call order,
            // with the id from its path argument.
            assertEquals(List.of("getStatisticsForNetwork:lan1", "updateNetwork:lan3", "deleteNetwork:lan2"), asked);
            assertEquals("LAN 3", updated.getDisplayName());
            assertFalse(updated.isActive());
            assertEquals(-1, updated.getFileTransferSizeLimit());
        } finally {
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    /**
     * Builds a JDK dynamic proxy implementing only the given interface; every call, toString and
     * equals included, goes to the handler.
     */
    private static <T> T service(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }
}
