/*
 * Drives the mapper through create, update and expire notifications of track payloads. It checks
 * the short id the mapper offers and the mapping in both directions between track ids and short
 * ids. The platform service proxy answers 7 to every call, and the collision consumer completes a
 * future. The executor is shut down in finally, so its thread never outlives the test, pass or
 * fail.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.privivio.sitaware.tactical.comms.middleware.stc.platform.PlatformInformationService;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.internalapi.ShortInstallationIdCollisionDetectionConsumer;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.TrackPayload;

import java.lang.reflect.Proxy;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * The id mapper follows the short ids the track payloads of the naming DCS carry: a track that takes this
 * installation's short id makes the mapper offer a short id that no known track uses, a track that moves to
 * another short id frees its old one, and an expired track frees its id.
 */
class FftIdMapperServiceTest {

    /**
     * The track id passed to the mapper as this installation's own, so its track may hold the own
     * short id without a collision.
     */
    private static final UUID OWN = UUID.randomUUID();

    @Test
    void aCollisionWithTheOwnShortIdOffersAFreeOneAndMovedOrExpiredTracksFreeTheirIds() throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            // Every platform information call returns 7, which the test uses as this
            // installation's short id.
            FftIdMapperService mapper = new FftIdMapperService((PlatformInformationService) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{PlatformInformationService.class}, (proxy, method, args) -> 7), executor, OWN, new FftTrackUpdateHub());
            CompletableFuture<Integer> offered = new CompletableFuture<>();
            // The first offer completes the future. A completed CompletableFuture ignores later
            // complete calls, so only that first value is checked.
            mapper.addCollisionDetectionConsumer((ShortInstallationIdCollisionDetectionConsumer<Integer>) offered::complete);
            UUID first = UUID.randomUUID();
            UUID second = UUID.randomUUID();

            // OWN holding 7 must not count as a collision, and the next line checks that nothing
            // was offered.
            mapper.notifyObjectsCreated(Set.of(track(first, 1), track(OWN, 7)));
            assertFalse(offered.isDone());
            mapper.notifyObjectsCreated(Set.of(track(second, 7)));

            // With 1 and 7 in use, the offered id must be 2. get waits up to 5 seconds in case the
            // consumer is called from the executor thread.
            assertEquals(2, offered.get(5, TimeUnit.SECONDS));
            assertEquals(first, mapper.tryMapToTrackId(1));
            // Moving the first track from 1 to 3 must drop the mapping for 1 and add one for 3.
            mapper.notifyObjectsUpdated(Set.of(track(first, 3)));
            assertNull(mapper.tryMapToTrackId(1));
            assertEquals(first, mapper.tryMapToTrackId(3));
            // Expiry removes the track in both directions: neither short id 3 nor the track id
            // maps any more.
            mapper.notifyObjectsExpired(Set.of(track(first, 3)));
            assertNull(mapper.tryMapToTrackId(3));
            assertNull(mapper.tryMapToVolatileId(first));
        } finally {
            // shutdownNow also interrupts a task still running, so a failed assertion cannot leave
            // the thread busy.
            executor.shutdownNow();
        }
    }

    /**
     * Builds a payload with only a track id and a short id set, the two fields the mapper is
     * checked on.
     */
    private static TrackPayload track(UUID trackId, long volatileId) {
        TrackPayload payload = new TrackPayload();
        payload.setId(trackId);
        payload.setVolatileId(volatileId);
        return payload;
    }
}
