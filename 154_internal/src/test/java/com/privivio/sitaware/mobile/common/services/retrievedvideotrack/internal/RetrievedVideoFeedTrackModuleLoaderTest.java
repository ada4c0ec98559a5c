/*
 * Checks that a track fetched by the FFT client is republished as a
 * RetrievedVideoFeedTrackUpdateNotification. The platform runs the FFT client, zeroize, network
 * configuration and retrieved video feed track loaders against dynamic-proxy stubs of the server
 * services. The MissionManager stub reports mission A as primary and active, and the TrackService
 * stub returns a local track plus one camera track with a single position. After connectStc links
 * the stubbed MissionManager and TrackService, the test waits for the first non-empty published
 * symbol collection and checks its size and coordinates.
 */
package com.privivio.sitaware.mobile.common.services.retrievedvideotrack.internal;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.hq.services.symbol.FriendlyForceTrack;
import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.mobile.ClientTestPlatform;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.FftClientModuleLoader;
import com.privivio.sitaware.mobile.common.services.networkconfiguration.NetworkConfigurationServiceModuleLoader;
import com.privivio.sitaware.mobile.common.services.retrievedvideotrack.internal.notification.RetrievedVideoFeedTrackUpdateNotification;
import com.privivio.sitaware.mobile.common.services.sitclient.SitClientService;
import com.privivio.sitaware.mobile.common.services.unitclient.UnitOrganizationService;
import com.privivio.sitaware.mobile.common.services.zeroize.internal.ZeroizeClientModuleLoader;
import com.privivio.sitaware.platform.utilities.IdConverter;
import com.privivio.sitaware.tactical.comms.service.common.changeset.ChangeSet;
import com.privivio.sitaware.tactical.comms.service.common.changeset.MissionChangeSet;
import com.privivio.sitaware.tactical.comms.service.common.changeset.Token;
import com.privivio.sitaware.tactical.comms.service.direction.DirectionService;
import com.privivio.sitaware.tactical.comms.service.fft.search.internalapi.FftSearchService;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.mission.MissionState;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.service.NetworkConfigurationManager;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;
import com.privivio.sitaware.tactical.comms.service.user.api.UserService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackTacticalService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalId;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.Track;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.TrackPosition;
import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizeService;

