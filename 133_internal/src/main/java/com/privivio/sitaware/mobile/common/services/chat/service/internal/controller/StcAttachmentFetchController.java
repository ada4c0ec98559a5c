package com.privivio.sitaware.mobile.common.services.chat.service.internal.controller;

import com.privivio.sitaware.tactical.comms.service.messaging.MessagingService;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingServiceException;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.DownloadInformation;

import java.util.Collection;
import java.util.Collections;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides the attachment statuses from the STC library upon request.
 */
public class StcAttachmentFetchController {

    private static final Logger LOGGER = LoggerFactory.getLogger(StcAttachmentFetchController.class);

    /**
     * Creates a new StcAttachmentFetchController.
     */
    @Inject
    public StcAttachmentFetchController() {
    }

    /**
     * Gets the download statuses of the given attachments from messagingService.
     * @param stcService messagingService used to access STC library functionality
     * @param attachments attachments which downloadInformationItems are required for
     * @return new downloadInformationItems for attachments, or an empty collection on failure
     */
    Collection<DownloadInformation> getAttachmentStatuses(MessagingService stcService, Collection<Attachment> attachments) {
        try {
            // The attachments are passed through as given. An empty cache still results in a call
            // to the service.
            return stcService.getAttachmentStatuses(attachments);
        } catch (MessagingServiceException e) {
            // A MessagingServiceException is logged and swallowed, so a failed call yields an
            // empty collection rather than null. Other exceptions propagate to the caller.
            LOGGER.warn("failed to get attachment statuses", e);
        }
        return Collections.emptyList();
    }
}
