/*
 * Checks the QoS management service that its activator registers in an embedded OSGi framework,
 * driven by stubs for STC networks and for network applications. One UDP network, lan1, is
 * offered. Two applications register: fft with data type FFT-Position, and sit with data type SIT,
 * which depends on FFT-Position. Each configuration that the service pushes to sit lands in a
 * queue, which the test polls. The test then checks the default push, that the dependency blocks
 * disabling FFT-Position, that a change reaches the owner, and that deleting the network clears
 * its QoS through the listener captured from the STC stub.
 */
package com.privivio.sitaware.tactical.comms.service.qos.management.server;

import static com.privivio.sitaware.framework.osgi.ServiceAwait.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.internal.ConfigurationServiceImpl;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.BandwidthReservation;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkListener;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.StcManager;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.NetworkApplicationService;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.QosManagementService;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.model.QosConfiguration;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * The QoS management service gives each data type of a network application its QoS on every STC network, from the
 * defaults for unknown networks; a data type that another depends on cannot be disabled while that one is enabled,
 * a change is passed to the owning application, and a deleted network loses its QoS.
 */
class QosManagementActivatorTest {

    /**
     * Listeners that the service adds to the STC stub; the test later calls the first one to
     * simulate a network being deleted.
     */
    private final List<NetworkListener> networkListeners = new ArrayList<>();

    @Test
    void dataTypesGetTheirQosPerNetworkWithinTheirDependencies(@TempDir Path dir) throws Exception {
        System.setProperty(DataType.SYSTEM_DATA.getKey(), dir.toString());
        Files.createDirectories(dir.resolve("settings"));
        Files.write(dir.resolve("settings/System.properties"), new byte[0]);
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            // The activator starts before configuration, application framework and STC services
            // exist.
            new Activator().start(context);
            context.registerService(ConfigurationService.class, new ConfigurationServiceImpl(
                    new PersistenceStorageImpl(DataType.SYSTEM_DATA, new PersistenceStorageInternalImpl())), null);
            // This stub answers null to every call, so no running-listener is ever run here.
            context.registerService(ApplicationFrameworkService.class, service(ApplicationFrameworkService.class, (p, m, a) -> null), null);
            // The STC stub records network listeners and reports exactly one network; any other
            // call returns null.
            context.registerService(StcManager.class, service(StcManager.class, (proxy, method, args) -> {
                if (method.getName().equals("addNetworkListener")) {
                    networkListeners.add((NetworkListener) args[0]);
                }
                // One UDP network with id lan1 is the only network the service can give QoS on.
                return method.getName().equals("getNetworkConfigurations")
                        ? List.of(new NetworkConfiguration("UDP", "lan1", "LAN", true, 0, null, false)) : null;
            }), null);
            // The management service is looked up through await once the activator has registered
            // it.
            QosManagementService qos = context.getService(await(context, QosManagementService.class));
            BlockingQueue<QosConfiguration> toSit = new LinkedBlockingQueue<>();
            // fft owns FFT-Position and has no dependencies; what the service pushes to it goes to
            // a queue that is never read.
            qos.registerNetworkApplicationService(application("fft", Set.of("FFT-Position"), Set.of(), new LinkedBlockingQueue<>()));
            // sit owns SIT and depends on FFT-Position; what the service pushes to it lands in
            // toSit.
            qos.registerNetworkApplicationService(application("sit", Set.of("SIT"), Set.of("FFT-Position"), toSit));

            // Waits up to 5 s for the push that follows registration; a null here means nothing
            // was pushed, and the next line then fails.
            QosConfiguration sit = toSit.poll(5, TimeUnit.SECONDS);
            assertEquals("lan1", sit.getNetworkId());
            assertTrue(sit.isEnabled());
            // With nothing configured for lan1, SIT gets the default, which includes a 35 percent
            // reservation.
            assertEquals(35, sit.getBandwidthReservations().get(0).getMinimumBandwidthReservationPct());

            // SIT is enabled and depends on FFT-Position, so disabling FFT-Position must throw
            // IllegalStateException.
            assertThrows(IllegalStateException.class,
                    () -> qos.setQosConfiguration(new QosConfiguration("FFT-Position", "lan1", false)));

            // A new reservation of priority 10 and 50 percent for SIT, which must be passed on to
            // sit as its owner.
            qos.setQosConfiguration(new QosConfiguration("SIT", "lan1", true, new BandwidthReservation(10, 50)));
            assertEquals(50, toSit.poll(5, TimeUnit.SECONDS).getBandwidthReservations().get(0).getMinimumBandwidthReservationPct());
            // lan1 now holds one configuration for each data type, SIT and FFT-Position.
            assertEquals(2, qos.getQosConfigurationForNetwork("lan1").size());
            // Data types are the union over all registered applications.
            assertEquals(Set.of("SIT", "FFT-Position"), qos.getDataTypes());

            // Simulates STC deleting the UDP network lan1; afterwards the service must keep no
            // configuration for it.
            networkListeners.get(0).networkConfigurationDeleted("UDP", "lan1");
            assertEquals(0, qos.getQosConfigurationForNetwork("lan1").size());
        } finally {
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    /**
     * Builds a stub network application that returns the given data types and dependencies and
     * puts each configuration given to setQos into the queue told.
     */
    private static NetworkApplicationService application(String id, Set<String> dataTypes, Set<String> dependencies,
                                                         BlockingQueue<QosConfiguration> told) {
        return service(NetworkApplicationService.class, (proxy, method, args) -> {
            switch (method.getName()) {
                // The id doubles as the display name.
                case "getNetworkApplicationServiceId":
                case "getNetworkApplicationServiceDisplayName":
                    return id;
                case "getDataTypes":
                    return dataTypes;
                case "getDataTypeDependencies":
                    return dependencies;
                // Each pushed configuration is queued so the test can wait for it with a timeout.
                case "setQos":
                    told.add((QosConfiguration) args[0]);
                    return null;
                default:
                    return null;
            }
        });
    }

    /**
     * Builds a dynamic proxy for one interface, loaded through that interface's class loader and
     * answering through the given handler.
     */
    private static <T> T service(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }
}
