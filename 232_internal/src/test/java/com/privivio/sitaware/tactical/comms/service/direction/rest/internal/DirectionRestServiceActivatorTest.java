/*
 * Wires the direction service, the direction web-service adapter and the direction REST activator
 * together in an embedded OSGi framework and drives the chassis through the REST interface. The
 * configuration proxy switches the web-service adapter on, and the application proxy runs
 * submitted work at once. A settings file under SYSTEM_DATA supplies the secure web port that the
 * REST services are registered for. Once the chassis is set to 30.0 through the web-service
 * manager, the API must describe it, report its direction and accept or reject change requests.
 */
package com.privivio.sitaware.tactical.comms.service.direction.rest.internal;

import static com.privivio.sitaware.framework.osgi.ServiceAwait.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.privivio.sitaware.bm.admin.stc.core.settings.comms.WSDirectionSettings;
import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.tactical.comms.service.direction.internal.DirectionServiceActivator;
import com.privivio.sitaware.tactical.comms.service.direction.rest.DirectionRestService;
import com.privivio.sitaware.tactical.comms.service.direction.rest.dto.DirectionChangeRequest;
import com.privivio.sitaware.tactical.comms.service.direction.rest.dto.DirectionDeviceDescription;
import com.privivio.sitaware.tactical.comms.service.direction.rest.internal.exception.InvalidAngleRangeException;
import com.privivio.sitaware.tactical.comms.service.wsdirectionadapter.WSDirectionManager;
import com.privivio.sitaware.tactical.comms.service.wsdirectionadapter.internal.WSDirectionAdapterActivator;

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

/**
 * The direction REST API answers with what the direction service computed for the web-service chassis
 * adapter, and takes direction change requests in degrees of a named north.
 */
class DirectionRestServiceActivatorTest {

    @Test
    void theRestApiDescribesReportsAndTurnsTheChassis(@TempDir Path dir) throws Exception {
        // The REST services are registered for the web port of the system settings.
        System.setProperty("SYSTEM_DATA", dir.toString());
        Files.createDirectories(dir.resolve("settings"));
        // The port 9090 is only written to the settings file; nothing in this test connects to it.
        Files.write(dir.resolve("settings/System.properties"), "web.secure.port=9090\n".getBytes(StandardCharsets.ISO_8859_1));
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            context.registerService(ConfigurationService.class, service(ConfigurationService.class,
                    (proxy, method, args) -> args[0] == WSDirectionSettings.WS_DIRECTION_SERVICE_ACTIVE ? Boolean.TRUE : null), null);
            context.registerService(ApplicationFrameworkService.class, service(ApplicationFrameworkService.class, (proxy, method, args) -> {
                ((Runnable) args[0]).run();
                return null;
            }), null);
            // Start order: first the direction service, then the adapter it tracks, then the REST
            // layer that reads from the service.
            new DirectionServiceActivator().start(context);
            new WSDirectionAdapterActivator().start(context);
            new DirectionRestServiceActivator().start(context);
            DirectionRestService api = context.getService(await(context, DirectionRestService.class));
            context.getService(await(context, WSDirectionManager.class)).setChassisDirection(30.0);

            // getDescription is called with null, and the first description returned must be the
            // web-service chassis with direction type "TrueNorth".
            DirectionDeviceDescription description = api.getDescription(null).iterator().next();
            assertEquals("WSChassis", description.getId().getId());
            assertEquals("TrueNorth", description.getDirectionType());
            // Devices are addressed by id and device-class strings, here "WSChassis" and
            // "CHASSIS", and the reported value is the 30.0 set above.
            assertEquals(30.0, api.getDirection("WSChassis", "CHASSIS").getDegrees());
            // A request names its north as a string; "TrueNorth" with 120.0 degrees is accepted
            // and read back as 120.0.
            api.requestDirectionChange("WSChassis", "CHASSIS", new DirectionChangeRequest("TrueNorth", 120.0, null, null));
            assertEquals(120.0, api.getDirection("WSChassis", "CHASSIS").getDegrees());
            // 360.0 is rejected with InvalidAngleRangeException, so the accepted range stops below
            // a full turn, while 120.0 lies inside it.
            assertThrows(InvalidAngleRangeException.class,
                    () -> api.requestDirectionChange("WSChassis", "CHASSIS", new DirectionChangeRequest("TrueNorth", 360.0, null, null)));
        } finally {
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    /**
     * Builds a JDK dynamic proxy for the single given interface, with every call going to the
     * handler.
     */
    private static <T> T service(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }
}
