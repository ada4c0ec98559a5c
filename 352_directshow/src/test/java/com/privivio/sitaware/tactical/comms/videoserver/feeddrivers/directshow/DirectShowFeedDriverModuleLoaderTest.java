/*
 * Starts a video server on a temporary data folder and registers an FFmpeg provider that does
 * nothing. It then runs the DirectShow module loader's start and expects the server to list no
 * feed drivers. The provider is registered before onStart, so it is already present when the
 * loader starts. The failure message names the operating system the test ran on.
 */
package com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.TestServiceRegistry;
import com.privivio.sitaware.tactical.comms.videoserver.internal.StartedVideoServer;
import com.privivio.sitaware.tactical.comms.videoserver.internal.rest.v2.api.VideoServerApi;
import com.privivio.sitaware.tactical.comms.videoserver.transcoding.ffmpeg.api.FFmpegProvider;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DirectShowFeedDriverModuleLoaderTest {

    @TempDir
    Path systemData;

    @Test
    void directShowCaptureIsOnlyOfferedOnWindows() throws Exception {
        try (StartedVideoServer server = new StartedVideoServer(systemData)) {
            server.registry().registerService(TestServiceRegistry.idleService(FFmpegProvider.class), FFmpegProvider.class);

            new DirectShowFeedDriverModuleLoader().onStart(server.registry());

            assertTrue(server.service(VideoServerApi.class).getFeedDrivers("en-GB").isEmpty(), "no DirectShow driver on " + System.getProperty("os.name"));
        }
    }
}
