/*
 * Checks that the QoS REST activator, in an embedded OSGi framework, publishes a REST API over a
 * stubbed QoS management service, turning configurations into their REST form and back. The
 * stubbed management service builds a configuration from the two arguments it gets, and it records
 * each configuration that is set. The stubbed application framework runs every running-listener at
 * once. The REST API is then obtained through await.
 */
package com.privivio.sitaware.tactical.comms.service.qos.management.rest.server.internal;

import static com.privivio.sitaware.framework.osgi.ServiceAwait.await;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.BandwidthReservation;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.QosManagementService;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.model.QosConfiguration;
import com.privivio.sitaware.tactical.comms.service.qos.management.rest.server.internal.api.QosApi;
import com.privivio.sitaware.tactical.comms.service.qos.management.rest.server.internal.model.QosConfigurationDto;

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
 * The activator publishes the QoS REST API over the QoS management service; configurations travel in their REST
 * form both ways.
 */
class QosRestServerActivatorTest {

    /**
     * Collects each configuration handed to the stubbed setQosConfiguration, in call order.
     */
    private final List<QosConfiguration> set = new ArrayList<>();

    @Test
    void qosIsServedAndSetInItsRestForm(@TempDir Path dir) throws Exception {
        // Points system data at the temporary directory and gives the web layer a secure port.
        System.setProperty("SYSTEM_DATA", dir.toString());
        Files.createDirectories(dir.resolve("settings"));
        Files.write(dir.resolve("settings/System.properties"), "web.secure.port=9090\n".getBytes(StandardCharsets.ISO_8859_1));
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            // The activator starts before the services it uses are registered.
            new QosRestServerActivator().start(context);
            // The stub passes its first two arguments straight into the new configuration, with
            // priority 3 and a 40 percent reservation.
            context.registerService(QosManagementService.class, service(QosManagementService.class, (proxy, method, args) -> {
                if (method.getName().equals("setQosConfiguration")) {
                    set.add((QosConfiguration) args[0]);
                    return null;
                }
                // Because the REST call takes the network id first and the data type second,
                // getting "SIT" back as the data type shows the API passes the data type to the
                // service first.
                return method.getName().equals("getQosConfiguration")
                        ? new QosConfiguration((String) args[0], (String) args[1], true, new BandwidthReservation(3, 40)) : null;
            }), null);
            // Runs each running-listener at once, so the activator proceeds as if the application
            // were already running.
            context.registerService(ApplicationFrameworkService.class, service(ApplicationFrameworkService.class, (proxy, method, args) -> {
                if (method.getName().equals("addApplicationRunningListener")) {
                    ((Runnable) args[0]).run();
                }
                return null;
            }), null);
            // The REST API is looked up through await, after both stubs have been registered.
            QosApi api = context.getService(await(context, QosApi.class));

            // Arguments are the network id "lan1" and then the data type "SIT".
            QosConfigurationDto served = api.getQosConfiguration("lan1", "SIT");
            assertEquals("SIT", served.getDataType());
            assertEquals("lan1", served.getNetworkId());
            assertEquals(true, served.getEnabled());
            // Priority 3 and reservation 40 come from the BandwidthReservation(3, 40) the stub
            // built.
            assertEquals(3, served.getBandwidthReservations().get(0).getPriority());
            assertEquals(40, served.getBandwidthReservations().get(0).getBandwidthReservation());

            // Only enabled is changed, so a stored value of false together with 40 shows the whole
            // configuration was converted back.
            served.setEnabled(false);
            api.setQosConfiguration("lan1", "SIT", served);
            // The first configuration recorded by the stub is the one the REST call passed on.
            QosConfiguration stored = set.get(0);
            assertEquals("SIT", stored.getDataType());
            assertEquals(false, stored.isEnabled());
            // The REST bandwidthReservation value maps to getMinimumBandwidthReservationPct in the
            // domain form.
            assertEquals(40, stored.getBandwidthReservations().get(0).getMinimumBandwidthReservationPct());
        } finally {
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    /**
     * Builds a dynamic proxy for one interface, loaded through that interface's class loader and
     * answering through the given handler.
     */
    private static <T> T service(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }
}
