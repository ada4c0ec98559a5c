package com.privivio.sitaware.tactical.comms.service.messaging.internal.messagingutil;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.filetransfer.FileTransferService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.filetransfer.TransferStatus;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.DownloadInformation;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.DownloadStatus;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.MessagingContext;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Date;
import java.util.UUID;

/**
 * Attachment files of messages, offered by the file transfer service as "messaging/" + a new id and kept under the url
 * that it gives them.
 */
public final class AttachmentFileIds {

    private static final String PREFIX = "messaging/";

    private AttachmentFileIds() {
    }

    /**
     * Offers the attachment's content for download and sets its reference and size.
     */
    public static void storeAttachment(FileTransferService storage, Attachment attachment, Date expirationDate) throws IOException {
        if (storage == null) {
            throw new IOException("No file transfer service available");
        }
        byte[] content = attachment.getFile() != null ? attachment.getFile() : new byte[0];
        // the file is kept under the url that the file transfer service gives it
        String reference = storage.enableDownload(PREFIX + UUID.randomUUID(), new ByteArrayInputStream(content), expirationDate).getUrl();
        attachment.setAttachmentReference(reference);
        attachment.setFileSizeInBytes(content.length);
    }

    /**
     * Sets when the stored file of the attachment expires.
     */
    public static void storeAttachmentExpiration(FileTransferService storage, Attachment attachment, Date expirationDate) throws IOException {
        if (storage == null || !storage.setFileExpiry(attachment.getAttachmentReference(), expirationDate.getTime())) {
            throw new IOException("Could not set expiry of " + attachment.getAttachmentReference());
        }
    }

    /**
     * The attachment id is the last part of a file id.
     */
    public static String getAttachmentId(String fileIdString) {
        return fileIdString == null ? null : fileIdString.substring(fileIdString.lastIndexOf('/') + 1);
    }

    /**
     * Fills status, size and downloaded bytes of the download from the file transfer service.
     */
    public static void prepareDownload(DownloadInformation downloadInformation, MessagingContext context) throws MalformedURLException {
        FileTransferService service = context.obtainFileTransferService();
        if (service == null) {
            downloadInformation.setDownloadStatus(DownloadStatus.UNKNOWN);
            return;
        }
        TransferStatus status = service.getStatus(downloadInformation.getAttachmentReference());
        downloadInformation.setDownloadStatus(toDownloadStatus(status));
        if (status != null) {
            downloadInformation.setFileSize(status.getSize());
            downloadInformation.setDownloadedBytes(status.getProgress());
        }
    }

    private static DownloadStatus toDownloadStatus(TransferStatus status) {
        if (status == null) {
            return DownloadStatus.UNKNOWN;
        }
        // Both enums name the states alike; a queued transfer counts as downloading.
        String name = status.getStatus().name();
        return "QUEUED".equals(name) ? DownloadStatus.DOWNLOADING : DownloadStatus.valueOf(name);
    }
}
