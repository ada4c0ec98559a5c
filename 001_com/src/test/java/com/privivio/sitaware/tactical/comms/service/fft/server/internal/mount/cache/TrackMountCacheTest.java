/*
 * Feeds one track payload that lists one user into the cache's track observer, then checks the
 * cache once its queued work has ended. The cache gets a single-thread executor and a
 * configuration proxy. The test shuts that executor down and waits for it before asserting, so
 * every check sees the state after all queued tasks have run.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.mount.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.TrackPayload;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * A track payload maps the users it lists that have no mapping yet to its track: the track relates them, the change
 * log names the track and the dismount observers hear of it.
 */
class TrackMountCacheTest {

    @Test
    void aTrackPayloadMapsAUserWithNoMappingYetToItsTrack() throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Every configuration call answers 1, whatever method or arguments are used, so the cache
        // runs without a real configuration service.
        TrackMountCache cache = new TrackMountCache(executor, (ConfigurationService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ConfigurationService.class}, (proxy, method, args) -> 1));
        List<UUID> heard = new ArrayList<>();
        // Records, in order, each track id the dismount observers receive, for the last assertion.
        cache.addDismountObserver(heard::add);
        UUID user = UUID.randomUUID();
        TrackPayload track = new TrackPayload();
        track.setId(UUID.randomUUID());
        // Wrapped in a HashSet so the payload holds a mutable set rather than the immutable one
        // Set.of returns.
        track.setUsers(new HashSet<>(Set.of(user)));

        cache.getTrackObserver().notifyObjectsCreated(Set.of(track));
        // Shutdown refuses new work but lets queued tasks finish. awaitTermination then waits up
        // to 5 seconds, and the test fails if they have not ended, so the checks below never race
        // the executor thread.
        executor.shutdown();
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));

        assertEquals(Set.of(user), cache.getRelatedTrackIds(track.getId()));
        assertEquals(track.getId(), cache.getLinkedTrackId(user));
        // Changes since 0 must name exactly this one track as affected.
        assertEquals(Set.of(track.getId()), cache.getChangesSince(0, 0).getAffectedTracks());
        assertEquals(List.of(track.getId()), heard);
    }
}
