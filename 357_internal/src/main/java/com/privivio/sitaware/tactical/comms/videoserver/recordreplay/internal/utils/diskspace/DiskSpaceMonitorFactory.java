package com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.utils.diskspace;

import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;

import java.io.IOException;
import java.nio.file.FileStore;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Disk space monitor factory. Allows creating DiskSpacePoller instances.
 */
public class DiskSpaceMonitorFactory {
    private static final Logger logger = LoggerFactory.getLogger(DiskSpaceMonitorFactory.class);

    /**
     * Every poller polls once a minute on the shared main scheduled executor, so it owns no thread
     * of its own; clear() stops its polling but leaves that executor running.
     */
    private static DiskSpacePoller createDiskSpacePoller(FileStore fileStore){
        return new DiskSpacePollerImpl(fileStore, TimeUnit.MINUTES.toMillis(1),
                ExecutorServiceFactory.getMainScheduledExecutorService());
    }

    /**
     * Creates a poller of disk space statistics at path.
     *
     * @param path path to get disk space statistics for
     * @return DiskSpacePoller, null if poller cannot be created
     */
    public static DiskSpacePoller createDiskSpacePoller(Path path) {
        FileStore fileStore;
        try {
            fileStore = Files.getFileStore(path);
        } catch (IOException | SecurityException e) {
            // A path whose store cannot be resolved is logged and reported as null, so callers
            // must check the result.
            logger.error("Cannot get FileStore for path " + path, e);
            return null;
        }
        return createDiskSpacePoller(fileStore);
    }

}
