/*
 * Runs FftServiceActivator in an embedded OSGi framework over proxy implementations of the FFT
 * server's v2 services, and checks what its published services turn into. start registers those
 * services first and only then starts the activator. The ExternalTrackService proxy records every
 * call in a shared list and refuses positions until a track has been set, which forces the
 * create-then-retry path. A second test supplies a track with two mounted users and checks the
 * contacts offered, and a third exercises Cache directly with paged track changes.
 */
package com.privivio.sitaware.tactical.comms.service.fft.soap.internal;

import static com.privivio.sitaware.framework.osgi.ServiceAwait.await;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.bm.messaging.providerplugin.CallSignContactsProvider;
import com.privivio.sitaware.bm.messaging.providerplugin.CallSignProviderAddress;
import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.internal.ConfigurationServiceImpl;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.PlatformInformationService;
import com.privivio.sitaware.tactical.comms.service.common.changeset.ChangeSet;
import com.privivio.sitaware.tactical.comms.service.common.changeset.MissionChangeSet;
import com.privivio.sitaware.tactical.comms.service.common.changeset.Token;
import com.privivio.sitaware.tactical.comms.service.fft.FftService;
import com.privivio.sitaware.tactical.comms.service.fft.provider.ExternalIdRegistry;
import com.privivio.sitaware.tactical.comms.service.fft.provider.ProvidedTrack;
import com.privivio.sitaware.tactical.comms.service.fft.provider.WSTrackProvider;
import com.privivio.sitaware.tactical.comms.service.fft.server.internalapi.compatibility.IdMapper;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.mission.MissionState;
import com.privivio.sitaware.tactical.comms.service.user.api.DismountService;
import com.privivio.sitaware.tactical.comms.service.user.api.UserService;
import com.privivio.sitaware.tactical.comms.service.user.model.CallSignUser;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.ExternalTrackAggregationService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.ExternalTrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackTacticalService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalId;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalTrack;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalTrackPosition;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.Track;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.TrackPosition;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * The activator publishes the FFT web services over the FFT server's v2 services: an external id registered for the
 * own track, and a provided track whose track is not known yet, which gets a track of its own in the primary mission.
 */
class FftServiceActivatorTest {

    /**
     * ExternalTrackService calls arrive as pairs of method name then first argument, so even
     * positions hold names and odd positions hold arguments.
     */
    private final List<Object> calls = new ArrayList<>();

