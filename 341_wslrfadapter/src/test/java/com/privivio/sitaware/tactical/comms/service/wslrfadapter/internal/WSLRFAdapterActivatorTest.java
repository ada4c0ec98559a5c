/*
 * Two tests of the web service LRF adapter. The first starts the activator in an OSGi framework
 * with proxy configuration, position and application framework services. It sends a target
 * position to the published WSLRFAdapter and checks the distance, bearing and end points of the
 * measurement that the registered LRFDeviceAdapter2 reports. The second builds the adapter
 * directly and checks the kind of bearing it reports.
 */
package com.privivio.sitaware.tactical.comms.service.wslrfadapter.internal;

import static com.privivio.sitaware.framework.osgi.ServiceAwait.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utilityjse.types.Direction;
import com.privivio.sitaware.tactical.comms.service.lrf.adapter.LRFDeviceAdapter2;
import com.privivio.sitaware.tactical.comms.service.lrf.adapter.LRFDeviceListener2;
import com.privivio.sitaware.tactical.comms.service.lrf.adapter.LRFDeviceMeasurement;
import com.privivio.sitaware.tactical.comms.service.position.Position;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;
import com.privivio.sitaware.tactical.comms.service.wslrfadapter.WSLRFAdapter;
import com.privivio.sitaware.bm.admin.stc.core.settings.comms.WSLRFSettings;
import com.privivio.sitaware.tactical.comms.service.wslrfadapter.util.SimplePosition;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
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
 * With lrf.ws.activate on, the activator publishes the LRF web service and registers its LRF adapter; a target
 * location sent to the web service becomes a measurement from the own position to the target.
 */
class WSLRFAdapterActivatorTest {

    @Test
    void aTargetLocationBecomesAMeasurementFromTheOwnPosition(@TempDir Path dir) throws Exception {
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            // TRUE only for the identical WS_LRF_SERVICE_ACTIVE key, null for every other key.
            context.registerService(ConfigurationService.class, service(ConfigurationService.class,
                    (proxy, method, args) -> args[0] == WSLRFSettings.WS_LRF_SERVICE_ACTIVE ? Boolean.TRUE : null), null);
            // Every call returns the own position at latitude 55.0, longitude 12.0, which becomes
            // the range finder end of each measurement.
            context.registerService(PositionService.class, service(PositionService.class,
                    (proxy, method, args) -> new Position(55.0, 12.0, null, null, null, 0, null, null, null)), null);
            // Each handed Runnable runs at once on the caller's thread, so the measurement reaches
            // the listener before measurementTargetLocation returns and get(0) below finds it.
            context.registerService(ApplicationFrameworkService.class, service(ApplicationFrameworkService.class, (proxy, method, args) -> {
                ((Runnable) args[0]).run();
                return null;
            }), null);
            new WSLRFAdapterActivator().start(context);
            WSLRFAdapter webService = context.getService(await(context, WSLRFAdapter.class));
            List<LRFDeviceMeasurement> measurements = new ArrayList<>();
            context.getService(context.getServiceReference(LRFDeviceAdapter2.class))
                    .addLRFDeviceListener((LRFDeviceListener2) (adapter, measurement) -> measurements.add(measurement));

            // The target is 0.01 degrees due north at the same longitude. At about 111.2 km per
            // degree of latitude, 0.01 degrees gives roughly 1112 m, checked with a 5 m tolerance,
            // and the bearing is 0 degrees.
            webService.measurementTargetLocation(new SimplePosition(55.01, 12.0, null));

            LRFDeviceMeasurement measurement = measurements.get(0);
            assertEquals(1112, measurement.getDistance(), 5);
            assertEquals(0, measurement.getBearing().getDegrees(), 0.01);
            // The measurement keeps both ends: the own position as the LRF position and the sent
            // target as the measurement position.
            assertEquals(55.0, measurement.getLrfPosition().getLatitude());
            assertEquals(55.01, measurement.getMeasurementPosition().getLatitude());
        } finally {
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    @Test
    void aBearingWorkedOutFromPositionsIsTrueNorth() {
        // No framework here: the adapter gets the position service directly and is called as the
        // web service would call it.
        WSBasedLRFDeviceAdapter adapter = new WSBasedLRFDeviceAdapter(service(PositionService.class,
                (proxy, method, args) -> new Position(55.0, 12.0, null, null, null, 0, null, null, null)));
        List<LRFDeviceMeasurement> measurements = new ArrayList<>();
        adapter.addLRFDeviceListener((LRFDeviceListener2) (device, measurement) -> measurements.add(measurement));

        // A target due east of the own position. Only the type of the resulting bearing is
        // checked, not its value.
        adapter.measurementTargetLocation(new SimplePosition(55.0, 12.01, null));

        assertInstanceOf(Direction.TrueNorth.class, measurements.get(0).getBearing());
    }

    private static <T> T service(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }
}
