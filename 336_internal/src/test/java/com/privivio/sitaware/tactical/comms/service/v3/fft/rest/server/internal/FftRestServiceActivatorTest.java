/*
 * Starts an embedded OSGi framework, runs FftRestServiceActivator and then registers proxy
 * implementations of the four track services and the application framework service. Order matters:
 * the activator starts first and picks up the services as they appear. The application framework
 * proxy runs the running listener at once, so the REST API gets published, and await blocks until
 * FftApi is registered. A GET on the v3 positions path then checks the mission set TrackService
 * received, the fields of the returned DTO and the report-time text in the raw JSON.
 */
package com.privivio.sitaware.tactical.comms.service.v3.fft.rest.server.internal;

import static com.privivio.sitaware.framework.osgi.ServiceAwait.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.framework.utility.registration.LocalRestServices;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.ExternalTrackAggregationService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.ExternalTrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackTacticalService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.TrackPosition;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model.PositionDto;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.server.internal.api.FftApi;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

import javax.ws.rs.core.Response;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * The activator publishes the FFT v3 REST API over the FFT track services; the position of a track in the missions asked for is
 * read from the track service and answered as JSON, its report time as ISO-8601 text.
 */
class FftRestServiceActivatorTest {

    /**
     * Collects each mission-id collection that TrackService receives, so the assert can check both
     * the missions and that exactly one call was made.
     */
    private final List<Object> calls = new ArrayList<>();

    @Test
    void thePositionOfATrackInTheMissionsAskedForIsServed(@TempDir Path dir) throws Exception {
        // The REST services are registered for the web port of the system settings.
        System.setProperty("SYSTEM_DATA", dir.toString());
        Files.createDirectories(dir.resolve("settings"));
        Files.write(dir.resolve("settings/System.properties"), "web.secure.port=9090\n".getBytes(StandardCharsets.ISO_8859_1));
        // Takes the first FrameworkFactory on the classpath and keeps its storage under the
        // temporary directory.
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            LocalRestServices rest = new LocalRestServices(context);
            new FftRestServiceActivator().start(context);
            context.registerService(TrackService.class, service(TrackService.class, (proxy, method, args) -> {
                // Copied into a HashSet so the later comparison with Set.of ignores order and the
                // kind of collection the endpoint passed.
                calls.add(new HashSet<>((Collection<?>) args[1]));
                // The asserts below tie 2000 to the report time, in epoch milliseconds, and 12.5
                // to the longitude.
                return new TrackPosition((UUID) args[0], 2000L, 55.5, 12.5);
            }), null);
            // These services are only present; every call to them returns null.
            context.registerService(TrackTacticalService.class, service(TrackTacticalService.class, (proxy, method, args) -> null), null);
            context.registerService(ExternalTrackService.class, service(ExternalTrackService.class, (proxy, method, args) -> null), null);
            context.registerService(ExternalTrackAggregationService.class, service(ExternalTrackAggregationService.class, (proxy, method, args) -> null), null);
            // The web services are published once the application runs, which is at once here.
            context.registerService(ApplicationFrameworkService.class, service(ApplicationFrameworkService.class, (proxy, method, args) -> {
                // Only the running-listener registration does anything, and every other method
                // returns null.
                if (method.getName().equals("addApplicationRunningListener")) {
                    ((Runnable) args[0]).run();
                }
                return null;
            }), null);
            // Without this wait, the request could run before the API is published.
            await(context, FftApi.class);

            UUID trackId = UUID.randomUUID();
            // Sends two values for missionId, "A" and "C".
            Response response = rest.request("/fft/v3/positions/" + trackId).query("missionId", "A", "C").get();
            // Buffering lets the body be read twice: once as raw JSON text and once mapped to
            // PositionDto.
            response.bufferEntity();
            String json = response.readEntity(String.class);
            PositionDto position = response.readEntity(PositionDto.class);

            // Exactly one call, with "A" and "C" turned into the MissionId constants.
            assertEquals(List.of(Set.of(MissionId.A, MissionId.C)), calls);
            assertEquals(trackId, position.getTrackId());
            // 12.5 is exact in float, so the value narrowed from double compares equal.
            assertEquals(12.5f, position.getLongitude());
            assertEquals(2000L, position.getReportTime().toInstant().toEpochMilli());
            // 2000 ms after the epoch is written as ISO-8601 UTC text, 1970-01-01T00:00:02Z, not
            // as a number.
            assertTrue(json.contains("\"reportTime\":\"1970-01-01T00:00:02Z\""), json);
        } finally {
            framework.stop();
            // Waits up to 5000 ms for the shutdown to finish, so the next test starts on a stopped
            // framework.
            framework.waitForStop(5000);
        }
    }

    /**
     * Creates a dynamic proxy for the one interface, and every call on it, equals and hashCode
     * included, goes to the handler.
     */
    private static <T> T service(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }
}
