package com.privivio.sitaware.bm.ccm.internal.view.dialogs;

/**
 * Listener interface for the AttachmentsDownloadListDialog events
 */
public interface AttachmentsDownloadListDialogListener {
    /**
     * Download requested for given attachment reference
     *
     * @param attachmentReference reference of the attachment
     */
    void onDownloadAttachment(String attachmentReference);

    /**
     * Cancel/stop download requested for the given attachment reference
     *
     * @param attachmentReference reference of the attachment
     */
    void onStopDownload(String attachmentReference);

    /**
     * The dialog was closed
     */
    void onDialogClose();
}
