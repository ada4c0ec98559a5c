/*
 * Starts an embedded OSGi framework, starts UnitRestActivator on its context, then registers proxy
 * unit and application-framework services and waits for the UnitRestService the activator
 * publishes. Through that service it fetches changes since a token and updates a unit, checking
 * that values cross between the REST DTOs and the domain Unit intact. A unit service proxy records
 * each call into a shared list, so the test can check which service method a REST call reached and
 * with what argument. A second test prints a change set whose deleted units were never set.
 */
package com.privivio.sitaware.tactical.comms.service.unit.rest.a;

import static com.privivio.sitaware.framework.osgi.ServiceAwait.await;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.bm.admin.unit.Unit;
import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.tactical.comms.service.unit.UnitChanges;
import com.privivio.sitaware.tactical.comms.service.unit.UnitService;
import com.privivio.sitaware.tactical.comms.service.unit.rest.UnitRestService;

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
 * The activator publishes the unit REST API over the unit service: units travel in their REST form both ways, and a
 * token asks only for the changes since it.
 */
class UnitRestActivatorTest {

    /**
     * Holds one entry per unit-service call, in call order: the method name, followed by a colon
     * and the first argument when there are arguments.
     */
    private final List<Object> calls = new ArrayList<>();

    @Test
    void unitsAreServedAndUpdatedInTheirRestForm(@TempDir Path dir) throws Exception {
        // The system data directory and its settings file with the web port are written before the
        // framework starts, so both exist when the REST service is set up.
        System.setProperty("SYSTEM_DATA", dir.toString());
        Files.createDirectories(dir.resolve("settings"));
        Files.write(dir.resolve("settings/System.properties"), "web.secure.port=9090\n".getBytes(StandardCharsets.ISO_8859_1));
        // The first FrameworkFactory that ServiceLoader finds is used, and its storage lives in
        // the temporary directory so each run starts from an empty bundle cache.
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            // The activator is started before the services it works over are registered.
            new UnitRestActivator().start(context);
            Unit alpha = new Unit();
            alpha.setDisplayName("Alpha");
            alpha.setFQN("1.2.3");
            alpha.setMissionId(2);
            // getUnitsChangedSinceToken answers token 6 with Alpha as updated and nothing deleted.
            // updateUnit renames the unit it is given and returns that same object, so any change
            // the test sees must have passed through the domain form. Every other method returns
            // null.
            context.registerService(UnitService.class, service(UnitService.class, (proxy, method, args) -> {
                calls.add(method.getName() + (args == null ? "" : ":" + args[0]));
                switch (method.getName()) {
                    case "getUnitsChangedSinceToken":
                        return new UnitChanges(6L, List.of(alpha), List.of());
                    case "updateUnit":
                        ((Unit) args[0]).setDisplayName("Alpha updated");
                        return args[0];
                    default:
                        return null;
                }
            }), null);
            // The running-listener is run at once, as though the application were already up, so
            // whatever the activator defers until then happens during this registration.
            context.registerService(ApplicationFrameworkService.class, service(ApplicationFrameworkService.class, (proxy, method, args) -> {
                if (method.getName().equals("addApplicationRunningListener")) {
                    ((Runnable) args[0]).run();
                }
                return null;
            }), null);
            // Blocks until the activator's UnitRestService is registered, then takes the service
            // from its reference.
            UnitRestService api = context.getService(await(context, UnitRestService.class));

            // Token 5 reaches the unit service unchanged, giving the recorded call
            // "getUnitsChangedSinceToken:5". The token returned is the service's 6, not one
            // computed from 5.
            com.privivio.sitaware.tactical.comms.service.unit.rest.dto.UnitChanges changes = api.getUnits(5L);
            assertEquals("getUnitsChangedSinceToken:5", calls.get(0));
            assertEquals(6L, changes.getToken());
            com.privivio.sitaware.tactical.comms.service.unit.rest.dto.Unit unit = changes.getUpdatedUnits().iterator().next();
            assertEquals("Alpha", unit.getDisplayName());
            assertEquals("1.2.3", unit.getFQN());

            // The DTO goes to the domain form and back: the display name shows the proxy's rename,
            // while the FQN and mission id 2 set on Alpha come back unchanged.
            com.privivio.sitaware.tactical.comms.service.unit.rest.dto.Unit updated = api.updateUnit(unit);
            assertEquals("Alpha updated", updated.getDisplayName());
            assertEquals("1.2.3", updated.getFQN());
            assertEquals(2, updated.getMissionId());
        } finally {
            // Stopping happens in finally so the framework is shut down even when an assertion
            // fails; the wait is capped at 5000 ms.
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    /**
     * A change set with only one of its unit collections, as read from a body that leaves the other out, still prints.
     */
    @Test
    void aChangeSetWithoutDeletedUnitsPrints() {
        // Only the token and an empty updated-units list are set, and the deleted units are left
        // unset. The expected text "UnitChanges{6\n}" shows the token followed by a line break,
        // with nothing added for the empty list.
        com.privivio.sitaware.tactical.comms.service.unit.rest.dto.UnitChanges changes = new com.privivio.sitaware.tactical.comms.service.unit.rest.dto.UnitChanges();
        changes.setToken(6L);
        changes.setUpdatedUnits(List.of());
        assertEquals("UnitChanges{6\n}", changes.toString());
    }

    /**
     * Builds a dynamic proxy that implements the given interface, defined by that interface's
     * class loader, and routes every call to the handler.
     */
    private static <T> T service(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }
}
