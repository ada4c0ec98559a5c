package com.privivio.sitaware.mobile.common.services.diskspacepoller.api;

import com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.utils.diskspace.DiskSpacePoller;

import java.nio.file.Path;

/**
 *
 * Provides instances of {@link DiskSpacePoller}
 *
 */
public interface DiskSpacePollerProvider {

    /**
     * Returns an instance of {@link DiskSpacePoller}
     * with a Path that should be observed
     *
     * @param path the path that should be observed
     * @return DiskSpacePoller
     */
    public DiskSpacePoller get(Path path);

}