    @Test
    void externalIdsAndProvidedTracksReachTheExternalTrackService(@TempDir Path dir) throws Exception {
        Framework framework = start(dir, Map.of());
        try {
            BundleContext context = framework.getBundleContext();

            // Provider name and id; the assertions find them as an ExternalId added to the local
            // track.
            context.getService(await(context, ExternalIdRegistry.class)).registerExternalId("AIS", "211331640");
            ExternalId registered = (ExternalId) calls.get(1);
            assertEquals(List.of("addExternalIdToLocalTrack", "AIS"), List.of(calls.get(0), registered.getExternalSystemType()));
            // The id is carried as bytes equal to the UTF-8 encoding of the string given.
            assertArrayEquals("211331640".getBytes(StandardCharsets.UTF_8), registered.getIdValue());

            calls.clear();
            context.getService(await(context, WSTrackProvider.class)).putProvidedTrack("AIS", new ProvidedTrack("B7", 55.5, 12.25, 1000L));
            // the position of an unknown track is refused, so a track is made for it and the position set again
            assertEquals(List.of("setPosition", "setExternalTrack", "setPosition"), List.of(calls.get(0), calls.get(2), calls.get(4)));
            // Position 3 is the argument of the second call, the track that was set.
            ExternalTrack track = (ExternalTrack) calls.get(3);
            assertEquals("B7", track.getTrackName());
            // The new track's missions are the primary mission B from MissionManager, not the
            // active mission A.
            assertEquals(Collections.singleton(MissionId.B), track.getPositionMissions());
            // Position 5 is the retried position, which carries the latitude given.
            assertEquals(55.5, ((ExternalTrackPosition) calls.get(5)).getLatitude(), 0.0001);
        } finally {
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    @Test
    void usersMountedOnAnotherVehiclesTrackAreOfferedAsContacts(@TempDir Path dir) throws Exception {
        // Another STC's track as the FFT server gives it: its users are mounted on it (local users), none streamed
        CallSignUser echo = new CallSignUser("ECHO5", 1L);
        CallSignUser fox = new CallSignUser("FOX6", 1L);
        // One random id ties the track, its position and the IdMapper's answers together.
        UUID trackId = UUID.randomUUID();
        // The track's number 4702 equals what the IdMapper maps the id to, and the set holding
        // both users' ids marks them as mounted on it.
        Track track = new Track(trackId, 4702, 1000L, Set.of(), Set.of(), Set.of(echo.getUserId(), fox.getUserId()), false, false,
                false, "4702", null, null, null, Map.of(), false, true, Set.of(MissionId.A));
        TrackPosition position = new TrackPosition(trackId, 1000L, 55.5, 12.25);
        // TrackService serves the one track, its position and getTrack. UserService lists both
        // users for getCallSignUsers and returns empty change sets for its other ChangeSet
        // methods. IdMapper gives 4702 from tryMapToVolatileId and the track's UUID from any other
        // method.
        Framework framework = start(dir, Map.of(
                TrackService.class, (proxy, method, args) -> switch (method.getName()) {
                    // One page holding the track, with a false last flag so no further page is
                    // asked for; the cache test uses true to make a second page follow.
                    case "getAllTracks" -> new ChangeSet<>(new Token("1"), List.of(track), List.of(), List.of(), false);
                    // Echoes the mission it was asked for into the change set.
                    case "getAllPositions" -> new MissionChangeSet<>(new Token("1"), List.of(position), List.of(), List.of(), false,
                            (MissionId) args[0]);
                    case "getTrack" -> track;
                    default -> null;
                },
                UserService.class, (proxy, method, args) -> method.getName().equals("getCallSignUsers")
                        ? new ChangeSet<>(new Token("1"), List.of(echo, fox), List.of(), List.of(), false)
                        : method.getReturnType() == ChangeSet.class ? new ChangeSet<>(null, List.of(), List.of(), List.of(), false) : null,
                IdMapper.class, (proxy, method, args) -> method.getName().equals("tryMapToVolatileId") ? (Object) 4702L : trackId));
        try {
            BundleContext context = framework.getBundleContext();
            FftService fftService = context.getService(await(context, FftService.class));

            // Contacts are read through the FftService the activator published, built on the
            // answers above.
            List<CallSignProviderAddress> contacts = new CallSignContactsProvider(fftService).getAddresses();
            // Names are compared as a set, since the contact order is not asserted.
            assertEquals(Set.of("ECHO5", "FOX6"), contacts.stream().map(CallSignProviderAddress::getName).collect(Collectors.toSet()));
            // Both users carry the mapped 4702, as they sit on the same track.
            assertEquals(List.of(4702L, 4702L), contacts.stream().map(CallSignProviderAddress::getFftId).collect(Collectors.toList()));
        } finally {
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    @Test
    void theCacheDropsATrackDeletedDuringItsFillAndListsAHiddenTrackFetchedLater() {
        // Both tracks are built alike apart from their ids, numbers and names.
        Track deleted = new Track(UUID.randomUUID(), 4702, 1000L, Set.of(), Set.of(), Set.of(), false, false, false, "4702",
                null, null, null, Map.of(), true, true, Set.of(MissionId.A));
        Track fetched = new Track(UUID.randomUUID(), 4703, 1000L, Set.of(), Set.of(), Set.of(), false, false, false, "4703",
                null, null, null, Map.of(), true, true, Set.of(MissionId.A));
        // Built directly over two proxies, outside any framework; UserService answers with empty
        // change sets.
        Cache cache = new Cache(service(UserService.class, (proxy, method, args) ->
                method.getReturnType() == ChangeSet.class ? new ChangeSet<>(null, List.of(), List.of(), List.of(), false) : null),
                service(TrackService.class, (proxy, method, args) -> switch (method.getName()) {
                    // the fill's first page creates a track that its second page deletes
                    case "getAllTracks" -> new ChangeSet<>(new Token("1"), List.of(deleted), List.of(), List.of(), true);
                    // The second page, token 2, lists the created track's id among the deletions
                    // and ends the fill.
                    case "getTrackChanges" -> new ChangeSet<>(new Token("2"), List.of(), List.of(), List.of(deleted.getTrackId()), false);
                    // Only the fetched track can be looked up one at a time.
                    case "getTrack" -> args[0].equals(fetched.getTrackId()) ? fetched : null;
                    default -> null;
                }));

        // A deletion seen during the fill is remembered, and the deleted track is not served.
        assertTrue(cache.isTrackDeleted(deleted.getTrackId()));
        assertNull(cache.getTrack(deleted.getTrackId()));
        // A track missing from the fill is fetched through getTrack, and the very instance
        // returned is served.
        assertSame(fetched, cache.getTrack(fetched.getTrackId()));
        // Afterwards only the fetched track is listed as hidden, not the deleted one built with
        // the same flags.
        assertEquals(Set.of(fetched.getTrackId()), cache.getHiddenTrackIds());
    }

    /**
     * A framework with the FFT server's services, those given answering through their handlers, and the activator
     * started on it.
     */
    private Framework start(Path dir, Map<Class<?>, InvocationHandler> answers) throws Exception {
        // SYSTEM_DATA points at the temporary directory; it is the data type the configuration
        // storage below is built on.
        System.setProperty(DataType.SYSTEM_DATA.getKey(), dir.toString());
        Files.createDirectories(dir.resolve("settings"));
        // An empty System.properties: the file exists but sets nothing.
        Files.write(dir.resolve("settings/System.properties"), new byte[0]);
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        registerServices(framework.getBundleContext(), answers);
        // Every dependency is registered before the activator starts.
        new FftServiceActivator().start(framework.getBundleContext());
        return framework;
    }

    private void registerServices(BundleContext context, Map<Class<?>, InvocationHandler> answers) {
        context.registerService(ConfigurationService.class, new ConfigurationServiceImpl(
                new PersistenceStorageImpl(DataType.SYSTEM_DATA, new PersistenceStorageInternalImpl())), null);
        // Tracks set so far. While the list is empty, setPosition throws, and once any track is
        // set every position is accepted.
        List<ExternalTrack> known = new ArrayList<>();
        context.registerService(ExternalTrackService.class, service(ExternalTrackService.class, (proxy, method, args) -> {
            calls.add(method.getName());
            calls.add(args[0]);
            if (method.getName().equals("setExternalTrack")) {
                known.add((ExternalTrack) args[0]);
            } else if (method.getName().equals("setPosition") && known.isEmpty()) {
                throw new IllegalStateException("unknown track");
            }
            return null;
        }), null);
        MissionState missionB = new MissionState(MissionId.B, true, Collections.emptyMap());
        // The primary mission is B, and the only active mission is A.
        context.registerService(MissionManager.class, service(MissionManager.class, (proxy, method, args) ->
                method.getName().equals("getPrimaryMissionState") ? missionB
                        : method.getName().equals("getActiveMissions") ? List.of(new MissionState(MissionId.A, false, Collections.emptyMap())) : null), null);
        // A new random installation id on every call.
        context.registerService(PlatformInformationService.class, service(PlatformInformationService.class, (proxy, method, args) ->
                method.getName().equals("getInstallationId") ? UUID.randomUUID() : null), null);
        // Services with no behaviour of their own unless the test passes a handler. By default,
        // ChangeSet methods return an empty page with a null token, and every other method returns
        // null.
        for (Class<?> idle : new Class<?>[]{TrackService.class, ExternalTrackAggregationService.class, UserService.class,
                DismountService.class, TrackTacticalService.class, License.class, IdMapper.class}) {
            // no tracks or users yet, unless the test gives them
            context.registerService(idle.getName(), service(idle, answers.getOrDefault(idle, (proxy, method, args) ->
                    method.getReturnType() == ChangeSet.class ? new ChangeSet<>(null, List.of(), List.of(), List.of(), false) : null)), null);
        }
        // The web services are published once the application runs, which is at once here.
        context.registerService(ApplicationFrameworkService.class, service(ApplicationFrameworkService.class, (proxy, method, args) -> {
            if (method.getName().equals("addApplicationRunningListener")) {
                ((Runnable) args[0]).run();
            }
            return null;
        }), null);
    }

    /**
     * A proxy answering through the handler; a primitive result the handler leaves out is false or zero.
     */
    private static <T> T service(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // Object methods such as toString and hashCode run on the handler itself, so they
            // never reach handlers that read args[0], which is null for them.
            Object result = method.getDeclaringClass() == Object.class ? method.invoke(handler, args) : handler.invoke(proxy, method, args);
            Class<?> returnType = method.getReturnType();
            // A null result for a primitive return type becomes false for boolean, 0L for long and
            // an Integer 0 otherwise; void and reference results pass through.
            return result != null || !returnType.isPrimitive() || returnType == void.class ? result
                    : returnType == boolean.class ? (Object) false : returnType == long.class ? (Object) 0L : (Object) 0;
        }));
    }
}
