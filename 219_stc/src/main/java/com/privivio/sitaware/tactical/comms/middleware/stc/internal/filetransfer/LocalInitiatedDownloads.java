package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer;

import static com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.RoutingUtil.toUrl;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.framework.utility.types.LocalizedString;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.filetransfer.TransferStatus;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.LocalizedMessages;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handles all downloads which are initiated locally.
 */
class LocalInitiatedDownloads {

    private static final Logger log = LoggerFactory.getLogger(LocalInitiatedDownloads.class);
    private final FileUtilities fileUtilities;
    private final int maxActiveDownloads;

    /**
     * Queued files are file transfers which will be scheduled for download when other file transfers complete.
     */
    private final Queue<FileID> queuedFiles = new LinkedList<>();

    /**
     * Active file transfers are currently going in one form or another, either establishing route or actually downloading the file.
     */
    private final Map<FileID, ActiveTransmissionState> activeStates = new HashMap<>();

    /**
     * Contains the latest failed status of file transfers.
     */
    private final Map<FileID, TransferStatus.Status> failureStatuses = new HashMap<>();

    /**
     * Contains the reported current route progress.
     */
    private final Map<FileID, Integer> routeProgressCurrent = new HashMap<>();

    /**
     * Contains the reported maximum route progress.
     */
    private final Map<FileID, Integer> routeProgressMax = new HashMap<>();

    /**
     * Contains file id's which are located on a device with a limited message size.
     */
    private final Set<FileID> sizeLimitedFiles = new HashSet<>();

    /**
     * Contains file id's which are paused.
     */
    private final Set<FileID> pausedFiles = new HashSet<>();

    LocalInitiatedDownloads(int maxActive, FileUtilities fileUtilities) {
        maxActiveDownloads = maxActive;
        this.fileUtilities = fileUtilities;
    }

    /**
     * Called when a new transfer is requested.
     *
     * @param id the fileID of the file
     */
    void initializeDownload(FileID id) {
        if (log.isDebugEnabled()) {
            log.debug("Initializing download for url: " + toUrl(id) + ", file id: " + id);
        }
        // Clears a previous pause first, because the route and download callbacks ignore paused
        // ids and would otherwise drop this new request.
        pausedFiles.remove(id);
        enqueue(id);
    }

    /**
     * Called when transfer is paused.
     *
     * @param id the fileID of the file
     * @return true if the transfer was active
     */
    boolean stopDownload(FileID id) {
        if (log.isDebugEnabled()) {
            log.debug("Download stopped of file url: " + toUrl(id) + " - file id: " + id);
        }
        // The id is marked paused before its state is removed, so route or download reports that
        // arrive later are ignored and cannot make it active again. A file that was only queued
        // returns false but is still taken out of the queue.
        pausedFiles.add(id);
        return removeState(id);
    }

    /**
     * Called when a route to a target is initiated.
     *
     * @param id the fileID of the file
     */
    void establishRoute(FileID id) {
        // Integer.MIN_VALUE as the maximum is the marker isInitialAttempt looks for, so the
        // initial message is shown instead of a "1/max" progress.
        markEstablishingRoute(id, 1, Integer.MIN_VALUE);
    }

    /**
     * Called when route establishment progresses, to update progress state.
     *
     * @param id the fileID of the file
     * @param currentProgress current route progress
     * @param maxProgress maximum route progress
     */
    void markEstablishingRoute(FileID id, int currentProgress, int maxProgress) {
        if (pausedFiles.contains(id)) {
            return;
        }

        if (log.isDebugEnabled()) {
            log.debug("Route in progress for file url: " + toUrl(id) + "(file id: " + id + ")  " + currentProgress + "/" + maxProgress);
        }

        // put replaces any earlier state, so a Downloading file can drop back to
        // EstablishingRoute. Once active, the file leaves the queue.
        activeStates.put(id, ActiveTransmissionState.EstablishingRoute);
        queuedFiles.remove(id);
        routeProgressCurrent.put(id, currentProgress);
        routeProgressMax.put(id, maxProgress);
    }

    /**
     * Called when a size limited network is discovered.
     *
     * @param id the file id of the file
     */
    void markSizeLimitedRoute(FileID id) {
        if (pausedFiles.contains(id)) {
            return;
        }

        if (log.isDebugEnabled()) {
            log.debug("Found size limited route to url: " + toUrl(id) + ", id: " + id);
        }
        // The route progress maps are left untouched, so progress from an earlier
        // markEstablishingRoute is kept. If there was none, buildEstablishMessages gets null and
        // shows the initial message.
        sizeLimitedFiles.add(id);
        queuedFiles.remove(id);
        activeStates.put(id, ActiveTransmissionState.EstablishingRoute);
    }

