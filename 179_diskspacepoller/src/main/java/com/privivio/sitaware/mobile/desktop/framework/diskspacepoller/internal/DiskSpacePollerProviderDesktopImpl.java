/*
 * Supplies disk space pollers on the desktop by handing the recordings folder to a factory from
 * the video server record and replay utilities, keeping no state of its own.
 */
package com.privivio.sitaware.mobile.desktop.framework.diskspacepoller.internal;

import com.privivio.sitaware.mobile.common.services.diskspacepoller.api.DiskSpacePollerProvider;
import com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.utils.diskspace.DiskSpaceMonitorFactory;
import com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.utils.diskspace.DiskSpacePoller;

import java.nio.file.Path;

public class DiskSpacePollerProviderDesktopImpl implements DiskSpacePollerProvider {
    @Override
    public DiskSpacePoller get(Path recordingsDestinationFolder) {
        // The path is forwarded unchecked, so any null or invalid folder handling rests with the
        // factory.
        return DiskSpaceMonitorFactory.createDiskSpacePoller(recordingsDestinationFolder);
    }
}
