/*
 * Polls attachment statuses at intervals and forwards them for publishing, then stops itself once
 * there is nothing left to track. Each doPoll call gets the statuses of the cached keys from
 * AttachmentStatusFetchController. It then hands them to AttachmentStatusResultController, which
 * publishes one notification per status and removes finished keys from the shared
 * AttachmentStatusCache. The poller stops in two cases: the fetch returns nothing, or the result
 * handler reports that the cache is empty after processing.
 */
package com.privivio.sitaware.mobile.common.services.chathfservice.internal.controller;

import com.privivio.sitaware.mobile.common.framework.periodicscheduler.ServicePoller;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentStatus;
import com.privivio.sitaware.tactical.comms.service.ccm.CommunicationControlService;

import java.util.Collection;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Responsible for polling and processing attachment statuses. Uses {@link AttachmentStatusFetchController} and {@link AttachmentStatusResultController} for fetching and processing attachment status.
 * The poller stops if there are no attachments to be processed.
 */
public class AttachmentStatusPoller extends ServicePoller<CommunicationControlService> {
    private static final int POLL_INTERVAL = 1;
    private static final String POLLER_NAME = AttachmentStatusPoller.class.getSimpleName();
    private static final Logger LOGGER = LoggerFactory.getLogger(AttachmentStatusPoller.class);

    private final AttachmentStatusFetchController attachmentStatusFetchController;
    private final AttachmentStatusResultController attachmentStatusResultController;

    @Inject
    public AttachmentStatusPoller(CommunicationControlService communicationControlService, AttachmentStatusFetchController attachmentStatusFetchController, AttachmentStatusResultController attachmentStatusResultController) {
        super(POLL_INTERVAL, POLLER_NAME, communicationControlService);
        this.attachmentStatusFetchController = attachmentStatusFetchController;
        this.attachmentStatusResultController = attachmentStatusResultController;
    }

    @Override
    protected void doPoll(CommunicationControlService service) {
        Collection<AttachmentStatus> statuses = attachmentStatusFetchController.fetchAttachmentStatues();
        if (statuses.isEmpty()) {
            LOGGER.debug("Nothing to process");
            // An empty result means either that the cache had no keys or that the service returned
            // no statuses, and polling ends in both cases.
            stopPoller();
            return;
        }

        // handleResult returns false once the cache holds no keys. By then every status from this
        // round has already been published, so stopping here loses no update.
        if (!attachmentStatusResultController.handleResult(statuses)) {
            LOGGER.debug("Finished processing attachment statuses");
            stopPoller();
        }
    }
}
