/*
 * Starts the client video server module on a ClientTestPlatform, beside the desktop ffmpeg
 * provider, the UDP feed driver and video symbol sharing, with settings that activate it and point
 * both ffmpeg paths at /usr/bin. The track, mission and FFT client services these modules wait for
 * are given as proxies that do nothing. The test checks that the server took its ffmpeg path and
 * that the sharing REST endpoint answers.
 */
package com.privivio.sitaware.tactical.comms.videoserver.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.mobile.ClientTestPlatform;
import com.privivio.sitaware.mobile.common.services.fftclient.FftClientService;
import com.privivio.sitaware.mobile.common.services.videosharing.internal.VideoSymbolSharingServiceModuleLoader;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.ExternalTrackService;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.VideoServer;
import com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.udp.internal.UdpFeedDriverModuleLoader;
import com.privivio.sitaware.tactical.comms.videoserver.transcoding.ffmpeg.DesktopFFmpegProviderModuleLoader;

import java.lang.reflect.Proxy;
import java.net.http.HttpResponse;
import java.nio.file.Path;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The client's video server module, as the desktop platform configuration starts it beside the client's feed drivers
 * and its video symbol sharing, which wait for the services it registers.
 */
class VideoServerModuleLoaderTest {

    @TempDir
    Path home;

    @Test
    void theActivatedVideoServerStartsTheClientsFeedDriversAndVideoSymbolSharing() throws Exception {
        try (ClientTestPlatform platform = ClientTestPlatform.start(home,
                "video.server.activate=true\nvideo.server.ffmpeg.path=/usr/bin\nffmpeg.provider.ffmpeg.path=/usr/bin\n",
                ClientTestPlatform.provide(idle(ExternalTrackService.class), ExternalTrackService.class),
                ClientTestPlatform.provide(idle(MissionManager.class), MissionManager.class),
                ClientTestPlatform.provide(idle(FftClientService.class), FftClientService.class),
                new DesktopFFmpegProviderModuleLoader(), new UdpFeedDriverModuleLoader(),
                new VideoSymbolSharingServiceModuleLoader(), new VideoServerModuleLoader())) {
            // The expected path is the configured folder /usr/bin with the file name ffmpeg
            // appended.
            assertEquals("/usr/bin/ffmpeg", platform.service(VideoServer.class).getFFmpegPath());
            // A random feed id is enough, because the call only has to reach the sharing service,
            // which waits for the video server's services.
            HttpResponse<String> shared = platform.call("POST", "/api/video-symbol-sharing/start/" + UUID.randomUUID(), null);
            // Integer division accepts any 2xx status, for example 204 / 100 = 2, and the body is
            // shown if the check fails.
            assertEquals(2, shared.statusCode() / 100, shared.body());
        }
    }

    private static <T> T idle(Class<T> type) {
        // Every call on the proxy returns null, and where the method returns a primitive type the
        // proxy throws NullPointerException on unboxing.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> null));
    }
}