    /**
     * Checks if the fileID is queued or have an active transfer.
     *
     * @param id the file id of the file
     */
    boolean isQueuedOrActive(FileID id) {
        return queuedFiles.contains(id) || isActive(id);
    }

    /**
     * Checks if the fileID have an active transfer.
     *
     * @param id the file id of the file
     */
    boolean isActive(FileID id) {
        return activeStates.containsKey(id);
    }

    /**
     * Checks if is currently downloading.
     *
     * @param id the file id of the file
     */
    boolean isDownloading(FileID id) {
        // An unknown id gives null from get, so this is false rather than an exception.
        return activeStates.get(id) == ActiveTransmissionState.Downloading;
    }

    /**
     * Called when a file download is started.
     *
     * @param id the file id of the file
     */
    void markDownloading(FileID id) {
        // Logged before the paused check, so the line also appears for calls that are then
        // ignored.
        if (log.isDebugEnabled()) {
            log.debug("Download in progress for url: " + toUrl(id) + ", id: " + id);
        }

        if (pausedFiles.contains(id)) {
            return;
        }

        queuedFiles.remove(id);
        activeStates.put(id, ActiveTransmissionState.Downloading);
        // The size-limited flag only describes route finding and is dropped once data flows.
        sizeLimitedFiles.remove(id);
    }

    /**
     * Called when a file download is completed.
     *
     * @param id the file id of the file
     */
    void markComplete(FileID id) {
        if (log.isDebugEnabled()) {
            log.debug("Download complete for url: " + toUrl(id) + ", id: " + id);
        }

        // Failure status and size-limited flag are kept. Only cleanUpExpiredFile forgets them.
        removeState(id);
        pausedFiles.remove(id);
    }

    /**
     * Called when a file download has failed.
     *
     * @param id the file id of the file
     */
    void markFailed(FileID id, TransferStatus.Status failureStatus) {
        // Stored before any requeue. enqueue removes it again, so a status only survives for files
        // that are not retried.
        failureStatuses.put(id, failureStatus);
        // Removed before enqueue, because enqueue skips ids that are still in activeStates.
        ActiveTransmissionState previousState = activeStates.remove(id);
        if (previousState == ActiveTransmissionState.Downloading && !pausedFiles.contains(id)) {
            if (log.isDebugEnabled()) {
                log.debug("Download failed of file url: " + toUrl(id) + " (file id: " + id + "). Was downloading => Retry Route.");
            }

            enqueue(id);
            return;
        }

        if (log.isDebugEnabled()) {
            log.debug("Download failed of file url: " + toUrl(id) + " (file id: " + id + "). Was not downloading => Failed.");
        }

        removeState(id);
    }

    /**
     * Called internally when a download must be requeued.
     *
     * @param id the file id of the file
     */
    private void enqueue(FileID id) {
        if (log.isDebugEnabled()) {
            log.debug("Added download of file url: " + toUrl(id) + " (file id: " + id + ")");
        }

        // Keeps the queue free of duplicates and of ids that are already active.
        if (!isActive(id) && !queuedFiles.contains(id)) {
            queuedFiles.add(id);
        }
        // A new attempt starts without the earlier size-limit or failure markers.
        sizeLimitedFiles.remove(id);
        failureStatuses.remove(id);
    }

    /**
     * Called internally when a download must be removed.
     *
     * @param id the file id of the file
     */
    private boolean removeState(FileID id) {
        // Leaves failureStatuses, sizeLimitedFiles and pausedFiles alone. Each caller clears those
        // itself where needed.
        queuedFiles.remove(id);
        ActiveTransmissionState previousState = activeStates.remove(id);
        routeProgressMax.remove(id);
        routeProgressCurrent.remove(id);
        return previousState != null;
    }

    /**
     * Returns boolean if a new download can be started.
     */
    boolean canStartDownload() {
        // Files establishing a route count toward the limit as well as downloading ones. With
        // maxActiveDownloads of 2 and one of each, nothing new starts.
        return activeStates.size() < maxActiveDownloads && !queuedFiles.isEmpty();
    }

    /**
     * Returns file id of next file download.
     */
    FileID peekNextFile() {
        // Does not remove the file. It leaves the queue only when a route, size-limit or download
        // report for it arrives. Returns null on an empty queue.
        return queuedFiles.peek();
    }

