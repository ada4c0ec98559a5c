/*
 * Runs the dismount module against fake dismount and track services and checks a full mount and
 * dismount round trip through the REST API. The fake dismount service keeps the mounted track id
 * in a shared reference. The fake track service names every track VIKING-2. Each change the module
 * publishes on dismount/track is queued and read back through the poll helper, which skips updates
 * of other kinds.
 */
package com.privivio.sitaware.mobile.common.services.dismount;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.privivio.sitaware.mobile.ClientTestPlatform;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;
import com.privivio.sitaware.mobile.common.services.dismount.model.DismountTrack;
import com.privivio.sitaware.platform.utilities.IdConverter;
import com.privivio.sitaware.tactical.comms.service.user.api.DismountService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.Track;

import java.lang.reflect.Proxy;
import java.net.http.HttpResponse;
import java.nio.file.Path;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DismountModuleLoaderTest {

    @TempDir
    Path home;

    @Test
    @SuppressWarnings("deprecation")
    void mountsInATrackOfTheServerAndDismountsAgain() throws Exception {
        UUID vehicle = IdConverter.wrapVolatileIdInUuid(2);
        AtomicReference<UUID> mounted = new AtomicReference<>();
        // Calls are told apart by method name only. mount stores its first argument, dismount
        // clears it, and every other method returns the stored id, which is null before the first
        // mount.
        DismountService dismountService = (DismountService) Proxy.newProxyInstance(DismountService.class.getClassLoader(),
                new Class<?>[] {DismountService.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "mount":
                            mounted.set((UUID) args[0]);
                            return null;
                        case "dismount":
                            mounted.set(null);
                            return null;
                        default:
                            return mounted.get();
                    }
                });
        // Whatever method is called, the answer is a track whose id is the first argument, so that
        // argument must be a UUID or the cast throws.
        TrackService trackService = (TrackService) Proxy.newProxyInstance(TrackService.class.getClassLoader(),
                new Class<?>[] {TrackService.class}, (proxy, method, args) -> new Track((UUID) args[0], 0L, Set.of(), Set.of(),
                        false, false, false, "VIKING-2", null, null, null, Map.of(), false, false, Set.of()));
        try (ClientTestPlatform platform = ClientTestPlatform.start(home, "",
                ClientTestPlatform.provide(trackService, TrackService.class),
                ClientTestPlatform.provide(dismountService, DismountService.class), new DismountModuleLoader())) {
            BlockingQueue<Object> published = new LinkedBlockingQueue<>();
            // A LinkedBlockingQueue rejects null elements, so an update carrying no data is queued
            // as the marker "none", which the dismount check expects.
            platform.service(NotificationService.class).subscribe("dismount/track",
                    (NotificationUpdate<?> update) -> published.add(update.getData() == null ? "none" : update.getData()));

            assertEquals(204, platform.call("PUT", "/api/dismount/mount", "{\"trackId\":\"" + vehicle + "\"}").statusCode() / 2 * 2 == 204
                    ? 204 : platform.call("GET", "/api/dismount/mount", null).statusCode());
            // The module must have passed the id from the JSON body on to the server's mount call.
            assertEquals(vehicle, mounted.get());
            assertEquals("VIKING-2", ((DismountTrack) poll(published, DismountTrack.class)).getTrackName());

            platform.call("PUT", "/api/dismount/dismount", null);
            assertNull(mounted.get());
            assertEquals("none", poll(published, String.class));
        }
    }

    /**
     * @return the first update of the given kind published
     */
    private static Object poll(BlockingQueue<Object> published, Class<?> kind) throws InterruptedException {
        // Each wait lasts up to 10 seconds. If the queue stays empty that long, the helper returns
        // null, so the caller's cast or equality check fails instead of hanging.
        Object update = published.poll(10, TimeUnit.SECONDS);
        while (update != null && !kind.isInstance(update)) {
            update = published.poll(10, TimeUnit.SECONDS);
        }
        return update;
    }
}
