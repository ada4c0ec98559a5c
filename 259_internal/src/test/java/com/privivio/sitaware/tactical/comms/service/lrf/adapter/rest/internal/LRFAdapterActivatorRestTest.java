/*
 * Starts an OSGi framework in a temporary directory and registers proxy stubs for the
 * configuration, position and application-framework services. It then starts the LRF adapter REST
 * bundle and the LRF web-service bundle. A DeviceMeasurement posted through LRFAdapterRestService
 * must reach a listener on the LRFDeviceAdapter2 with its bearing and distance unchanged.
 */
package com.privivio.sitaware.tactical.comms.service.lrf.adapter.rest.internal;

import static com.privivio.sitaware.framework.osgi.ServiceAwait.await;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.tactical.comms.service.lrf.adapter.LRFDeviceAdapter2;
import com.privivio.sitaware.tactical.comms.service.lrf.adapter.LRFDeviceListener2;
import com.privivio.sitaware.tactical.comms.service.lrf.adapter.LRFDeviceMeasurement;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;
import com.privivio.sitaware.tactical.comms.service.lrf.adapter.rest.LRFAdapterRestService;
import com.privivio.sitaware.tactical.comms.service.lrf.adapter.rest.dto.DeviceMeasurement;
import com.privivio.sitaware.tactical.comms.service.wslrfadapter.internal.WSLRFAdapterActivator;
import com.privivio.sitaware.bm.admin.stc.core.settings.comms.WSLRFSettings;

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
 * The LRF-adapter REST API hands a bearing and distance to the LRF web-service bundle, whose LRF adapter
 * reports them as a true-north measurement.
 */
class LRFAdapterActivatorRestTest {

    @Test
    void aDeviceMeasurementPostedOverRestReachesTheLrfAdapter(@TempDir Path dir) throws Exception {
        // The REST services are registered for the web port of the system settings.
        System.setProperty("SYSTEM_DATA", dir.toString());
        Files.createDirectories(dir.resolve("settings"));
        Files.write(dir.resolve("settings/System.properties"), "web.secure.port=9090\n".getBytes(StandardCharsets.ISO_8859_1));
        // Takes the first FrameworkFactory found on the class path and keeps the bundle cache
        // under dir/osgi, apart from the settings directory.
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            // Settings are compared by identity, so only WS_LRF_SERVICE_ACTIVE reads as TRUE; any
            // other setting or method call gets null.
            context.registerService(ConfigurationService.class, service(ConfigurationService.class,
                    (proxy, method, args) -> args[0] == WSLRFSettings.WS_LRF_SERVICE_ACTIVE ? Boolean.TRUE : null), null);
            context.registerService(PositionService.class, service(PositionService.class, (proxy, method, args) -> null), null);
            // Every call runs its first argument as a Runnable on the calling thread, so work
            // handed to the application framework finishes before the call returns and the
            // assertions below need no waiting.
            context.registerService(ApplicationFrameworkService.class, service(ApplicationFrameworkService.class, (proxy, method, args) -> {
                ((Runnable) args[0]).run();
                return null;
            }), null);
            // Both activators get the test's own bundle context, so their services and the stubs
            // share one service registry.
            new LRFAdapterActivatorRest().start(context);
            new WSLRFAdapterActivator().start(context);
            LRFAdapterRestService api = context.getService(await(context, LRFAdapterRestService.class));
            List<LRFDeviceMeasurement> measurements = new ArrayList<>();
            // The cast picks the listener type for the lambda; the listener only collects what the
            // adapter reports into the local list.
            context.getService(context.getServiceReference(LRFDeviceAdapter2.class))
                    .addLRFDeviceListener((LRFDeviceListener2) (adapter, measurement) -> measurements.add(measurement));

            DeviceMeasurement posted = new DeviceMeasurement();
            posted.setBearing(45.0);
            posted.setDistance(800.0);
            // The assertions that follow rely on the measurement having reached the list when this
            // call returns; get(0) throws IndexOutOfBoundsException if it has not.
            api.measurementLaserRange(posted);

            assertEquals(45.0, measurements.get(0).getBearing().getDegrees());
            assertEquals(800.0, measurements.get(0).getDistance());
        } finally {
            // Runs in finally so the framework stops even when an assertion fails; waitForStop
            // waits at most 5000 ms.
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    /**
     * Builds a dynamic proxy that implements only the given interface and sends every call to the
     * handler; a null answer for a method with a primitive return type makes that call throw
     * NullPointerException.
     */
    private static <T> T service(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }
}
