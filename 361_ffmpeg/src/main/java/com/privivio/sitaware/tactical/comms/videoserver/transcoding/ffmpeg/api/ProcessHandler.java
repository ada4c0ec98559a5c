package com.privivio.sitaware.tactical.comms.videoserver.transcoding.ffmpeg.api;

import java.nio.CharBuffer;

/**
 * Callback methods needs to be implemented by clients using FFMPEG or FFPROBE.
 *
 */
public interface ProcessHandler {

    /**
     * This callback will be executed when the process is about to be executed.
     */
    void onStart();

    /**
     * This callback will be executed when the process ends.
     *
     * @param exitCode the exit code of the process
     */
    void onExit(int exitCode);

    /**
     * This callback will be executed when there are data from stdout stream available.
     *
     * @param buffer the decoded characters from stdout
     */
    void onStdout(CharBuffer buffer);

    /**
     * This callback will be executed when there are data from stderr stream available.
     *
     * @param buffer the decoded characters from stderr
     */
    void onStderr(CharBuffer buffer);
}
