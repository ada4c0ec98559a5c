/*
 * Starts an OSGi framework with stub configuration, position and application-framework services,
 * then the LRF service and LRF web-service bundles. A bearing and distance reported through
 * WSLRFAdapter must come back from LRFService2 with the own position as the device position. The
 * adapter must also be listed by getInfo, and a trigger request for it must be refused.
 */
package com.privivio.sitaware.tactical.comms.service.lrf.internal;

import static com.privivio.sitaware.framework.osgi.ServiceAwait.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.privivio.sitaware.bm.admin.stc.core.settings.comms.WSLRFSettings;
import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFDeviceInfo;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFMeasurement2;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFService2;
import com.privivio.sitaware.tactical.comms.service.lrf.internal.settings.LRFServiceSettings;
import com.privivio.sitaware.tactical.comms.service.position.Position;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;
import com.privivio.sitaware.tactical.comms.service.wslrfadapter.WSLRFAdapter;
import com.privivio.sitaware.tactical.comms.service.wslrfadapter.internal.WSLRFAdapterActivator;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.Map;
import java.util.ServiceLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * The LRF service tracks the LRF adapters on the platform (here the one of the LRF web-service bundle) and
 * keeps their measurements, placed at the own position where the device gives none.
 */
class LRFServiceActivatorTest {

    @Test
    void aMeasurementOfATrackedAdapterIsKeptAtTheOwnPosition(@TempDir Path dir) throws Exception {
        // The first FrameworkFactory on the class path is used, with its bundle cache in the
        // test's temporary directory.
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            // Settings are matched by identity: MAXCOUNT answers 10 and LIFETIME 60, matching
            // their defaults, and WS_LRF_SERVICE_ACTIVE answers TRUE; anything else gets null.
            context.registerService(ConfigurationService.class, service(ConfigurationService.class, (proxy, method, args) ->
                    args[0] == LRFServiceSettings.MAXCOUNT ? 10 : args[0] == LRFServiceSettings.LIFETIME ? 60
                            : args[0] == WSLRFSettings.WS_LRF_SERVICE_ACTIVE ? Boolean.TRUE : null), null);
            // Every call returns a position at latitude 55.0, longitude 12.0 and altitude 20; the
            // assertions below expect exactly these values as the device position.
            context.registerService(PositionService.class, service(PositionService.class,
                    (proxy, method, args) -> new Position(55.0, 12.0, 20, null, null, 0, null, null, null)), null);
            // Runs each handed-over Runnable at once on the calling thread, which keeps the path
            // from reported measurement to getMeasurements synchronous.
            context.registerService(ApplicationFrameworkService.class, service(ApplicationFrameworkService.class, (proxy, method, args) -> {
                ((Runnable) args[0]).run();
                return null;
            }), null);
            // The LRF service starts before the adapter bundle, so it has to pick up the adapter
            // when that adapter is registered later.
            new LRFServiceActivator().start(context);
            new WSLRFAdapterActivator().start(context);
            LRFService2 lrf = context.getService(await(context, LRFService2.class));

            // Reports bearing 90.0 and distance 500.0 through the web-service adapter, with no
            // position of its own.
            context.getService(await(context, WSLRFAdapter.class)).measurement(90.0, 500.0);

            // next() throws NoSuchElementException if the service kept nothing.
            LRFMeasurement2 measurement = lrf.getMeasurements().iterator().next();
            assertEquals(90.0, measurement.getBearing().getDegrees());
            assertEquals(500.0, measurement.getDistance());
            assertEquals(55.0, measurement.getLrfPosition().getLatitude());
            assertEquals(20, measurement.getLrfPosition().getAltitude());
            // The first listed device is expected to be the web-service adapter.
            LRFDeviceInfo device = lrf.getInfo().iterator().next();
            assertEquals("WSBasedLRFDeviceAdapter", device.getId().getName());
            // The web-service adapter only reports; it cannot be triggered.
            assertThrows(UnsupportedOperationException.class, () -> lrf.triggerMeasurement(device.getId()));
        } finally {
            // Stopped in finally, waiting up to 5000 ms, so a failed assertion still shuts the
            // framework down.
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    /**
     * Creates a dynamic proxy of one interface that sends every call to the handler.
     */
    private static <T> T service(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }
}
