/*
 * Runs the REST adapter activator and the direction web-service activator together in an embedded
 * OSGi framework, posts a turret direction through the REST API and checks the turret adapter that
 * gets registered. Configuration and application services are JDK proxies: the first switches the
 * web-service direction adapter on, and the second runs submitted work at once, so the posted
 * direction is already in place when the adapter is read. A settings file under SYSTEM_DATA
 * supplies the web port that the REST services need.
 */
package com.privivio.sitaware.tactical.comms.service.direction.adapter.rest.internal;

import static com.privivio.sitaware.framework.osgi.ServiceAwait.await;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.bm.admin.stc.core.settings.comms.WSDirectionSettings;
import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utilityjse.types.Direction;
import com.privivio.sitaware.tactical.comms.service.direction.adapter.DirectionDeviceAdapter;
import com.privivio.sitaware.tactical.comms.service.direction.adapter.DirectionDeviceListener;
import com.privivio.sitaware.tactical.comms.service.direction.adapter.rest.DirectionManagerRestService;
import com.privivio.sitaware.tactical.comms.service.wsdirectionadapter.internal.WSDirectionAdapterActivator;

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
 * The direction-manager REST API hands a turret direction to the direction web-service bundle, which then
 * registers the turret direction adapter with that direction.
 */
class DirectionAdapterActivatorRestTest {

    @Test
    void aTurretDirectionPostedOverRestRegistersTheTurretAdapter(@TempDir Path dir) throws Exception {
        // The REST services are registered for the web port of the system settings.
        System.setProperty("SYSTEM_DATA", dir.toString());
        Files.createDirectories(dir.resolve("settings"));
        // Only the secure port is written, encoded as ISO-8859-1, the encoding that Properties
        // reads from a byte stream.
        Files.write(dir.resolve("settings/System.properties"), "web.secure.port=9090\n".getBytes(StandardCharsets.ISO_8859_1));
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            // The configuration proxy answers Boolean.TRUE only when its first argument is the
            // very WS_DIRECTION_SERVICE_ACTIVE key object, compared with ==, and answers null for
            // every other key.
            context.registerService(ConfigurationService.class, service(ConfigurationService.class,
                    (proxy, method, args) -> args[0] == WSDirectionSettings.WS_DIRECTION_SERVICE_ACTIVE ? Boolean.TRUE : null), null);
            // Each call to this proxy runs the Runnable passed as its first argument on the
            // calling thread and returns null, so work handed to the application service finishes
            // before the call returns.
            context.registerService(ApplicationFrameworkService.class, service(ApplicationFrameworkService.class, (proxy, method, args) -> {
                ((Runnable) args[0]).run();
                return null;
            }), null);
            // The REST activator starts first and the web-service bundle second; the REST service
            // is then obtained through await.
            new DirectionAdapterActivatorRest().start(context);
            new WSDirectionAdapterActivator().start(context);
            DirectionManagerRestService api = context.getService(await(context, DirectionManagerRestService.class));

            api.setTurretDirection(15.0);

            DirectionDeviceAdapter turret = context.getService(context.getServiceReference(DirectionDeviceAdapter.class));
            List<Direction> seen = new ArrayList<>();
            // The listener is added only after the direction was posted, so the check that the
            // first direction seen is 15.0 relies on the adapter calling a new listener with its
            // current direction.
            turret.addDirectionDeviceListener((DirectionDeviceListener) (adapter, direction) -> seen.add(direction));
            assertEquals("WSTurret", turret.getId());
            assertEquals(15.0, seen.get(0).getDegrees());
        } finally {
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    /**
     * Builds a JDK dynamic proxy that implements just the given interface and routes every method
     * call to the handler.
     */
    private static <T> T service(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }
}
