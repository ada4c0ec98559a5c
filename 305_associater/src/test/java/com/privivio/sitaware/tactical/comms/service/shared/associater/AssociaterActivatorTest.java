/*
 * Runs the associater Activator inside an embedded OSGi framework against three proxy stubs. The
 * StcManager stub captures network listeners and records each setAssociation and removeAssociation
 * as a string. The QoS management stub collects the registered applications and reports
 * File-Transfer as the only enabled type, and a NetworkServiceFactory stub answers null. The test
 * checks the data types of the registered applications. It then drives the Raw application's QoS
 * before and after announcing network net1 and compares the recorded association calls in order.
 */
package com.privivio.sitaware.tactical.comms.service.shared.associater;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.NetworkServiceIds;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceIdFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.BandwidthReservation;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkListener;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NsNetworkAssociation;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.StcManager;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.NetworkApplicationService;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.QosManagementService;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.model.QosConfiguration;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * The activator registers the file-transfer, raw and link-state applications with QoS management; when a network
 * becomes active, each enabled data type is associated with it in the STC, and a QoS change for the network later
 * associates or removes its data type there, while a change for an inactive network waits.
 */
class AssociaterActivatorTest {

    /**
     * Listeners the activator adds to the STC stub; the test calls them to announce a network.
     */
    private final List<NetworkListener> networkListeners = new ArrayList<>();
    private final List<NetworkApplicationService> applications = new ArrayList<>();
    /**
     * Each STC association call in call order, as set or remove followed by service id, @ and
     * network id.
     */
    private final List<String> associations = new ArrayList<>();

    @Test
    void enabledDataTypesAreAssociatedWithActiveNetworks(@TempDir Path dir) throws Exception {
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            context.registerService(StcManager.class, service(StcManager.class, (proxy, method, args) -> {
                if (method.getName().equals("addNetworkListener")) {
                    networkListeners.add((NetworkListener) args[0]);
                } else if (method.getName().equals("setAssociation")) {
                    NsNetworkAssociation association = (NsNetworkAssociation) args[0];
                    associations.add("set " + association.getNetworkServiceId() + "@" + association.getNetworkId());
                } else if (method.getName().equals("removeAssociation")) {
                    associations.add("remove " + args[0] + "@" + args[1]);
                }
                return null;
            }), null);
            context.registerService(QosManagementService.class, service(QosManagementService.class, (proxy, method, args) -> {
                if (method.getName().equals("registerNetworkApplicationService")) {
                    applications.add((NetworkApplicationService) args[0]);
                }
                // only file transfer is enabled on the networks
                return method.getName().equals("getQosConfiguration") ? qos((String) args[0], (String) args[1],
                        args[0].equals("File-Transfer")) : null;
            }), null);
            // Every factory call returns null.
            context.registerService(NetworkServiceFactory.class, service(NetworkServiceFactory.class, (proxy, method, args) -> null), null);
            new Activator().start(context);

            Set<String> dataTypes = new TreeSet<>();
            // Unions the data types of all registered applications; the set ignores which
            // application owns which type.
            applications.forEach(application -> dataTypes.addAll(application.getDataTypes()));
            assertEquals(Set.of("File-Transfer", "File-Routing", "Raw", "Link-State"), dataTypes);

            // The application whose data types include Raw; get() fails the test if none does.
            NetworkApplicationService raw = applications.stream().filter(application -> application.getDataTypes().contains("Raw"))
                    .findFirst().get();
            // No network is known yet, so this change must leave the STC untouched.
            raw.setQos(qos("Raw", "net1", true));
            assertEquals(List.of(), associations);

            // Announces net1 to every captured listener, which should associate the types the QoS
            // stub reports as enabled.
            networkListeners.forEach(listener -> listener.networkConfigurationAdded(
                    new NetworkConfiguration("IP", "net1", "Net 1", true, 60, null, false)));
            // With net1 known, enabling Raw associates it, and the disabled configuration on the
            // next line removes it again.
            raw.setQos(qos("Raw", "net1", true));
            raw.setQos(new QosConfiguration("Raw", "net1", false));
            String rawId = NetworkServiceIdFactory.create(NetworkServiceIds.RAW_NETWORK_SERVICE).toString();
            // Expected order: the association made when net1 appeared, with service id 1, then
            // Raw's set and remove; Raw's change before net1 left nothing behind, because only
            // File-Transfer was enabled when net1 arrived.
            assertEquals(List.of("set " + NetworkServiceIdFactory.create(1) + "@net1", "set " + rawId + "@net1", "remove " + rawId + "@net1"),
                    associations);
        } finally {
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    private static QosConfiguration qos(String dataType, String networkId, boolean enabled) {
        // Builds an enabled or disabled configuration with a fixed BandwidthReservation(1, 20);
        // those numbers play no part in the assertions.
        return new QosConfiguration(dataType, networkId, enabled, new BandwidthReservation(1, 20));
    }

    /**
     * Same dynamic-proxy helper: every call on the interface goes to handler.
     */
    private static <T> T service(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }
}
