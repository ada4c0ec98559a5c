/*
 * Records a live UDP feed of a StartedVideoServer through the record/replay activator, then
 * replays it. After six seconds of recording and the postprocessing to HLS, the test checks the
 * recording's name, metadata, timestamps, VOD playlist and one byte range of a segment, then
 * deletes the recording. StartedRecordReplay takes each service from the video server and keeps
 * the REST service it registers.
 */
package com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.tactical.comms.videoserver.internal.StartedVideoServer;
import com.privivio.sitaware.tactical.comms.videoserver.recordreplay.api.client.VideoServerRecordReplayWebService;
import com.privivio.sitaware.tactical.comms.videoserver.recordreplay.api.client.dto.RecordingDTO;
import com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.ongoing.OngoingRecordingStatus;
import com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.postprocessing.PostprocessingRecordingStatus;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Dictionary;
import java.util.UUID;

import javax.ws.rs.core.Response;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VideoServerRecordReplayActivatorTest {

    @TempDir
    Path systemData;

    /**
     * The record/replay activator as it starts once the licence check has passed, with the
     * services of a started video server.
     */
    private static class StartedRecordReplay extends VideoServerRecordReplayActivator {
        /**
         * The running video server whose handed-in and registered services the activator receives.
         */
        private final StartedVideoServer server;
        /**
         * Set by the registration during onFeatureStart, so it is ready once the constructor
         * returns.
         */
        private VideoServerRecordReplayWebService webService;

        StartedRecordReplay(StartedVideoServer server) throws Exception {
            this.server = server;
            // Runs after server is assigned, because getService reads it.
            onFeatureStart();
        }

        @Override
        public <C> C getService(Class<C> clazz) {
            // service returns what the video server registered before what was handed to it.
            return server.service(clazz);
        }

        @Override
        public <T> void registerAsRestServiceSingleContext(Class<T> interfaceType, T serviceImpl, Dictionary<String, Object> props, boolean isJsonSupported) {
            // Keeps the implementation so the test calls it directly, with no HTTP transport in
            // between.
            webService = (VideoServerRecordReplayWebService) serviceImpl;
        }
    }

    @Test
    void aStreamingFeedIsRecordedAndReplayedAsAVodPlaylist() throws Exception {
        try (StartedVideoServer server = new StartedVideoServer(systemData)) {
            UUID feedId = server.startStreamingUdpFeed();
            VideoServerRecordReplayWebService recorder = new StartedRecordReplay(server).webService;

            // The second argument is the metadata JSON, checked unchanged on the completed
            // recording.
            recorder.startRecord(feedId.toString(), "{\"mission\":\"test\"}");
            // get(0) is the one recording just started.
            assertEquals(OngoingRecordingStatus.RECORDING_RECORDING.getStatusCode(), recorder.getOngoingRecordingsStatus().get(0).getStatus());
            // Six seconds of the 25 fps test video with a keyframe every 25 frames gives several
            // keyframes to record.
            Thread.sleep(6000);
            recorder.stopRecord(feedId.toString());
            // Each poll reads the completed recordings anew and checks both conditions, for up to
            // 60 seconds.
            StartedVideoServer.waitFor("the recording is ready to replay", 60, () -> !recorder.getCompletedRecordings().isEmpty()
                    && recorder.getCompletedRecordings().get(0).getStatus() == PostprocessingRecordingStatus.READY_HLS.getStatusCode());

            RecordingDTO recording = recorder.getCompletedRecordings().get(0);
            // Only the end of the name is fixed: the feed name camera.
            assertTrue(recording.getName().endsWith("camera"), recording.getName());
            assertEquals("{\"mission\":\"test\"}", recording.getMetadata());
            assertTrue(recording.getStopTimestamp() > recording.getStartTimestamp());
            String playlist = read(recorder.getRecordingFile(recording.getName(), "playlist.m3u8", null));
            assertTrue(playlist.contains("#EXT-X-PLAYLIST-TYPE:VOD") && playlist.contains("#EXT-X-ENDLIST"), playlist);
            String video = playlist.lines().filter(line -> line.endsWith(".ts")).findFirst().orElseThrow();
            // bytes=0-187 asks for the first 188 bytes, one MPEG-TS packet, so the answer is 206
            // Partial Content.
            Response part = recorder.getRecordingFile(recording.getName(), video, "bytes=0-187");
            assertEquals(206, part.getStatus());
            assertEquals(0x47, ((InputStream) part.getEntity()).read(), "an MPEG-TS packet");

            recorder.deleteRecording(recording.getName());
            assertTrue(recorder.getCompletedRecordings().isEmpty());
        }
    }

    private static String read(Response response) throws Exception {
        assertEquals(200, response.getStatus());
        return new String(((InputStream) response.getEntity()).readAllBytes(), StandardCharsets.UTF_8);
    }
}