    /**
     * Returns transfer status of file id.
     *
     * @param id the file id of the file
     */
    TransferStatus.Status getStatus(FileID id) {
        // The order decides precedence: queued beats completed-on-disk, and paused beats active.
        if (queuedFiles.contains(id)) {
            return TransferStatus.Status.QUEUED;
        }

        FileUtilities.FileState fileState = fileUtilities.getFileState(id);
        if (fileState == FileUtilities.FileState.Complete) {
            // This status query has a side effect: a complete file is dropped from all download
            // tracking and unpaused.
            markComplete(id);
            return TransferStatus.Status.COMPLETED;
        }

        if (pausedFiles.contains(id)) {
            return TransferStatus.Status.PAUSED;
        }

        if (isActive(id)) {
            return TransferStatus.Status.DOWNLOADING;
        }

        TransferStatus.Status status = failureStatuses.get(id);
        if (status != null) {
            return status;
        }

        // A partial file with no tracked state or failure is reported as PAUSED.
        if (fileState == FileUtilities.FileState.Incomplete) {
            return TransferStatus.Status.PAUSED;
        }else{
            return TransferStatus.Status.UNKNOWN;
        }
    }

    /**
     * Returns the status of the file id as localized messages.
     *
     * @param id the file id of the file
     */
    List<LocalizedString> getStatusMessages(FileID id) {
        // Here paused is checked before queued, and a complete file is not cleared from tracking,
        // unlike getStatus.
        if (pausedFiles.contains(id)) {
            return LocalizedMessages.getMessages("FileTransfer.Paused");
        }

        if (queuedFiles.contains(id)) {
            return LocalizedMessages.getMessages("FileTransfer.Queued");
        }

        FileUtilities.FileState fileState = fileUtilities.getFileState(id);
        if (fileState == FileUtilities.FileState.Complete) {
            return LocalizedMessages.getMessages("FileTransfer.Completed");
        }

        ActiveTransmissionState activeState = activeStates.get(id);
        if (activeState != null) {
            switch (activeState) {
                case Downloading:
                    return LocalizedMessages.getMessages("FileTransfer.DownloadSegment");
                case EstablishingRoute:
                    // Both progress maps are written and removed together. A non-null maximum
                    // therefore always comes with a non-null current value.
                    return buildEstablishMessages(id, routeProgressMax.get(id), routeProgressCurrent.get(id));
            }
        }

        TransferStatus.Status status = failureStatuses.get(id);
        if (status != null) {
            // A size-limited route takes precedence over the specific failure status.
            if (sizeLimitedFiles.contains(id)) {
                return LocalizedMessages.getMessages("FileTransfer.UnknownHost.Size.Limited");
            }

            switch (status) {
                case ERROR_UNKNOWN_HOST:
                    return LocalizedMessages.getMessages("FileTransfer.UnknownHost");

                case ERROR_UNKNOWN_DATA:
                    return LocalizedMessages.getMessages("FileTransfer.UnknownData");

                default:
                    return LocalizedMessages.getMessages("FileTransfer.Error");
            }
        }

        if (fileState == FileUtilities.FileState.Incomplete) {
            return LocalizedMessages.getMessages("FileTransfer.Paused");
        }

        return LocalizedMessages.getMessages("FileTransfer.Unknown");
    }

    /**
     * Builds establish messages when route is being established.
     *
     * @param id the file id of the file
     * @param maxProgress maximum route progress
     * @param currentProgress current route progress
     */
    private List<LocalizedString> buildEstablishMessages(FileID id, Integer maxProgress, Integer currentProgress) {
        if (sizeLimitedFiles.contains(id)) {
            return isInitialAttempt(maxProgress) ? LocalizedMessages.getMessages("FileTransfer.Establish.Size.Limited.initial") : LocalizedMessages.getFormattedMessages("FileTransfer.Establish.Size.Limited", currentProgress, maxProgress);
        }

        return isInitialAttempt(maxProgress) ? LocalizedMessages.getMessages("FileTransfer.Establish.initial") : LocalizedMessages.getFormattedMessages("FileTransfer.Establish", currentProgress, maxProgress);
    }

    /**
     * Checks if maxProgress equals Integer.MIN_VALUE or is null.
     *
     * @param maxProgress maximum route progress
     */
    private static boolean isInitialAttempt(Integer maxProgress) {
        // establishRoute stores (1, MIN_VALUE), which gives the initial message.
        // markEstablishingRoute(id, 2, 5) gives the formatted message with 2 and 5.
        return maxProgress == null || maxProgress == Integer.MIN_VALUE;
    }

    /**
     * Possible states of an active file transfer.
     */
    enum ActiveTransmissionState {

        EstablishingRoute,
        Downloading
    }

    /**
     * Called when a file has timed out.
     *
     * @param id the file id of the file
     */
    void cleanUpExpiredFile(FileID id) {
        if (log.isDebugEnabled()) {
            log.debug("Clean up expired file: url: " + toUrl(id) + " - id: " + id);
        }
        // Removes every trace of the id, including the pause, so a later request starts fresh.
        removeState(id);
        failureStatuses.remove(id);
        sizeLimitedFiles.remove(id);
        pausedFiles.remove(id);
    }
}