import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RetrievedVideoFeedTrackModuleLoaderTest {

    @TempDir
    Path home;

    @Test
    @SuppressWarnings("deprecation")
    void aTrackOfAVideoFeedFetchedByTheFftClientIsPublishedAsARetrievedVideoFeedTrack() throws Exception {
        // Ids 2 and 1 keep the camera track distinct from the local track built in the
        // TrackService stub.
        UUID camera = IdConverter.wrapVolatileIdInUuid(2);
        // The camera track carries one external id, while the local track's external id set is
        // empty, and the camera track is the only track in the stubbed change sets.
        Track track = new Track(camera, System.currentTimeMillis(), Set.of(new ExternalId("SitaWare_Video", new byte[] {7})), Set.of(),
                true, false, false, "EYE-1", "SFAPMFQ--------", null, null, Map.of(), false, false, Set.of(MissionId.A));
        // Each call to getActiveMissionIdList returns a new mutable ArrayList rather than an
        // immutable List.of, so code that modifies the list it receives does not throw. Any other
        // MissionManager method answers null, which service below maps to a default.
        MissionManager missionManager = service(MissionManager.class, (method, args) -> method.equals("getPrimaryMissionState")
                ? new MissionState(MissionId.A, true, null) : method.equals("getActiveMissionIdList") ? new ArrayList<>(List.of(MissionId.A)) : null);
        // The stub answers by method name only, so all overloads of a name get the same answer.
        TrackService trackService = service(TrackService.class, (method, args) -> {
            switch (method) {
                case "getLocalTrack":
                    return new Track(IdConverter.wrapVolatileIdInUuid(1), System.currentTimeMillis(), Set.of(), Set.of(), false, false, false,
                            "ALPHA-1", "SFGPU------D***", null, null, Map.of(), false, false, Set.of(MissionId.A));
                case "getTrack":
                    return track;
                case "getAllTracks":
                case "getTrackChanges":
                    // Full fetches and incremental changes return the same one-track change set
                    // with token "1", so each such call reports the camera track again.
                    return new ChangeSet<>(new Token("1"), List.of(track), List.of(), List.of(), false);
                case "getAllPositions":
                case "getPositionChanges":
                    // The only position belongs to the camera id, given as 55.5 then 12.25. The
                    // mission id is read from the second-to-last argument, so the stub relies on
                    // the calls putting it there and on args not being null.
                    return new MissionChangeSet<>(new Token("1"), List.of(new TrackPosition(camera, System.currentTimeMillis(), 55.5, 12.25)),
                            List.of(), List.of(), false, (MissionId) args[args.length - 2]);
                default:
                    return null;
            }
        });
        // fft.client.mission.ids gives a count followed by indexed entries, here a single entry A
        // that matches the stubbed missions. The one-second track poll delay keeps the wait short.
        // Every other server service the loaders are given is an all-null stub.
        try (ClientTestPlatform platform = ClientTestPlatform.start(home, "fft.client.mission.ids=1\nfft.client.mission.ids.0=A\n"
                        + "fft.track.poll.delay.seconds=1\n",
                ClientTestPlatform.provide(missionManager, MissionManager.class),
                ClientTestPlatform.provide(trackService, TrackService.class),
                ClientTestPlatform.provide(service(UserService.class, (method, args) -> null), UserService.class),
                ClientTestPlatform.provide(service(PositionService.class, (method, args) -> null), PositionService.class),
                ClientTestPlatform.provide(service(TrackTacticalService.class, (method, args) -> null), TrackTacticalService.class),
                ClientTestPlatform.provide(service(DirectionService.class, (method, args) -> null), DirectionService.class),
                ClientTestPlatform.provide(service(FftSearchService.class, (method, args) -> null), FftSearchService.class),
                ClientTestPlatform.provide(service(NetworkConfigurationManager.class, (method, args) -> null), NetworkConfigurationManager.class),
                ClientTestPlatform.provide(service(SitClientService.class, (method, args) -> null), SitClientService.class),
                ClientTestPlatform.provide(service(UnitOrganizationService.class, (method, args) -> null), UnitOrganizationService.class),
                ClientTestPlatform.provide(service(ZeroizeService.class, (method, args) -> null), ZeroizeService.class),
                new FftClientModuleLoader(), new ZeroizeClientModuleLoader(), new NetworkConfigurationServiceModuleLoader(),
                new RetrievedVideoFeedTrackModuleLoader())) {
            BlockingQueue<Collection<Symbol>> published = new LinkedBlockingQueue<>();
            platform.service(NotificationService.class).subscribe(RetrievedVideoFeedTrackUpdateNotification.TOPIC,
                    (RetrievedVideoFeedTrackUpdateNotification n) -> published.add(n.getData().getUpdatedSymbols()));
            // The subscription is made before this call, so publications that follow the
            // connection are not missed.
            platform.connectStc(MissionManager.class, TrackService.class);

            Collection<Symbol> symbols = Collections.emptyList();
            // Publications with no updated symbols are skipped. A 20-second poll that times out
            // returns null, and isEmpty on null then ends the test with a NullPointerException.
            while (symbols.isEmpty()) {
                symbols = published.poll(20, TimeUnit.SECONDS);
            }
            // The properties are cast to FriendlyForceTrack, so the republished symbol must carry
            // that type or the cast fails.
            FriendlyForceTrack feed = (FriendlyForceTrack) symbols.iterator().next().getProperties();
            assertEquals(1, symbols.size());
            // 12.25 comes first here although TrackPosition received 55.5 first, so the conversion
            // swaps the two values into the geometry's coordinate order.
            assertArrayEquals(new double[] {12.25, 55.5}, feed.getGeometry().getCoordinates());
        }
    }

    /**
     * Lets a stub answer by method name with the raw argument array. A dynamic proxy passes that
     * array as null for methods with no parameters.
     */
    private interface Handler {
        Object answer(String method, Object[] args);
    }

    /**
     * Wraps a Handler in a JDK dynamic proxy of the interface. A null answer becomes an empty list
     * for methods declared to return List, and false for boolean ones, since a proxy cannot return
     * null for a primitive type; for other return types, null is returned as it stands.
     */
    private static <T> T service(Class<T> type, Handler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            Object result = handler.answer(method.getName(), args);
            return result == null && method.getReturnType() == List.class ? Collections.emptyList()
                    : result == null && method.getReturnType() == boolean.class ? Boolean.FALSE : result;
        }));
    }
}
