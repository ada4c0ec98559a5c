/*
 * Runs the video module inside a test platform whose home is a temporary folder, with the video
 * server replaced by a proxy that has no feeds. One test posts a PNG snapshot through the REST
 * API, then checks that the snapshot is saved as a JPEG, listed by the snapshot provider and
 * counted. The other test checks that a downloaded snapshot whose copy into the snapshots folder
 * fails is not lost.
 */
package com.privivio.sitaware.mobile.common.services.videoclient.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.mobile.ClientTestPlatform;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Attachment;
import com.privivio.sitaware.mobile.common.services.videoclient.util.SnapshotFileUtils;
import com.privivio.sitaware.mobile.desktop.framework.snapshot.SnapshotDesktopModuleLoader;
import com.privivio.sitaware.tactical.comms.videoserver.internal.rest.v2.api.VideoServerApi;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VideoServiceClientModuleLoaderTest {

    @TempDir
    Path home;

    @Test
    void savesSnapshotsAndListsThemThroughTheSnapshotProvider() throws Exception {
        try (ClientTestPlatform platform = ClientTestPlatform.start(home, "",
                ClientTestPlatform.provide(videoServerWithoutFeeds(), VideoServerApi.class),
                new SnapshotDesktopModuleLoader(), new VideoServiceClientModuleLoader())) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // A blank 4×3 PNG sent as a data URL; saveSnapshot strips the prefix and re-encodes it
            // as JPEG.
            ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", png);
            String body = "{\"data\":\"data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray())
                    + "\",\"feedName\":\"Gate\",\"lastModifiedTime\":1714557600000,\"cameraLatitude\":55.6,"
                    + "\"cameraLongitude\":12.5,\"targetLatitude\":55.7,\"targetLongitude\":12.6}";
            String saved = platform.call("POST", "/api/video/save", body).body();
            // Only the feed name and date prefix are checked, because the time part of the name
            // depends on the default time zone.
            assertTrue(saved.contains("Gate_20240501_") && saved.contains(".jpg"), saved);

            String files = platform.call("GET", "/api/video/snapshot-files?offset=0&limit=10", null).body();
            assertTrue(files.contains("Gate_20240501_"), files);
            // The total counts the single snapshot just saved.
            assertEquals("1", platform.call("GET", "/api/video/total", null).body());
        }
    }

    @Test
    void aReceivedSnapshotThatCannotBeCopiedToTheSnapshotsFolderStaysWhereItWasDownloaded() throws Exception {
        // Three bytes are enough, since the test only checks that the file survives, not that it
        // is an image.
        Path downloaded = Files.write(Files.createDirectories(home.resolve("download/1")).resolve("Gate.jpg"), new byte[] {1, 2, 3});
        // a folder of the same name stands where the copy would go, so the copy fails
        Path snapshots = Files.createDirectories(home.resolve("snapshots/Gate.jpg")).getParent();
        Attachment attachment = new Attachment("1", "Gate", "Gate.jpg", "key", downloaded.toString(), "application/video-snapshot", 3, 0, null);
        ExecutorService copyFileExecutor = Executors.newSingleThreadExecutor();

        // The copy runs on the executor, so the executor has to be shut down and awaited before
        // the file's existence is checked.
        SnapshotFileUtils.onAttachmentDownloaded(attachment, "application/video-snapshot", copyFileExecutor, snapshots.toFile(), null);
        copyFileExecutor.shutdown();

        // Passes only when the copy task finishes within ten seconds and the downloaded file still
        // exists.
        assertTrue(copyFileExecutor.awaitTermination(10, TimeUnit.SECONDS) && Files.exists(downloaded));
    }

    /**
     * The video server of the tactical-comms server, with no feeds.
     */
    private static VideoServerApi videoServerWithoutFeeds() {
        // Every method returning a List gets an empty list, and every other method gets null.
        // getFeedStatus is therefore empty and equals the poller's initial list, so the poller
        // never publishes.
        return (VideoServerApi) Proxy.newProxyInstance(VideoServerApi.class.getClassLoader(), new Class<?>[] {VideoServerApi.class},
                (proxy, method, args) -> List.class.equals(method.getReturnType()) ? Collections.emptyList() : null);
    }
}
