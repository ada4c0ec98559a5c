/*
 * Tests the video server as StartedVideoServer starts it. One test drives a live UDP feed from
 * ffmpeg through HLS output and the v1 and v2 REST services, then stops, restarts and deletes it.
 * One checks the settings that decide whether the server starts. One checks that the disk feed
 * repository's overwrite leaves nothing over from an old temporary file. Each test gets its own
 * JUnit temporary folder as system data, so settings and feed files never pass from one test to
 * another.
 */
package com.privivio.sitaware.tactical.comms.videoserver.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.framework.utility.registration.LocalRestServices;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.VideoServer;
import com.privivio.sitaware.tactical.comms.videoserver.api.status.FeedStatus;
import com.privivio.sitaware.tactical.comms.videoserver.common.feedrepo.DiskFeedRepo;
import com.privivio.sitaware.tactical.comms.videoserver.internal.rest.v2.api.HlsApi;
import com.privivio.sitaware.tactical.comms.videoserver.internal.rest.v2.api.VideoServerApi;
import com.privivio.sitaware.tactical.comms.videoserver.internal.rest.v2.model.FeedDto;
import com.privivio.sitaware.tactical.comms.videoserver.internal.rest.v2.model.FeedStatusDto;
import com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.VideoServerWebService;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.UUID;

import javax.ws.rs.core.Response;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

class VideoServerActivatorTest {

    /**
     * JUnit makes a fresh folder for each test, and StartedVideoServer sets it as the system-data
     * folder and writes the settings file into it.
     */
    @TempDir
    Path systemData;

    @Test
    void aUdpFeedIsProbedTranscodedServedAndControlledOverRest() throws Exception {
        // Try-with-resources closes the server even when an assertion fails, and closing destroys
        // the ffmpeg process that feeds the camera.
        try (StartedVideoServer server = new StartedVideoServer(systemData)) {
            // This returns only once the feed reports STREAMING_HLS, within 45 seconds, so the
            // playlist and segments read below already exist.
            UUID id = server.startStreamingUdpFeed();
            VideoServerApi v2 = server.service(VideoServerApi.class);
            VideoServerWebService v1 = server.service(VideoServerWebService.class);

            FeedDto feed = v2.getFeedStatusById(id);
            assertEquals("camera", feed.getName());
            // The playlist URL is a bare path under the v2 prefix with the feed id, with no host,
            // so further down it is requested through a local REST client.
            assertEquals("/video-server/v2/playlists/" + id + "/playlist.m3u8", feed.getPlaylistUrl().toString());
            // read fails the test unless the status is 200, then decodes the whole body as UTF-8.
            String playlist = read(v1.getHlsFile(id.toString(), "playlist.m3u8", null, null, null));
            assertTrue(playlist.startsWith("#EXTM3U"), playlist);
            // A media playlist names each segment on its own line, so the first line ending in .ts
            // is a segment that v1 serves from the same feed.
            String segment = playlist.lines().filter(line -> line.endsWith(".ts")).findFirst().orElseThrow();
            Response segmentResponse = v1.getHlsFile(id.toString(), segment, null, null, null);
            assertEquals(200, segmentResponse.getStatus());
            // Every MPEG-TS packet starts with the sync byte 0x47, so the first byte tells a
            // transport stream segment apart from an error body.
            assertEquals(0x47, ((InputStream) segmentResponse.getEntity()).read(), "an MPEG-TS segment");
            // The v2 playlist at the URL the feed names, with HlsApi published as the activator registers it.
            Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                    .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, systemData.resolve("osgi").toString()));
            // An OSGi framework is loaded through ServiceLoader, with its storage in the test
            // folder, so the REST registration helper has a real bundle context to publish HlsApi
            // into.
            framework.start();
            LocalRestServices rest = new LocalRestServices(framework.getBundleContext());
            BMServiceUtil.registerAsRestServiceSingleContext(framework.getBundleContext(), HlsApi.class, server.service(HlsApi.class), null, true);
            String v2Playlist = rest.request(feed.getPlaylistUrl().toString()).get(String.class);
            // The framework is stopped before the assertion, so a wrong playlist does not leave it
            // running.
            framework.stop();
            assertTrue(v2Playlist.startsWith("#EXTM3U"), v2Playlist);

            // get(0) is the feed created above, the only one in this server.
            assertEquals(FeedStatus.STREAMING_HLS.getStatusCode(), v1.getFeedsStatus().get(0).getStatus());
            v1.stopFeed(id.toString());
            assertEquals(FeedStatus.STOPPED_DRIVER.getStatusCode(), v1.getFeedsStatus().get(0).getStatus());
            // started again a little later, once the video server has let go of the stopped feed's socket
            Thread.sleep(2000);
            // startFeed returns before the feed streams again, so its status is polled for up to
            // 45 seconds.
            v1.startFeed(id.toString());
            StartedVideoServer.waitFor("the restarted feed streams again", 45,
                    () -> v2.getFeedStatusById(id).getStatus() == FeedStatusDto.STREAMING_HLS);

            v2.deleteFeed(id);
            // An empty status list shows that the feed was removed, not merely stopped.
            assertTrue(v2.getFeedStatus().isEmpty());
        }
    }

    @Test
    void theVideoServerStartsOnlyWhenActivatedWithBothFfmpegTools() throws Exception {
        // This tools folder holds an empty ffmpeg file and no ffprobe.
        Path tools = Files.createDirectories(systemData.resolve("tools"));
        Files.createFile(tools.resolve("ffmpeg"));

        // Without video.server.activate=true no VideoServer is registered, so
        // service(VideoServer.class) finds nothing.
        try (StartedVideoServer inactive = new StartedVideoServer(systemData, "video.server.ffmpeg.path=/usr/bin\n")) {
            assertNull(inactive.service(VideoServer.class));
        }
        // With activation on but ffprobe missing from the configured folder, the constructor
        // throws during onFeatureStart, and the message names the missing tool and the folder.
        IllegalStateException missing = assertThrows(IllegalStateException.class,
                () -> new StartedVideoServer(systemData, "video.server.activate=true\nvideo.server.ffmpeg.path=" + tools + "\n"));
        assertEquals("Files for video server are MISSING: ffprobe on defined path:\n" + tools, missing.getMessage());
    }

    @Test
    void aPlaylistWrittenOverALeftoverTmpFileKeepsNoStaleBytes() throws Exception {
        Path feed = Files.createDirectories(systemData.resolve("feed"));
        // The leftover temporary file holds 32 bytes, and the playlist written below is only 8.
        Files.writeString(feed.resolve("playlist.m3u8.tmp"), "#EXTM3U\n#EXT-X-TARGETDURATION:2\n");
        DiskFeedRepo repo = new DiskFeedRepo(systemData);
        try {
            // The path is relative to the folder the repository was created with.
            repo.overwriteData(Path.of("feed", "playlist.m3u8"), ByteBuffer.wrap("#EXTM3U\n".getBytes(StandardCharsets.UTF_8)));
        } finally {
            // stop runs in finally, so the repository is stopped even if the write throws.
            repo.stop();
        }
        // Exact equality with the 8 new bytes fails if any of the 24 bytes past them in the old
        // 32-byte temporary file survive.
        assertEquals("#EXTM3U\n", Files.readString(feed.resolve("playlist.m3u8")));
    }

    private static String read(Response response) throws Exception {
        // Used for each v1 file read above: a status other than 200 fails at once, before the
        // entity stream is read to its end.
        assertEquals(200, response.getStatus());
        return new String(((InputStream) response.getEntity()).readAllBytes(), StandardCharsets.UTF_8);
    }
}
