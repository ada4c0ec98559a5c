/*
 * Runs FftRestServiceActivator inside an embedded OSGi framework and drives its published REST
 * services end to end. The services it depends on are registered afterwards as dynamic proxies.
 * Their handlers append method names and selected arguments to one shared list, so each step can
 * check which underlying call a REST call became and with what. The list is cleared before every
 * step, and await blocks until the REST service a step needs has been registered.
 */
package com.privivio.sitaware.tactical.comms.service.fft.rest.internal;

import static com.privivio.sitaware.framework.osgi.ServiceAwait.await;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.framework.utility.registration.LocalRestServices;
import com.privivio.sitaware.tactical.comms.service.dismounted.DismountedService;
import com.privivio.sitaware.tactical.comms.service.dismounted.rest.DismountedRestService;
import com.privivio.sitaware.tactical.comms.service.fft.FftService;
import com.privivio.sitaware.tactical.comms.service.fft.Track;
import com.privivio.sitaware.tactical.comms.service.fft.TrackSet;
import com.privivio.sitaware.tactical.comms.service.fft.provider.ExternalIdRegistry;
import com.privivio.sitaware.tactical.comms.service.fft.rest.FftRestService;
import com.privivio.sitaware.tactical.comms.service.fft.rest.dto.TrackInformationBasic;
import com.privivio.sitaware.tactical.comms.service.fft.provider.ProvidedTrack;
import com.privivio.sitaware.tactical.comms.service.fft.provider.WSTrackProvider;
import com.privivio.sitaware.tactical.comms.service.fft.rest.provider.ExternalIdRegistryRestService;
import com.privivio.sitaware.tactical.comms.service.fft.rest.provider.TrackProviderException;
import com.privivio.sitaware.tactical.comms.service.fft.rest.provider.TrackProviderRestService;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.Set;

import javax.ws.rs.core.Response;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * The activator publishes the v1 FFT REST services over the FFT SOAP services: the fields asked for choose the SOAP
 * call, whose tracks are served converted; an external id is registered with the registry.
 */
class FftRestServiceActivatorTest {

    /**
     * Shared by all handlers; each step clears it first, so positions 0 and 1 refer to that step's
     * calls alone.
     */
    private final List<Object> calls = new ArrayList<>();

