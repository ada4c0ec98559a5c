/*
 * Deletes stored files whose expiry passed more than an hour ago and tells the download tracker to
 * drop their state. Callers invoke cleanUpExpiredFiles repeatedly, and it only does work once the
 * interval has elapsed.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer;

import com.privivio.sitaware.framework.filestore.FileStorage;
import com.privivio.sitaware.framework.filestore.FileStorageFile;
import com.privivio.sitaware.framework.time.SystemTimeProvider;

import java.util.Collection;

/**
 * Helper class for removing expired files based on a configurable checking interval.
 */
public class ExpiredFileCleaner {

    private final long cleanupInterval;
    private long nextCleanupTime;

    private final FileStorage fileStorage;

    public static final int ONE_HOUR_MILLIS = 60 * 60 * 1000;

    public ExpiredFileCleaner(FileStorage fileStorage, long cleanupInterval, long firstCleanupDelay) {
        this.fileStorage = fileStorage;
        this.cleanupInterval = cleanupInterval;
        nextCleanupTime = SystemTimeProvider.getSystemTime() + firstCleanupDelay;
    }

    private boolean isCleanupDue(long time) {
        // Due only after more than a full interval past nextCleanupTime, so the first run needs
        // firstCleanupDelay plus cleanupInterval: with a delay of 0 and an interval of one hour,
        // nothing happens until that hour is exceeded.
        return (nextCleanupTime + cleanupInterval) < time;
    }

    /**
     * Cleans up expired files if cleanup interval has been exceeded.
     * @param activeDownloads collection of any active file downloads
     */
    public void cleanUpExpiredFiles(LocalInitiatedDownloads activeDownloads) {
        final boolean strictValidation = FileUtilities.strictValidation;

        long time = SystemTimeProvider.getSystemTime();
        // Scheduling uses the system time, while file expiries are compared against this second
        // clock value.
        long currentAbsoluteTime = SystemTimeProvider.getTime();

        if (isCleanupDue(time)) {
            Collection<FileStorageFile> filesToDelete = fileStorage.getExpiredFiles();
            for (FileStorageFile file : filesToDelete) {
                // Cleanup files with 1 hour grace period.
                if ((file.getExpiry() + ONE_HOUR_MILLIS) < currentAbsoluteTime) {
                    fileStorage.deleteFile(file);
                }

                // notify the activeDownloads
                if (activeDownloads != null) {
                    // The tracker is told about every expired file returned, including files still
                    // inside the grace period that were not deleted.
                    activeDownloads.cleanUpExpiredFile(file.getFileId());
                }

                // With strict validation on, at most one expired file is handled per run.
                if (strictValidation) {
                    break;
                }
            }

            // The next run is measured from when this one happened, not from the previous
            // scheduled time.
            nextCleanupTime = time;
        }
    }
}
