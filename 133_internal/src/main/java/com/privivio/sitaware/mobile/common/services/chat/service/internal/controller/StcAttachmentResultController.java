package com.privivio.sitaware.mobile.common.services.chat.service.internal.controller;

import com.privivio.sitaware.mobile.common.services.chat.service.internal.controller.handler.AttachmentStatusResultHandler;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.DownloadInformation;

import java.util.Collection;

import javax.inject.Inject;

/**
 * Receives new attachment statuses and forwards them to the AttachmentStatusResultHandler.
 */
public class StcAttachmentResultController {

    private final AttachmentStatusResultHandler attachmentStatusResultHandler;

    /**
     * Create a new StcAttachmentResultController.
     *
     * @param attachmentStatusResultHandler handler for attachment status results and sending them to listeners
     */
    @Inject
    public StcAttachmentResultController(AttachmentStatusResultHandler attachmentStatusResultHandler) {
        this.attachmentStatusResultHandler = attachmentStatusResultHandler;
    }

    /**
     * Handle new download information items.
     *
     * @param stcDownloadInformationItems download information items from STC
     */
    public void onResult(Collection<DownloadInformation> stcDownloadInformationItems) {
        // The collection is passed on unchanged. An empty collection is forwarded too.
        attachmentStatusResultHandler.readDownloadInformationItems(stcDownloadInformationItems);
    }

    /**
     * Send error status to listeners.
     */
    public void sendErrorStatus() {
        // AttachmentStatusPoller.stopPoller calls this, so it fires on every stop of that poller.
        attachmentStatusResultHandler.sendErrorStatus();
    }
}
