/*
 * Starts an OSGi framework on a temporary storage directory, registers proxy configuration and
 * application framework services, and starts the direction activator by hand. It then drives the
 * published WSDirectionManager and checks through the service registry that a chassis direction
 * makes a DirectionDeviceAdapter appear and report directions, and that a null direction removes
 * it.
 */
package com.privivio.sitaware.tactical.comms.service.wsdirectionadapter.internal;

import static com.privivio.sitaware.framework.osgi.ServiceAwait.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.privivio.sitaware.bm.admin.stc.core.settings.comms.WSDirectionSettings;
import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utilityjse.types.Direction;
import com.privivio.sitaware.tactical.comms.service.direction.adapter.DirectionDeviceAdapter;
import com.privivio.sitaware.tactical.comms.service.direction.adapter.DirectionDeviceListener;
import com.privivio.sitaware.tactical.comms.service.wsdirectionadapter.WSDirectionManager;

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
 * With direction.ws.activate on, the activator publishes the direction web service; a chassis direction sent
 * to it registers the chassis direction adapter with that direction, and an empty one withdraws it.
 */
class WSDirectionAdapterActivatorTest {

    @Test
    void aChassisDirectionRegistersTheChassisAdapterAndAnEmptyOneWithdrawsIt(@TempDir Path dir) throws Exception {
        // The first FrameworkFactory on the class path builds the framework, and its storage goes
        // in the JUnit temporary directory so each run gets its own bundle cache.
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            // Answers Boolean.TRUE only when the key is the very WS_DIRECTION_SERVICE_ACTIVE
            // object, compared by identity, and null for any other key.
            context.registerService(ConfigurationService.class, service(ConfigurationService.class,
                    (proxy, method, args) -> args[0] == WSDirectionSettings.WS_DIRECTION_SERVICE_ACTIVE ? Boolean.TRUE : null), null);
            // Every call runs its first argument as a Runnable at once on the calling thread, so
            // work the activator hands over is done before the call returns.
            context.registerService(ApplicationFrameworkService.class, service(ApplicationFrameworkService.class, (proxy, method, args) -> {
                ((Runnable) args[0]).run();
                return null;
            }), null);
            new WSDirectionAdapterActivator().start(context);
            WSDirectionManager manager = context.getService(await(context, WSDirectionManager.class));

            // The adapter reference is looked up only after this first direction, because the
            // chassis adapter is registered when a chassis direction arrives.
            manager.setChassisDirection(45.0);
            DirectionDeviceAdapter chassis = context.getService(context.getServiceReference(DirectionDeviceAdapter.class));
            List<Direction> seen = new ArrayList<>();
            // The listener is added after 45 was set, yet the assertion below expects 45 first, so
            // adding a listener must report the current direction.
            chassis.addDirectionDeviceListener((DirectionDeviceListener) (adapter, direction) -> seen.add(direction));
            manager.setChassisDirection(90.0);

            assertEquals("CHASSIS", chassis.getDeviceClass());
            assertEquals(List.of(45.0, 90.0), List.of(seen.get(0).getDegrees(), seen.get(1).getDegrees()));
            manager.setChassisDirection(null);
            // After a null direction the registry holds no DirectionDeviceAdapter.
            assertNull(context.getServiceReference(DirectionDeviceAdapter.class));
        } finally {
            // The framework is stopped even when an assertion fails, with up to 5000 ms to finish.
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    /**
     * Builds a dynamic proxy of the interface that sends every call, with its Method and
     * arguments, to the handler.
     */
    private static <T> T service(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }
}
