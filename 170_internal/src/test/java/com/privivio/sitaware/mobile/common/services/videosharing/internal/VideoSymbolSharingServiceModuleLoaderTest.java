/*
 * Checks that posting a feed id to the sharing REST resource makes the module subscribe that
 * feed's KLV metadata and announce it in a shared-feeds notification. The platform starts on a
 * temporary home with four proxy services built by service, each answering through a Handler. Only
 * the KLV publisher's handler records anything: it queues the first argument of every
 * subscribeKlvMetadata call. Both queues are polled with a ten-second timeout, so the subscription
 * and the notification may arrive after the POST has returned.
 */
package com.privivio.sitaware.mobile.common.services.videosharing.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.mobile.ClientTestPlatform;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.fftclient.FftClientService;
import com.privivio.sitaware.mobile.common.services.videosharing.model.SharedVideoFeed;
import com.privivio.sitaware.mobile.common.services.videosharing.notification.VideoFeedSharedNotification;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.ExternalTrackService;
import com.privivio.sitaware.tactical.comms.videoserver.api.klv.KlvMetadataPublisher;

import java.lang.reflect.Proxy;
import java.net.http.HttpResponse;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VideoSymbolSharingServiceModuleLoaderTest {

    @TempDir
    Path home;

    @Test
    void aFeedSharedThroughRestIsStoredAnnouncedAndItsKlvMetadataSubscribed() throws Exception {
        UUID feed = UUID.randomUUID();
        BlockingQueue<Object> subscribedFeeds = new LinkedBlockingQueue<>();
        // Every other method of the publisher answers null, which service turns into a default
        // where the return type needs one.
        KlvMetadataPublisher publisher = service(KlvMetadataPublisher.class, (method, args) -> {
            if (method.equals("subscribeKlvMetadata")) {
                subscribedFeeds.add(args[0]);
            }
            return null;
        });
        try (ClientTestPlatform platform = ClientTestPlatform.start(home, "",
                ClientTestPlatform.provide(publisher, KlvMetadataPublisher.class),
                ClientTestPlatform.provide(service(ExternalTrackService.class, (method, args) -> null), ExternalTrackService.class),
                ClientTestPlatform.provide(service(MissionManager.class, (method, args) -> null), MissionManager.class),
                ClientTestPlatform.provide(service(FftClientService.class, (method, args) -> null), FftClientService.class),
                new VideoSymbolSharingServiceModuleLoader())) {
            BlockingQueue<Collection<SharedVideoFeed>> announced = new LinkedBlockingQueue<>();
            // Subscribed before the POST so the notification it causes cannot be published before
            // anyone listens.
            platform.service(NotificationService.class).subscribe(VideoFeedSharedNotification.TOPIC,
                    (VideoFeedSharedNotification n) -> announced.add(n.getData().getSharedVideoFeeds()));

            HttpResponse<String> shared = platform.call("POST", "/api/video-symbol-sharing/start/" + feed, null);
            // Integer division accepts any 2xx status, for example 200 / 100 = 2 and 204 / 100 =
            // 2; the body becomes the failure message.
            assertEquals(2, shared.statusCode() / 100, shared.body());
            // The subscription receives the UUID object itself, so it is compared with feed and
            // not with its string.
            assertEquals(feed, subscribedFeeds.poll(10, TimeUnit.SECONDS));
            // Starting from an empty list makes the loop poll at least once, and it keeps polling
            // past notifications whose feed collection is empty.
            Collection<SharedVideoFeed> feeds = Collections.emptyList();
            while (feeds.isEmpty()) {
                feeds = announced.poll(10, TimeUnit.SECONDS);
            }
            // getFeedId returns the id as text, hence the comparison with feed.toString().
            assertEquals(feed.toString(), feeds.iterator().next().getFeedId());
        }
    }

    /**
     * Lets a test answer proxy calls by method name alone.
     */
    private interface Handler {
        Object answer(String method, Object[] args);
    }

    private static <T> T service(Class<T> type, Handler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            Object result = handler.answer(method.getName(), args);
            // A proxy whose handler returns null for a primitive return type throws
            // NullPointerException, so boolean methods answer false, List methods an empty list,
            // and anything else whatever the handler returned.
            return result == null && method.getReturnType() == List.class ? Collections.emptyList()
                    : result == null && method.getReturnType() == boolean.class ? Boolean.FALSE : result;
        }));
    }
}
