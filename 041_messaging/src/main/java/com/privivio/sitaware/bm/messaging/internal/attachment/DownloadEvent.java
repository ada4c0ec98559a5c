/*
 * Carries a download's information together with the AttachmentDownloadController that raised it.
 * Both values are set only in the constructor without null checks, and are afterwards only read
 * through the two getters.
 */
package com.privivio.sitaware.bm.messaging.internal.attachment;

import com.privivio.sitaware.tactical.comms.service.messaging.dom.DownloadInformation;

/**
 * Class used for any events triggered by status changes in an attachment download
 *
 */
public class DownloadEvent {

    private DownloadInformation downloadInformation;
    private AttachmentDownloadController source;

    public DownloadEvent(AttachmentDownloadController source, DownloadInformation downloadInformation) {
        this.downloadInformation = downloadInformation;
        this.source = source;
    }

    public DownloadInformation getDownloadInformation() {
        return downloadInformation;
    }

    public AttachmentDownloadController getSource() {
        return source;
    }
}
