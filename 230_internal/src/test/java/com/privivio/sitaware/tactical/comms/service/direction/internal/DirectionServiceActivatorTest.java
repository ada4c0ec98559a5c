/*
 * Runs the direction service activator and the direction web-service activator in an embedded OSGi
 * framework, sets the chassis direction through the web-service manager, then queries and changes
 * that direction through the direction service. Configuration and application services are JDK
 * proxies: the first enables the web-service direction adapter, and the second runs submitted work
 * at once. The same direction service object is used for reading directions, for listing
 * descriptions by device class and for change requests.
 */
package com.privivio.sitaware.tactical.comms.service.direction.internal;

import static com.privivio.sitaware.framework.osgi.ServiceAwait.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.privivio.sitaware.bm.admin.stc.core.settings.comms.WSDirectionSettings;
import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utilityjse.types.Direction;
import com.privivio.sitaware.tactical.comms.service.direction.DirectionDeviceId;
import com.privivio.sitaware.tactical.comms.service.direction.DirectionService;
import com.privivio.sitaware.tactical.comms.service.wsdirectionadapter.WSDirectionManager;
import com.privivio.sitaware.tactical.comms.service.wsdirectionadapter.internal.WSDirectionAdapterActivator;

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
 * The direction service tracks the direction adapters on the platform (here the chassis adapter that the
 * direction web-service bundle registers): it reports their last direction and hands on direction requests
 * of the adapter's type only.
 */
class DirectionServiceActivatorTest {

    @Test
    void theServiceReportsAndRequestsTheDirectionOfATrackedAdapter(@TempDir Path dir) throws Exception {
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            context.registerService(ConfigurationService.class, service(ConfigurationService.class,
                    (proxy, method, args) -> args[0] == WSDirectionSettings.WS_DIRECTION_SERVICE_ACTIVE ? Boolean.TRUE : null), null);
            context.registerService(ApplicationFrameworkService.class, service(ApplicationFrameworkService.class, (proxy, method, args) -> {
                ((Runnable) args[0]).run();
                return null;
            }), null);
            // The direction service starts before the web-service bundle, so the test relies on it
            // picking up the chassis adapter registered afterwards.
            new DirectionServiceActivator().start(context);
            new WSDirectionAdapterActivator().start(context);
            DirectionService directions = context.getService(await(context, DirectionService.class));
            // The chassis is set to 30.0 degrees through the web-service manager, and the
            // direction service must then report 30.0 for id "WSChassis" in class "CHASSIS".
            context.getService(await(context, WSDirectionManager.class)).setChassisDirection(30.0);
            DirectionDeviceId chassis = new DirectionDeviceId("WSChassis", "CHASSIS");

            assertEquals(30.0, directions.getDirection(chassis).getDegrees());
            assertEquals(chassis, directions.getDirectionDeviceDescriptionsForClass("CHASSIS").iterator().next().getId());
            // A TrueNorth request for 10.0 degrees, with both trailing arguments null, is passed
            // on to the adapter and read back as 10.0.
            directions.requestDirectionChange(chassis, new Direction.TrueNorth(10.0), null, null);
            assertEquals(10.0, directions.getDirection(chassis).getDegrees());
            // The same kind of request with MagneticNorth is refused with
            // IllegalArgumentException, because its direction type differs from the TrueNorth type
            // that the chassis accepted just before.
            assertThrows(IllegalArgumentException.class,
                    () -> directions.requestDirectionChange(chassis, new Direction.MagneticNorth(20.0), null, null));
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
