/*
 * Adapts a running NuProcess to the ProcessWrapper interface, passing liveness checks and timed
 * waits straight through.
 */
package com.privivio.sitaware.tactical.comms.videoserver.transcoding.ffmpeg;

import com.privivio.sitaware.tactical.comms.videoserver.transcoding.ffmpeg.api.ProcessWrapper;
import com.zaxxer.nuprocess.NuProcess;

import java.util.concurrent.TimeUnit;

/**
 * Implementation of {@link ProcessWrapper}
 */
public class DesktopProcessWrapperImpl implements ProcessWrapper {

    private final NuProcess process;

    DesktopProcessWrapperImpl(NuProcess nuProcess) {
        this.process = nuProcess;
    }

    @Override
    public void killProcess() {
        // Stdin is force-closed, dropping any pending writes, and the process is then destroyed
        // forcibly rather than asked to stop.
        process.closeStdin(true);
        process.destroy(true);
    }

    @Override
    public boolean isAlive() {
        return process.isRunning();
    }

    @Override
    public int waitFor(long timeout, TimeUnit unit) throws InterruptedException {
        return process.waitFor(timeout, unit);
    }
}
