/*
 * Starts an OSGi framework whose storage and system settings live in a JUnit temporary directory.
 * The route execution activator is started on that framework's bundle context, and only then are
 * the configuration service and proxy implementations of the position, unit and FFT services
 * registered. Once RouteExecutionService appears, the test walks a route through its life: there
 * is no status before any route, a route without waypoints is rejected, distances are reported
 * while it executes, and nothing is executing after it ends.
 */
package com.privivio.sitaware.tactical.comms.service.routeexecution.internal;

import static com.privivio.sitaware.framework.osgi.ServiceAwait.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.internal.ConfigurationServiceImpl;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.tactical.comms.service.fft.FftService;
import com.privivio.sitaware.tactical.comms.service.position.Position;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;
import com.privivio.sitaware.tactical.comms.service.position.PositionStatus;
import com.privivio.sitaware.tactical.comms.service.routeexecution.RouteExecutionService;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.CurrentRouteStatus;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.Route;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.Waypoint;
import com.privivio.sitaware.tactical.comms.service.unit.UnitService;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

import javax.xml.datatype.DatatypeFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * Once its services are there, the activator publishes route execution: a route being executed reports the distance
 * from the own position to its next and final waypoints; with no route there is no status and no waypoint to switch to.
 */
class RouteExecutionServiceActivatorTest {

    @Test
    void executedRouteReportsTheDistancesFromTheOwnPosition(@TempDir Path dir) throws Exception {
        // The system data directory points at the temp directory; the configuration service
        // created below reads settings/System.properties under it, so the folder and file are
        // written first.
        System.setProperty(DataType.SYSTEM_DATA.getKey(), dir.toString());
        Files.createDirectories(dir.resolve("settings"));
        Files.write(dir.resolve("settings/System.properties"), "web.secure.port=9090\n".getBytes(StandardCharsets.ISO_8859_1));
        // The first FrameworkFactory found on the class path creates the framework, with its
        // storage in osgi under the temp directory.
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        RouteExecutionServiceActivator activator = new RouteExecutionServiceActivator();
        try {
            BundleContext context = framework.getBundleContext();
            // The activator is started before the services below exist; await further down waits
            // until RouteExecutionService has been registered.
            activator.start(context);
            context.registerService(ConfigurationService.class, new ConfigurationServiceImpl(
                    new PersistenceStorageImpl(DataType.SYSTEM_DATA, new PersistenceStorageInternalImpl())), null);
            // The position proxy reports latitude 55.0 and longitude 12.0 with a fix available;
            // every other method returns null.
            context.registerService(PositionService.class, service(PositionService.class, (proxy, method, args) ->
                    method.getName().equals("getPosition") ? new Position(55.0, 12.0, null, null, null, 0, null, null, null)
                            : method.getName().equals("getStatus") ? PositionStatus.FIX_AVAILABLE : null), null);
            // The unit and FFT proxies answer null to every call.
            context.registerService(UnitService.class, service(UnitService.class, (proxy, method, args) -> null), null);
            context.registerService(FftService.class, service(FftService.class, (proxy, method, args) -> null), null);
            RouteExecutionService routes = context.getService(await(context, RouteExecutionService.class));
            assertNull(routes.getCurrentStatus());
            // With no route executing there is no waypoint to switch to, so switching throws
            // instead of doing nothing.
            assertThrows(IllegalStateException.class, () -> routes.switchToWaypoint(1));
            Route route = new Route();
            route.setName("North");
            route.setStartTime(DatatypeFactory.newInstance().newXMLGregorianCalendar(new GregorianCalendar()));
            List<Waypoint> waypoints = List.of(waypoint(0, 55.01), waypoint(1, 55.02));
            // The two points go only into allPoints here; with the waypoints list still empty,
            // executeRoute must reject the route and leave nothing executing.
            route.getAllPoints().addAll(waypoints);
            assertThrows(IllegalArgumentException.class, () -> routes.executeRoute(route), "no waypoints");
            assertNull(routes.getExecutingRoute());

            // The same two points now also fill waypoints, which is what the second executeRoute
            // call accepts.
            route.getWaypoints().addAll(waypoints);
            routes.executeRoute(route);
            CurrentRouteStatus status = routes.getCurrentStatus();

            // Waypoint 0 lies 0.01 degree north of the own position: 0.01 times about 111195 m per
            // degree of latitude is about 1112 m. The final waypoint, 0.02 degree north, is about
            // 2224 m away, and each distance is checked within 10 m.
            assertEquals(0, status.getNextWaypoint().getIndex());
            assertEquals(1112, status.getDistanceToNextWaypoint(), 10);
            assertEquals(2224, status.getDistanceToFinalWaypoint(), 10);
            // Ending execution clears the executing route, and the activator is stopped before the
            // framework is.
            routes.endRouteExecution();
            assertNull(routes.getExecutingRoute());
            activator.stop(context);
        } finally {
            // The framework is stopped in finally and given up to 5000 ms, so a failed assertion
            // does not leave it running.
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    /**
     * Every waypoint shares longitude 12.0 with the own position, so its distance is purely
     * north-south and follows from the latitude alone.
     */
    private static Waypoint waypoint(int index, double latitude) {
        Waypoint waypoint = new Waypoint();
        waypoint.setIndex(index);
        waypoint.setLatitude(latitude);
        waypoint.setLongitude(12.0);
        return waypoint;
    }

    /**
     * A dynamic proxy implements the one given interface with the handler, and type.cast gives it
     * that interface type without an unchecked cast.
     */
    private static <T> T service(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }
}
