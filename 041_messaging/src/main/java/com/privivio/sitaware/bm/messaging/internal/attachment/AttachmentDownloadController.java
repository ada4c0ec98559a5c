package com.privivio.sitaware.bm.messaging.internal.attachment;

import com.privivio.sitaware.bm.messaging.internal.attachment.model.AttachmentStorage;
import com.privivio.sitaware.bm.messaging.internal.model.DownloadsListener;
import com.privivio.sitaware.bm.messaging.internal.view.AttachmentItem;
import com.privivio.sitaware.bm.messaging.internal.view.MessageConverter;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingService;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingServiceException;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.DownloadInformation;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.DownloadStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Starts and stops the downloads of attachments at the messaging service, follows their status
 * and stores the content of the completed ones.
 */
public class AttachmentDownloadController {

    private static final Logger logger = LoggerFactory.getLogger(AttachmentDownloadController.class);

    private final ConfigurationService configurationService;
    private final AttachmentStorage attachmentStorage;
    private final DownloadsListener downloadsListener;
    private final ExecutorService executorService;
    private final Map<String, Attachment> attachments = new ConcurrentHashMap<>();
    private final Map<String, DownloadStatus> lastKnownStatuses = new ConcurrentHashMap<>();
    private final ObservableList<AttachmentItem> downloadItems = FXCollections.observableArrayList();
    private MessagingService messagingService;

    public AttachmentDownloadController(ConfigurationService configurationService, AttachmentStorage attachmentStorage,
                                        DownloadsListener downloadsListener, ExecutorService executorService) {
        this.configurationService = configurationService;
        this.attachmentStorage = attachmentStorage;
        this.downloadsListener = downloadsListener;
        this.executorService = executorService;
    }

    public void setMessagingService(MessagingService messagingService) {
        this.messagingService = messagingService;
    }

    /**
     * Asks the service to download the attachment and lists it among the downloads.
     */
    public void startDownload(Attachment attachment) {
        attachments.put(attachment.getAttachmentReference(), attachment);
        AttachmentItem item = MessageConverter.convert(attachment);
        if (!downloadItems.contains(item)) {
            downloadItems.add(item);
        }
        MessagingService service = messagingService;
        if (service != null) {
            executorService.submit(() -> {
                try {
                    service.startDownloadingAttachment(attachment);
                } catch (MessagingServiceException e) {
                    logger.error("Could not start the download of " + attachment.getAttachmentReference(), e);
                }
            });
        }
    }

    public void stopDownload(AttachmentItem attachmentItem) {
        MessagingService service = messagingService;
        if (service != null) {
            Attachment attachment = MessageConverter.convert(attachmentItem);
            executorService.submit(() -> {
                try {
                    service.stopDownloadingAttachment(attachment);
                } catch (MessagingServiceException e) {
                    logger.error("Could not stop the download of " + attachment.getAttachmentReference(), e);
                }
            });
        }
        attachmentItem.downloadStatus().set(DownloadStatus.PAUSED);
    }

    /**
     * Stops the download, deletes what was stored of it and drops it from the downloads.
     */
    public void stopAndDelete(AttachmentItem attachmentItem) {
        stopDownload(attachmentItem);
        attachmentStorage.deleteAttachment(attachmentItem.getAttachmentReference());
        attachments.remove(attachmentItem.getAttachmentReference());
        lastKnownStatuses.remove(attachmentItem.getAttachmentReference());
        downloadItems.remove(attachmentItem);
        attachmentItem.downloadStatus().set(DownloadStatus.UNKNOWN);
    }

    public boolean isAttachmentDownloaded(AttachmentItem attachmentItem) {
        return attachmentStorage.containsAttachment(attachmentItem.getAttachmentReference());
    }

    public DownloadStatus getLastKnownStatus(AttachmentItem attachmentItem) {
        if (isAttachmentDownloaded(attachmentItem)) {
            return DownloadStatus.COMPLETED;
        }
        return lastKnownStatuses.getOrDefault(attachmentItem.getAttachmentReference(), attachmentItem.downloadStatus().get());
    }

    public Attachment getAttachment(String attachmentReference) {
        return attachmentReference != null ? attachments.get(attachmentReference) : null;
    }

    public ObservableList<AttachmentItem> getObservableDownloadInformationsWithoutDeletedItems() {
        return downloadItems;
    }

    /**
     * Reads the status of the listed downloads from the service, updates their items, and stores
     * the content of the downloads that have completed.
     *
     * @return the statuses read, empty without a service
     */
    public Collection<DownloadInformation> getDownloadInformations() {
        MessagingService service = messagingService;
        if (service == null || attachments.isEmpty()) {
            return Collections.emptyList();
        }
        Collection<DownloadInformation> informations;
        try {
            informations = service.getAttachmentStatuses(new ArrayList<>(attachments.values()));
        } catch (MessagingServiceException e) {
            logger.error("Could not read the attachment statuses", e);
            return Collections.emptyList();
        }
        for (DownloadInformation information : informations) {
            Attachment attachment = attachments.get(information.getAttachmentReference());
            if (attachment == null) {
                continue;
            }
            AttachmentItem item = MessageConverter.convert(attachment);
            DownloadStatus status = information.getDownloadStatus();
            lastKnownStatuses.put(information.getAttachmentReference(), status);
            if (information.getFileSize() > 0) {
                item.downloadPercentCompleted().set((double) information.getDownloadedBytes() / information.getFileSize());
            }
            if (status == DownloadStatus.COMPLETED && !attachmentStorage.containsAttachment(attachment.getAttachmentReference())) {
                try {
                    byte[] content = service.getAttachmentContent(attachment);
                    attachmentStorage.saveAttachment(attachment.getAttachmentReference(), attachment.getFileName(), content,
                            attachment.getContentType());
                    downloadsListener.downloadComplete(new DownloadEvent(this, information));
                } catch (MessagingServiceException | RuntimeException e) {
                    logger.error("Could not store attachment " + attachment.getAttachmentReference(), e);
                    status = DownloadStatus.ERROR;
                    lastKnownStatuses.put(information.getAttachmentReference(), status);
                    downloadsListener.downloadFailed(new DownloadEvent(this, information));
                }
            }
            item.downloadStatus().set(status);
        }
        downloadsListener.contentsChanged(new DownloadEvent(this, null));
        return informations;
    }
}
