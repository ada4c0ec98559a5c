/*
 * Checks that the position REST activator, in an embedded OSGi framework, publishes a REST
 * position service over a stubbed position service. Positions are turned into their REST form when
 * read and back into the domain form when set, and a position without coordinates is not passed
 * on. The stub for the position service answers by method name and records each position it is
 * given. The stub for the application framework runs every running-listener at once. Both stubs
 * are registered after the activator starts, and the REST service is then obtained through await.
 */
package com.privivio.sitaware.tactical.comms.service.position.rest.a;

import static com.privivio.sitaware.framework.osgi.ServiceAwait.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;
import com.privivio.sitaware.tactical.comms.service.position.rest.PositionRestService;
import com.privivio.sitaware.tactical.comms.service.position.rest.model.Position;
import com.privivio.sitaware.tactical.comms.service.position.rest.model.PositionStatus;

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
 * The activator publishes the own-position REST API over the position service: positions travel in their REST form
 * both ways, a position without coordinates is not passed on, and the status is given in the REST form.
 */
class PositionRestActivatorTest {

    /**
     * Collects each argument that the stubbed setPosition receives, in call order.
     */
    private final List<Object> stored = new ArrayList<>();

    @Test
    void ownPositionIsServedAndSetInItsRestForm(@TempDir Path dir) throws Exception {
        // Points system data at the temporary directory by the property name SYSTEM_DATA.
        System.setProperty("SYSTEM_DATA", dir.toString());
        Files.createDirectories(dir.resolve("settings"));
        // Gives the web layer a secure port, written in Latin-1, the standard encoding of
        // properties files.
        Files.write(dir.resolve("settings/System.properties"), "web.secure.port=9090\n".getBytes(StandardCharsets.ISO_8859_1));
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            // The activator starts before the services it uses are registered.
            new PositionRestActivator().start(context);
            // A dynamic stub that answers by method name; any method not listed returns null.
            context.registerService(PositionService.class, service(PositionService.class, (proxy, method, args) -> {
                switch (method.getName()) {
                    case "getPosition":
                        // A domain position with latitude 55.5, longitude 12.5, altitude 40 and 7
                        // satellites as its last argument, the values checked in REST form below.
                        return new com.privivio.sitaware.tactical.comms.service.position.Position(55.5, 12.5, 40, 3f, null, 2, 1.5f, 90f, 7);
                    case "setPosition":
                        // The argument is kept as it arrives, so the test can check the domain
                        // form the REST service produced.
                        stored.add(args[0]);
                        return null;
                    case "getStatus":
                        return com.privivio.sitaware.tactical.comms.service.position.PositionStatus.NO_FIX;
                    // The REST service reports this as isPositionManuallySet, checked below.
                    case "isPositionManuallyUpdated":
                        return true;
                    default:
                        return null;
                }
            }), null);
            // Runs each running-listener at once, so the activator proceeds as if the application
            // were already running.
            context.registerService(ApplicationFrameworkService.class, service(ApplicationFrameworkService.class, (proxy, method, args) -> {
                if (method.getName().equals("addApplicationRunningListener")) {
                    ((Runnable) args[0]).run();
                }
                return null;
            }), null);
            // The REST service is looked up through await, after both stubs have been registered.
            PositionRestService api = context.getService(await(context, PositionRestService.class));

            Position position = api.getPosition();
            assertEquals(55.5, position.getLatitude());
            assertEquals(12.5, position.getLongitude());
            assertEquals(40, position.getAltitude());
            // Satellites map from the last constructor argument of the domain position.
            assertEquals(7, position.getNumberOfSatellites());
            assertEquals(PositionStatus.NO_FIX, api.getStatus());
            assertEquals(true, api.isPositionManuallySet());

            // An empty REST position has no coordinates and must not reach the position service.
            api.setPosition(new Position());
            // Latitude 56.0 and longitude 10.0 with everything else empty; this is the one
            // position that gets passed on.
            api.setPosition(new Position(56.0, 10.0, null, null, null, 0, null, null, null));
            assertEquals(1, stored.size(), "the position without coordinates is not passed on");
            com.privivio.sitaware.tactical.comms.service.position.Position set =
                    (com.privivio.sitaware.tactical.comms.service.position.Position) stored.get(0);
            assertEquals(56.0, set.getLatitude());
            assertEquals(10.0, set.getLongitude());
            // A null altitude stays null in the domain form and is not turned into a default.
            assertNull(set.getAltitude());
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
