package com.privivio.sitaware.tactical.comms.videoserver.transcoding.ffmpeg.api;

import java.util.concurrent.TimeUnit;

/**
 * ProcessWrapper interface for controlling ProcessHandlers
 */
public interface ProcessWrapper {
    /**
     * Kill the process
     */
    void killProcess();

    /**
     * Indicate if process is running
     *
     * @return true if the process is running, false otherwise
     */
    boolean isAlive();

    /**
     * Will cause the caller thread to sleep until the process has exited or the timeout elapses
     *
     * @param timeout the maximum time to wait
     * @param unit the time unit of the timeout argument
     * @return the exit code
     * @throws InterruptedException if interrupted while waiting
     */
    int waitFor(long timeout, TimeUnit unit) throws InterruptedException;
}
