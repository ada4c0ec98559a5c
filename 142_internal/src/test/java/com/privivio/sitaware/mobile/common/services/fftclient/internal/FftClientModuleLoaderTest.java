/*
 * Runs the FFT client module with fake server services and checks three things. Tracks and
 * positions fetched from the server must be served at /api/fft/symbols, positions must be polled
 * only for the missions named in the properties, and the active-mission notification must reach a
 * later subscriber unchanged. The fakes are dynamic proxies built by the service helper, and most
 * of them answer every call with null. The track fake records each mission whose positions were
 * asked for, and the test keeps reading the served symbols until both the track and the
 * notification have appeared.
 */
package com.privivio.sitaware.mobile.common.services.fftclient.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.mobile.ClientTestPlatform;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.networkconfiguration.NetworkConfigurationServiceModuleLoader;
import com.privivio.sitaware.mobile.common.services.networkconfiguration.notification.MissionUpdateNotification;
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
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.Track;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.TrackPosition;
import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizeService;

import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FftClientModuleLoaderTest {

    @TempDir
    Path home;

    @Test
    @SuppressWarnings("deprecation")
    void tracksOfTheActiveFftMissionsAreFetchedFromTheServerAndServed() throws Exception {
        UUID own = IdConverter.wrapVolatileIdInUuid(1);
        UUID vehicle = IdConverter.wrapVolatileIdInUuid(2);
        List<MissionId> polledMissions = new CopyOnWriteArrayList<>();
        // the active missions come as a list of the client's own, as received from the server
        MissionManager missionManager = service(MissionManager.class, (method, args) -> method.equals("getPrimaryMissionState")
                ? new MissionState(MissionId.A, true, null)
                : method.equals("getActiveMissionIdList") ? new ArrayList<>(List.of(MissionId.A, MissionId.B)) : null);
        TrackService trackService = service(TrackService.class, (method, args) -> {
            switch (method) {
                case "getLocalTrack":
                    return track(own, "ALPHA-1");
                case "getTrack":
                    return track((UUID) args[0], "VIKING-2");
                case "getAllTracks":
                case "getTrackChanges":
                    // Full fetches and change requests answer alike: a change set with token 1
                    // that holds only the VIKING-2 vehicle track.
                    return new ChangeSet<>(new Token("1"), List.of(track(vehicle, "VIKING-2")), List.of(), List.of(), false);
                case "getAllPositions":
                case "getPositionChanges":
                    // Both position calls take the mission from the second-to-last argument. It is
                    // recorded so the test can see which missions were polled, and it is returned
                    // in the change set.
                    MissionId mission = (MissionId) args[args.length - 2];
                    polledMissions.add(mission);
                    return new MissionChangeSet<>(new Token("1"), List.of(new TrackPosition(vehicle, System.currentTimeMillis(), 55.5, 12.25)),
                            List.of(), List.of(), false, mission);
                default:
                    return null;
            }
        });
        // The properties configure a mission id list of one entry, whose entry 0 is A, and a track
        // poll delay of one second. The zeroize and network configuration loaders are started too,
        // and every other required service is supplied as a null-answering fake.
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
                new FftClientModuleLoader(), new ZeroizeClientModuleLoader(), new NetworkConfigurationServiceModuleLoader())) {
            // a later subscriber of the same notification, as the SIT client is
            List<Object> seenByNext = new CopyOnWriteArrayList<>();
            // List.copyOf snapshots the active missions as they are when this subscriber runs, so
            // a later change to the same list object does not alter what is recorded.
            platform.service(NotificationService.class).subscribe(MissionUpdateNotification.TOPIC,
                    notification -> seenByNext.add(List.copyOf(((MissionUpdateNotification) notification).getData().getActiveMissions())));
            // Subscribing before the services are connected means a mission notification raised on
            // connection is not missed.
            platform.connectStc(MissionManager.class, TrackService.class);
            String served = "";
            // Tries up to 100 rounds of 100 ms, about ten seconds, until the body names VIKING-2
            // and the subscriber has seen a notification.
            for (int i = 0; i < 100 && (!served.contains("VIKING-2") || seenByNext.isEmpty()); i++) {
                Thread.sleep(100);
                served = platform.call("GET", "/api/fft/symbols", null).body();
            }
            // The body is passed as the failure message, so a failing run shows what was served;
            // 55.5 is a coordinate of the fake position.
            assertTrue(served.contains("VIKING-2") && served.contains("55.5"), served);
            // Mission B is active but not configured, so no position call may be made for it.
            assertEquals(Set.of(MissionId.A), Set.copyOf(polledMissions));
            // Exactly one notification is expected, and it must still list A then B, in the order
            // the manager returned them.
            assertEquals(List.of(List.of(MissionId.A, MissionId.B)), seenByNext);
        }
    }

    @SuppressWarnings("deprecation")
    private static Track track(UUID id, String name) {
        return new Track(id, System.currentTimeMillis(), Set.of(), Set.of(), false, false, false, name, "SFGPU------D***", null, null,
                Map.of(), false, false, Set.of(MissionId.A));
    }

    private interface Handler {
        Object answer(String method, Object[] args);
    }

    private static <T> T service(Class<T> type, Handler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            Object result = handler.answer(method.getName(), args);
            // A proxy handler that returns null for a primitive return type makes the proxy throw
            // NullPointerException, so null becomes FALSE for boolean methods; for List methods,
            // null becomes an empty list.
            return result == null && method.getReturnType() == List.class ? Collections.emptyList()
                    : result == null && method.getReturnType() == boolean.class ? Boolean.FALSE : result;
        }));
    }
}
