/*
 * Runs a video server in a temporary folder with the desktop FFmpeg provider and the RTMP feed
 * driver started on its registry. A test video is published to a local RTMP listener on a free
 * port, and a feed is created that pulls from it. The test waits until the feed streams, checks
 * that the stored options keep the path, and deletes the feed.
 */
package com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.rtmp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.tactical.comms.videoserver.internal.StartedVideoServer;
import com.privivio.sitaware.tactical.comms.videoserver.internal.rest.v2.api.VideoServerApi;
import com.privivio.sitaware.tactical.comms.videoserver.transcoding.ffmpeg.DesktopFFmpegProviderModuleLoader;

import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RTMPFeedDriverModuleLoaderTest {

    @TempDir
    Path systemData;

    @Test
    void anRtmpStreamIsPulledThroughFfmpegAndServedAsHls() throws Exception {
        try (StartedVideoServer server = new StartedVideoServer(systemData)) {
            new DesktopFFmpegProviderModuleLoader().onStart(server.registry());
            new RTMPFeedDriverModuleLoader().onStart(server.registry());
            int port = StartedVideoServer.freeTcpPort();
            // With -listen 1 the test source acts as the RTMP server, so the feed created below
            // connects to it as a client.
            server.startTestVideo("flv", "-listen", "1", "rtmp://127.0.0.1:" + port + "/live/camera");
            // Gives the source time to open its listener before the feed connects.
            Thread.sleep(1000);

            UUID id = server.createFeed("rtmp-feed-driver", Map.of("feedName", "drone", "protocol", "rtmp",
                    "host", "127.0.0.1", "port", String.valueOf(port), "path", "/live/camera", "transcoding", "AUTO"));
            server.waitUntilStreaming(id);
            assertEquals("/live/camera", server.service(VideoServerApi.class).getFeedConfiguration(id).getOptions().get("path"));
            server.service(VideoServerApi.class).deleteFeed(id);
        }
    }
}
