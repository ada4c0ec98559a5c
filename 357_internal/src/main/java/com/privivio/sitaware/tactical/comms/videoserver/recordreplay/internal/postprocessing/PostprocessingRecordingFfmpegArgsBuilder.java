/*
 * Builds the ffmpeg command line as separate tokens: read one recording file, copy all of its
 * streams without re-encoding, and write a single-file VOD HLS segment with a temporary playlist
 * named playlist_temp.m3u8.
 */
package com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.postprocessing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Class to build ffmpeg args
 */
class PostprocessingRecordingFfmpegArgsBuilder {

    /**
     * Create the ffmpeg command to build playlist.
     *
     * @return the command
     */
    static List<String> buildFFmpegArgs(String ffmpegPath, String pathToRecordingFile, String videoFileName) {
        // ArgsList lets an option and its value be added in one call, in order, so the executable
        // stays the first token.
        ArgsList args = new ArgsList();
        args.add(ffmpegPath);
        args.add("-i", pathToRecordingFile);
        args.add("-map", "0");
        args.add("-codec", "copy");
        args.add("-hls_playlist_type", "vod");
        args.add("-hls_flags", "single_file");
        args.add("-hls_segment_filename", videoFileName);
        args.add("playlist_temp.m3u8");
        args.add("-max_muxing_queue_size", "1024");

        return args;
    }

    private static class ArgsList extends ArrayList<String> {

        public void add(String... args) {
            Collections.addAll(this, args);
        }
    }
}
