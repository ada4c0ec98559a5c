package com.privivio.sitaware.mobile.common.services.chat.service.internal.controller;

import com.privivio.sitaware.mobile.common.framework.periodicscheduler.ServicePoller;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.AttachmentsStatusCache;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingService;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.DownloadInformation;

import java.util.Collection;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Poller responsible for getting the status of downloading attachments.
 */
@Singleton
public class AttachmentStatusPoller extends ServicePoller<MessagingService> {

    /**
     * Singleton, so the download manager and every other injection point share one poller and its
     * running state.
     */
    private static final String POLLER_NAME = "ATTACHMENTS";
    /**
     * Passed to ServicePoller as the polling interval, in whatever unit ServicePoller uses.
     */
    private static final int POLL_INTERVAL = 1;

    private final StcAttachmentFetchController fetchController;
    private final StcAttachmentResultController resultController;
    private final AttachmentsStatusCache attachmentsStatusCache;

    /**
     * Creates a new AttachmentStatusPoller.
     *
     * @param fetchController get new attachment statuses from STC library
     * @param resultController controls handling of new downloadInformationItems when ready
     * @param attachmentsStatusCache receives statuses from AttachmentsStatusCache
     * @param service messagingService which is supplied by the service poller
     */
    @Inject
    public AttachmentStatusPoller(
            StcAttachmentFetchController fetchController,
            StcAttachmentResultController resultController,
            AttachmentsStatusCache attachmentsStatusCache,
            MessagingService service) {
        super(POLL_INTERVAL, POLLER_NAME, service);
        this.fetchController = fetchController;
        this.resultController = resultController;
        this.attachmentsStatusCache = attachmentsStatusCache;
    }

    @Override
    public void doPoll(MessagingService service) {
        Collection<DownloadInformation> downloadInformationItems = fetchController.getAttachmentStatuses(service, attachmentsStatusCache.getAttachments());
        // Polling stops when the fetch returns null or the cache is empty. The cache is read again
        // after the fetch, so this check sees its current contents.
        if (downloadInformationItems == null || attachmentsStatusCache.getAttachments().isEmpty()) {
            stopPoller();
        } else {
            // All returned statuses go to the result controller, even when the collection is
            // empty.
            resultController.onResult(downloadInformationItems);
        }
    }

    @Override
    public void stopPoller() {
        super.stopPoller();
        // Every stop, including the one caused by an empty cache, also sends an error status to
        // listeners.
        resultController.sendErrorStatus();
    }
}
