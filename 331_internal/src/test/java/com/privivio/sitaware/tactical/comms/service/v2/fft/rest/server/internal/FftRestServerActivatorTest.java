/*
 * Boots an embedded OSGi framework in a temporary directory and starts the FFT REST activator. It
 * then registers proxy implementations of the track services, the id mapper and the application
 * framework service. Once FftApi is found, it sends a GET for a random track id through
 * LocalRestServices. It checks that exactly one getPosition call reached the track service, and
 * that the answer carries the mapped volatile id, the latitude and the report time.
 */
package com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal;

import static com.privivio.sitaware.framework.osgi.ServiceAwait.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.framework.utility.registration.LocalRestServices;
import com.privivio.sitaware.platform.utilities.IdConverter;
import com.privivio.sitaware.tactical.comms.service.fft.server.internalapi.compatibility.IdMapper;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.ExternalTrackAggregationService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.ExternalTrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackTacticalService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.TrackPosition;
import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.api.FftApi;
import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.model.PositionDto;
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
 * The activator publishes the FFT v2 REST API over the FFT track services; positions are served as JSON under the volatile id of
 * their track, with their report time as ISO-8601 text.
 */
class FftRestServerActivatorTest {

    /**
     * Method names seen by the TrackService proxy. The list is fresh for each test instance.
     */
    private final List<Object> calls = new ArrayList<>();

    @Test
    void aPositionIsServedUnderTheVolatileIdOfItsTrack(@TempDir Path dir) throws Exception {
        // The REST services are registered for the web port of the system settings.
        System.setProperty("SYSTEM_DATA", dir.toString());
        Files.createDirectories(dir.resolve("settings"));
        Files.write(dir.resolve("settings/System.properties"), "web.secure.port=9090\n".getBytes(StandardCharsets.ISO_8859_1));
        // First FrameworkFactory on the class path. Its storage goes to the osgi folder inside the
        // temp directory.
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            // Built on the system bundle context before the activator starts. The request below
            // goes through it.
            LocalRestServices rest = new LocalRestServices(context);
            new FftRestServerActivator().start(context);
            context.registerService(TrackService.class, service(TrackService.class, (proxy, method, args) -> {
                calls.add(method.getName());
                // Every call records its method name and answers with a position for the UUID
                // passed first, reported at 2000, latitude 55.5 and longitude 12.5.
                return new TrackPosition((UUID) args[0], 2000L, 55.5, 12.5);
            }), null);
            // These return null for any call and record nothing, so the calls assertion covers
            // TrackService alone.
            context.registerService(TrackTacticalService.class, service(TrackTacticalService.class, (proxy, method, args) -> null), null);
            context.registerService(ExternalTrackService.class, service(ExternalTrackService.class, (proxy, method, args) -> null), null);
            context.registerService(ExternalTrackAggregationService.class, service(ExternalTrackAggregationService.class, (proxy, method, args) -> null), null);
            // Answers 17L for any call, the volatile id the position is expected to carry.
            context.registerService(IdMapper.class, service(IdMapper.class, (proxy, method, args) -> 17L), null);
            // The web services are published once the application runs, which is at once here.
            context.registerService(ApplicationFrameworkService.class, service(ApplicationFrameworkService.class, (proxy, method, args) -> {
                // Runs the listener synchronously on the registering thread. Other methods return
                // null.
                if (method.getName().equals("addApplicationRunningListener")) {
                    ((Runnable) args[0]).run();
                }
                return null;
            }), null);
            // The returned reference is unused. The request is sent only after await returns for
            // FftApi.
            await(context, FftApi.class);

            Response response = rest.request("/fft/v2/positions/" + UUID.randomUUID()).get();
            // Buffering lets the entity be read twice, once as raw JSON and once as PositionDto.
            // Without it, the second readEntity throws IllegalStateException.
            response.bufferEntity();
            String json = response.readEntity(String.class);
            PositionDto position = response.readEntity(PositionDto.class);

            // v2 clients know tracks by their volatile ids, wrapped in a UUID.
            assertEquals(List.of("getPosition"), calls);
            // The requested random UUID does not come back. Instead, the id mapper's 17 is wrapped
            // in a UUID.
            assertEquals(IdConverter.wrapVolatileIdInUuid(17), position.getTrackId());
            assertEquals(55.5f, position.getLatitude());
            // 2000 ms after the epoch must appear as ISO text, not as a number. The raw JSON
            // serves as the failure message.
            assertTrue(json.contains("\"reportTime\":\"1970-01-01T00:00:02Z\""), json);
        } finally {
            framework.stop();
            // Waits up to 5000 ms because stop returns before the framework has finished stopping.
            framework.waitForStop(5000);
        }
    }

    /**
     * JDK dynamic proxy implementing just the given interface with that interface's class loader,
     * returned through a checked type.cast.
     */
    private static <T> T service(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }
}