    @Test
    void tracksAreServedByTheFieldsAskedForExternalIdsRegisteredTheDismountedStateServedAndProvidedTracksTaken(@TempDir Path dir) throws Exception {
        // The REST services are registered for the web port of the system settings.
        System.setProperty("SYSTEM_DATA", dir.toString());
        Files.createDirectories(dir.resolve("settings"));
        // Written in ISO 8859-1, the encoding Properties.load uses for streams, under the settings
        // folder of the SYSTEM_DATA directory set just above.
        Files.write(dir.resolve("settings/System.properties"), "web.secure.port=9090\n".getBytes(StandardCharsets.ISO_8859_1));
        // Takes the first FrameworkFactory on the class path and keeps the bundle cache in the
        // temporary directory.
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            LocalRestServices rest = new LocalRestServices(context);
            // The activator starts before any of its dependencies exist; each service below is
            // registered afterwards, and await waits for the REST service that results.
            new FftRestServiceActivator().start(context);
            // Records the method name and the first argument. Every call is answered with token 8
            // and one track, id 4 at 55.5, 12.25, with no track information.
            context.registerService(FftService.class, service(FftService.class, (proxy, method, args) -> {
                calls.add(method.getName());
                calls.add(args[0]);
                return new TrackSet(8L, Set.of(new Track(4L, 1000L, 55.5, 12.25, null)), Set.of());
            }), null);
            context.registerService(ExternalIdRegistry.class, service(ExternalIdRegistry.class, (proxy, method, args) -> {
                calls.add(method.getName());
                // args[1] is the track id; the provider name in args[0] is not recorded.
                calls.add(args[1]);
                return null;
            }), null);
            // The web services are published once the application runs, which is at once here.
            context.registerService(ApplicationFrameworkService.class, service(ApplicationFrameworkService.class, (proxy, method, args) -> {
                // Runs the listener on the spot, so anything deferred until the application runs
                // happens during this registration.
                if (method.getName().equals("addApplicationRunningListener")) {
                    ((Runnable) args[0]).run();
                }
                return null;
            }), null);
            FftRestService fft = context.getService(await(context, FftRestService.class));

            int[] missions = {3};
            // Fields "Info" and "own" with token 5; the assertions show they select the SOAP call
            // that includes track information and the own track, with the capitalised "Info"
            // accepted.
            com.privivio.sitaware.tactical.comms.service.fft.rest.dto.TrackSet served = (com.privivio.sitaware.tactical.comms.service.fft.rest.dto.TrackSet) fft.getAllTracksBelongingToMissions(
                    missions, 5L, List.of("Info", "own"));

            assertEquals("getUpdatedTrackInformationBelongingToMissionsIncludingOwn", calls.get(0));
            // The mission ids reach the SOAP call unchanged, compared element by element.
            assertArrayEquals(missions, (int[]) calls.get(1));
            // The token and the track position come from the SOAP TrackSet, converted into the
            // REST TrackSet.
            assertEquals(8L, served.getToken());
            assertEquals(55.5, served.getTracks().iterator().next().getLatitude(), 0.0001);

            // A token with fields naming neither info nor own still asks only for the tracks updated after it.
            calls.clear();
            fft.getAllTracksBelongingToMissions(missions, 5L, List.of());
            assertEquals("getUpdatedTracksAfterTokenBelongingToMissions", calls.get(0));

            // A client's own track information without custom attributes is passed on.
            calls.clear();
            fft.setClientOwnTrackInformation("BRAVO-2", new TrackInformationBasic("V1", new String[] {"BRAVO-2"}, 1000L));
            // Exactly one call, with "BRAVO-2" as its first argument.
            assertEquals(List.of("setClientOwnTrackInformation", "BRAVO-2"), calls);

            // An alias is registered over REST with both its provider name and track id.
            calls.clear();
            await(context, ExternalIdRegistryRestService.class);
            // A POST without a body to the path of provider name and id answers 204 No Content
            // once the registry accepts it.
            assertEquals(204, rest.request("/v1/external-registry/AIS/211331640").post(null).getStatus());
            assertEquals(List.of("registerExternalId", "211331640"), calls);

            // The dismounted endpoint appears with the dismounted service.
            calls.clear();
            context.registerService(DismountedService.class, service(DismountedService.class, (proxy, method, args) -> {
                // Calls with arguments record the id of the Track passed, and calls without
                // arguments record their method name; every call answers the same DismountedState.
                calls.add(args == null ? method.getName() : ((Track) args[0]).getId());
                return new com.privivio.sitaware.tactical.comms.service.dismounted.DismountedState(true, 12L);
            }), null);
            DismountedRestService dismounted = context.getService(await(context, DismountedRestService.class));
            // Mounting id 12 reaches the dismounted service as a Track with id 12, and the state
            // read next is the one that service returned.
            dismounted.mount(12L);
            assertEquals(12L, dismounted.getState().getMountedTrackId());
            assertEquals(List.of(12L, "getState"), calls);

            // So does the track provider endpoint with the track provider; a provider's refusal is a bad request.
            calls.clear();
            context.registerService(WSTrackProvider.class, service(WSTrackProvider.class, (proxy, method, args) -> {
                // Provider "Unknown" throws the provider package's TrackProviderException, which
                // the assertion below sees as a bad request over REST.
                if (args[0].equals("Unknown")) {
                    throw new com.privivio.sitaware.tactical.comms.service.fft.provider.TrackProviderException("No provider Unknown");
                }
                if (method.getName().equals("putCompleteProvidedTrackSet")) {
                    calls.add(((com.privivio.sitaware.tactical.comms.service.fft.provider.ProvidedTrackInformation) ((Collection<?>) args[1]).iterator().next()).getTrackId());
                }
                // The tracks are the last argument of both put methods, so the latitude of the
                // first track is recorded for either call.
                calls.add(((ProvidedTrack) ((Collection<?>) args[args.length - 1]).iterator().next()).getLatitude());
                return null;
            }), null);
            TrackProviderRestService provider = context.getService(await(context, TrackProviderRestService.class));
            provider.putProvidedTrack("AIS", Set.of(new com.privivio.sitaware.tactical.comms.service.fft.rest.provider.ProvidedTrack("7", 55.5, 12.25, 1000L)));
            // A single entry shows that only the single-set put ran, with the REST track converted
            // and its latitude kept.
            assertEquals(List.of(55.5), calls);
            assertEquals(Response.Status.BAD_REQUEST, assertThrows(TrackProviderException.class,
                    () -> provider.putProvidedTrack("Unknown", Set.of())).getResponse());

            // A provider's complete track set is put over REST with its track information and its tracks in one body.
            calls.clear();
            // One JSON body carries both arrays; the complete-set call records the track
            // information id before the track latitude.
            assertEquals(204, rest.request("/v1/track-provider/providers/AIS").put("{\"trackInformation\":[{\"trackId\":\"7\"}],"
                    + "\"tracks\":[{\"trackId\":\"7\",\"latitude\":55.5,\"longitude\":12.25,\"lastUpdatedTime\":1000}]}").getStatus());
            assertEquals(List.of("7", 55.5), calls);
        } finally {
            framework.stop();
            // Waits up to 5000 ms for the shutdown to finish.
            framework.waitForStop(5000);
        }
    }

    private static <T> T service(Class<T> type, InvocationHandler handler) {
        // A dynamic proxy implementing only the given interface; every method call, Object methods
        // included, goes to the handler.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }
}
