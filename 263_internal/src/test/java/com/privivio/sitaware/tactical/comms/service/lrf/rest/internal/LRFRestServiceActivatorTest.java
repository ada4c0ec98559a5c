/*
 * Starts an OSGi framework with a settings file and stub configuration, position,
 * application-framework and HTTP services. It then starts the LRF service, LRF web-service and LRF
 * REST bundles. A measurement reported through WSLRFAdapter must come back from LRFRestService
 * with a TrueNorth bearing, its degrees and distance and the own position. The device list must
 * name the web-service adapter.
 */
package com.privivio.sitaware.tactical.comms.service.lrf.rest.internal;

import static com.privivio.sitaware.framework.osgi.ServiceAwait.await;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.bm.admin.stc.core.settings.comms.WSLRFSettings;
import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.tactical.comms.service.lrf.internal.LRFServiceActivator;
import com.privivio.sitaware.tactical.comms.service.lrf.internal.settings.LRFServiceSettings;
import com.privivio.sitaware.tactical.comms.service.lrf.rest.LRFRestService;
import com.privivio.sitaware.tactical.comms.service.lrf.rest.dto.LRFMeasurement;
import com.privivio.sitaware.tactical.comms.service.position.Position;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;
import com.privivio.sitaware.tactical.comms.service.wslrfadapter.WSLRFAdapter;
import com.privivio.sitaware.tactical.comms.service.wslrfadapter.internal.WSLRFAdapterActivator;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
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
 * Once an HTTP service is there, the LRF REST API answers with the measurements and devices that the LRF
 * service holds, in their REST form.
 */
class LRFRestServiceActivatorTest {

    @Test
    void theRestApiAnswersWithTheMeasurementsOfTheLrfService(@TempDir Path dir) throws Exception {
        // The REST services are registered for the web port of the system settings.
        System.setProperty("SYSTEM_DATA", dir.toString());
        Files.createDirectories(dir.resolve("settings"));
        Files.write(dir.resolve("settings/System.properties"), "web.secure.port=9090\n".getBytes(StandardCharsets.ISO_8859_1));
        // The bundle cache goes to dir/osgi, beside the settings directory in the same temporary
        // folder.
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            // Identity matches give MAXCOUNT 10, LIFETIME 60 and WS_LRF_SERVICE_ACTIVE TRUE; every
            // other lookup returns null.
            context.registerService(ConfigurationService.class, service(ConfigurationService.class, (proxy, method, args) ->
                    args[0] == LRFServiceSettings.MAXCOUNT ? 10 : args[0] == LRFServiceSettings.LIFETIME ? 60
                            : args[0] == WSLRFSettings.WS_LRF_SERVICE_ACTIVE ? Boolean.TRUE : null), null);
            // Fixed own position: latitude 55.0, longitude 12.0, altitude 20.
            context.registerService(PositionService.class, service(PositionService.class,
                    (proxy, method, args) -> new Position(55.0, 12.0, 20, null, null, 0, null, null, null)), null);
            // Runs the handed Runnable at once, so the measurement is stored before the REST call
            // below reads it.
            context.registerService(ApplicationFrameworkService.class, service(ApplicationFrameworkService.class, (proxy, method, args) -> {
                ((Runnable) args[0]).run();
                return null;
            }), null);
            new LRFServiceActivator().start(context);
            new WSLRFAdapterActivator().start(context);
            new LRFRestServiceActivator().start(context);
            // Registered only after the REST activator has started, and every call on this stub
            // returns null; the test calls the REST service object directly rather than over HTTP.
            context.registerService(HttpService.class, service(HttpService.class, (proxy, method, args) -> null), null);
            // The class comment says the API appears once an HTTP service is there, which is why
            // the await follows the HttpService registration.
            LRFRestService api = context.getService(await(context, LRFRestService.class));

            // Bearing 270.0 and distance 1500.0, reported with no position from the device.
            context.getService(await(context, WSLRFAdapter.class)).measurement(270.0, 1500.0);

            // This is the REST dto LRFMeasurement, not the internal one; next() throws
            // NoSuchElementException when the list is empty.
            LRFMeasurement measurement = api.getLrfMeasurements().iterator().next();
            // The REST form spells out the bearing reference as the string "TrueNorth".
            assertEquals("TrueNorth", measurement.getBearing().getDirectionType());
            assertEquals(270.0, measurement.getBearing().getDegrees());
            assertEquals(1500.0, measurement.getDistance());
            // Longitude 12.0 comes from the position stub, which shows that the own position was
            // filled in.
            assertEquals(12.0, measurement.getLrfPosition().getLongitude());
            assertEquals("WSBasedLRFDeviceAdapter", api.getDeviceInfo().iterator().next().getId().getName());
        } finally {
            // Stopped in finally, waiting up to 5000 ms.
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    /**
     * Dynamic proxy of one interface that sends every call to the handler; a null answer where a
     * primitive is returned throws NullPointerException.
     */
    private static <T> T service(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }
}
