package com.privivio.sitaware.bm.ccm.internal.controller;

import com.privivio.sitaware.bm.ccm.internal.controller.attachment.AttachmentStorage;
import com.privivio.sitaware.bm.ccm.internal.model.AttachmentConfiguration;
import com.privivio.sitaware.bm.ccm.internal.model.AttachmentConfigurationInfo;
import com.privivio.sitaware.bm.ccm.internal.model.AttachmentItem;
import com.privivio.sitaware.bm.ccm.internal.model.attachment.AttachmentSettings;
import com.privivio.sitaware.bm.ccm.internal.view.AttachmentUtils;
import com.privivio.sitaware.bm.messaging.internalapi.MessagingUIUtil;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingService;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingServiceException;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.DownloadInformation;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.DownloadStatus;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.util.MessageUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

import javafx.application.Platform;

import org.osgi.framework.ServiceException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controller class for the Attachment Download Dialog.
 */
public class AttachmentDownloadController {

    private static final Logger logger = LoggerFactory
            .getLogger(AttachmentDownloadController.class);
    /**
     * The messaging service.
     */
    private MessagingService messagingService;
    /**
     * The configuration service.
     */
    private final ConfigurationService configurationService;
    /**
     * The attachment storage.
     */
    private final AttachmentStorage attachmentStorage;
    /**
     * The executor service.
     */
    private final ExecutorService executorService;
    /**
     * Maximum attachment size in bytes as read from the configuration.
     */
    private final long maxAttachmentSize;
    /**
     * List of all items of type <i>AttachmentsItem</i> which were initiated for download.
     * It indicates that download has started for these items and they are in list just to remember
     * their attachment reference and do not start download again
     */
    private List<AttachmentItem> allDownloadStartedAttachments = new LinkedList<>();

    /**
     * Map of the attachments currently on the list.
     */
    private Map<String, AttachmentItem> currentAttachmentsMap = new HashMap<>();

    /**
     * Uses the shared main executor. The package-private constructor lets a different executor be
     * supplied.
     */
    public AttachmentDownloadController(ConfigurationService configurationService,
            MessagingService messagingService, AttachmentStorage attachmentStorage) {
        this(configurationService, messagingService, attachmentStorage,
                ExecutorServiceFactory.getMainExecutorService());
    }

    /**
     * Instantiates the AttachmentDownloadController.
     *
     * @param configurationService  Injected ConfigurationService instance.
     * @param messagingService  Injected messagingService instance.
     * @param attachmentStorage Injected AttachmentStorage instance.
     * @param executorService The executor service to launch actions in async.
     */
    AttachmentDownloadController(ConfigurationService configurationService,
            MessagingService messagingService, AttachmentStorage attachmentStorage,
            ExecutorService executorService) {
        this.messagingService = messagingService;
        this.configurationService = configurationService;
        this.attachmentStorage = attachmentStorage;
        // Read once here, so a later change to the setting is not seen by this instance. A value
        // of zero or below turns off the size check in startDownload.
        maxAttachmentSize = MessagingUIUtil.readMaxAttachmentSize(configurationService);
        this.executorService = executorService;
    }

    /**
     * Returns the live map, not a copy. AttachmentListController adds and removes entries in it
     * directly and passes it to the dialog.
     */
    Map<String, AttachmentItem> getCurrentAttachmentsMap() {
        return currentAttachmentsMap;
    }

    /**
     * Method which starts asynchronous download for the specific attachment.
     *
     * @param attachmentReference The attachment reference of the attachment to download.
     */
    void startDownload(String attachmentReference) {

        AttachmentItem attachmentItem = currentAttachmentsMap.get(attachmentReference);

        // For example, with a limit of 1048576 and a 2000000-byte file, a warning is shown and
        // nothing starts. With a limit of 0, any size goes through.
        if (attachmentItem.getFileSizeInBytes() > maxAttachmentSize && maxAttachmentSize > 0) {
            AttachmentUtils.showAttachmentSizeWarning(maxAttachmentSize);
            return;
        }

        // Local file references are never recorded, and a reference is recorded only once. The
        // configuration is therefore rewritten only the first time a remote attachment is started.
        if (!itemExistsInList(attachmentItem)) {
            if (!isLocalAttachment(attachmentItem)) {
                addAndWriteListToConfiguration(attachmentItem);
            }
        }

        //When the attachment is already stored, do not download it again through the MessagingService
        if (!attachmentStorage.containsAttachment(attachmentItem.getAttachmentReference())) {

            // Status is set here on the calling thread, so the table shows the download as
            // starting before the service call runs.
            attachmentItem.setDownloadStatus(DownloadStatus.DOWNLOADING);
            attachmentItem.setExtendedDownloadStatus(AttachmentUtils.getInitiatingDownloadStatus());
            // -1 marks that no progress is known yet, while an earlier non-zero value from a
            // paused download is kept. stopDownload and the list refresh set it back to 0 on pause
            // or error.
            if (attachmentItem.getDownloadPercentCompleted() == 0) {
                attachmentItem.setDownloadPercentCompleted(-1);
            }

            // The service calls run on the executor, off the calling thread. A failure is only
            // logged, and the item keeps the DOWNLOADING status set above until the next refresh
            // changes it.
            Callable<Void> callable = () -> {
                try {
                    Attachment attachment = AttachmentUtils.convert(attachmentItem);
                    messagingService.startDownloadingAttachment(attachment);
                    logger.debug(
                            "Started download of attachment: " + MessageUtil.printAttachment(attachment));
                    // Checks at once whether the download has already completed, so a finished
                    // attachment is saved without waiting for the list refresh.
                    updateStatusForAttachment(attachment);
                } catch (MessagingServiceException e) {
                    logger.error("Could not start download of attachment. "
                            + MessageUtil.printAttachment(AttachmentUtils.convert(attachmentItem)), e);
                }
                return null;
            };
            executorService.submit(callable);
        }
    }

    /**
     * Method which stops asynchronously attachment download.
     *
     * @param attachmentReference The attachment reference of the attachment which download to stop.
     */
    void stopDownload(String attachmentReference) {
        AttachmentItem attachmentItem = currentAttachmentsMap.get(attachmentReference);

        ArgumentValidation.assertNotNull("MessagingService", messagingService);
        ArgumentValidation.assertNotNull("attachment", attachmentItem);
        attachmentItem.setDownloadStatus(DownloadStatus.PAUSED);
        attachmentItem.setExtendedDownloadStatus(AttachmentUtils.getStatusFromResource(DownloadStatus.PAUSED));
        // Resets the -1 placeholder from startDownload to 0, and keeps any real progress above
        // zero.
        if (attachmentItem.getDownloadPercentCompleted() <= 0.0) {
            attachmentItem.setDownloadPercentCompleted(0);
        }

        Callable<Void> callable = () -> {
            try {
                Attachment attachment = AttachmentUtils.convert(attachmentItem);
                messagingService.stopDownloadingAttachment(attachment);
                logger.debug("Pausing attachment " + MessageUtil.printAttachment(attachment));
                updateStatusForAttachment(attachment);
            } catch (MessagingServiceException e) {
                logger.error("Could not pause attachment. "
                        + MessageUtil.printAttachment(AttachmentUtils.convert(attachmentItem)), e);
            }
            return null;
        };
        executorService.submit(callable);
    }

    /**
     * Updates the attachment status for the given attachment.
     *
     * @param attachment The attachment to update status for.
     */
    void updateStatusForAttachment(Attachment attachment) {

        // Called from the executor after a start or stop, and from the list refresh for every
        // matched attachment. Nothing happens when no status is returned, and only COMPLETED leads
        // to a save.
        DownloadInformation downloadInformation = getDownloadInformation(attachment);

        if (downloadInformation != null) {
            if (DownloadStatus.COMPLETED.equals(downloadInformation.getDownloadStatus())) {
                logger.debug("Attachment reference " + downloadInformation.getAttachmentReference()
                        + " completely downloaded on STC, saving to SFA disk. "
                        + MessageUtil.printAttachment(attachment));

                //Match on either the plain or the extended attachment reference
                for (AttachmentItem attachmentItem : currentAttachmentsMap.values()) {

                    // Every matching item is saved, so one completed download is written once per
                    // item whose plain or extended reference matches.
                    if (attachmentItem.getAttachmentReference()
                            .equals(downloadInformation.getAttachmentReference()) || downloadInformation
                            .getAttachmentReference()
                            .equals(AttachmentUtils.getExtendedReference(attachmentItem))) {
                        saveAttachment(attachment, attachmentItem);
                    }
                }

            }
        }
    }

    private boolean itemExistsInList(AttachmentItem attachmentItem) {
        for (AttachmentItem attachment : allDownloadStartedAttachments) {
            if (attachmentItem.getAttachmentReference()
                    .equals(attachment.getAttachmentReference())) {
                return true;
            }
        }
        return false;
    }

    private boolean isLocalAttachment(AttachmentItem attachmentItem) {
        // References with this prefix are kept out of the persisted list of started downloads.
        return attachmentItem.getAttachmentReference().startsWith("file:///");
    }

    /**
     * Checks if the attachment exists in the list of all attachments which have been initiated for download.
     * If no then it adds the attachment into the list and writes the list into configuration
     *
     * @param attachment The attachment to add to list and write to configuration.
     */
    private synchronized void addAndWriteListToConfiguration(AttachmentItem attachment) {
        // Skips the write when the reference is already listed, so the configuration holds each
        // reference once.
        if (!attachmentExists(attachment)) {
            allDownloadStartedAttachments.add(AttachmentUtils.addAttachmentItemToCache(attachment));
            writeListToConfiguration();
        }
    }

    private boolean attachmentExists(AttachmentItem attachmentItem) {
        for (AttachmentItem attachment : allDownloadStartedAttachments) {
            if (attachment.getAttachmentReference().equals(
                    attachmentItem.getAttachmentReference())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Writes the list of Attachment Items to the configuration.
     */
    private synchronized void writeListToConfiguration() {
        // Rewrites the whole list each time. Download status is not among the saved fields, so
        // only the metadata of each started attachment persists.
        AttachmentConfiguration[] attachmentConfigurations
                = new AttachmentConfiguration[allDownloadStartedAttachments.size()];

        for (int i = 0; i < allDownloadStartedAttachments.size(); i++) {
            AttachmentItem attachmentInList = allDownloadStartedAttachments.get(i);

            String attachmentReferenceForCompression = "";
            String compression = "";

            // Only the first entry of the reference-to-compression map is saved, in the map's
            // iteration order. An empty map saves two empty strings.
            if (attachmentInList.getAttachmentReferenceAndCompression().size() > 0) {
                List<String> keys = new ArrayList<>(attachmentInList.getAttachmentReferenceAndCompression().keySet());
                List<String> values = new ArrayList<>(attachmentInList.getAttachmentReferenceAndCompression().values());
                compression = values.get(0);
                attachmentReferenceForCompression = keys.get(0);
            }

            AttachmentConfigurationInfo attachmentConfigurationInfo = new AttachmentConfigurationInfo(
                    attachmentInList.getDisplayName(),
                    attachmentInList.getFileSizeInBytes(),
                    attachmentInList.getAttachmentReference(),
                    attachmentInList.getContentType(),
                    attachmentInList.getFileName(),
                    attachmentReferenceForCompression,
                    compression
            );

            attachmentConfigurations[i] = new AttachmentConfiguration(attachmentConfigurationInfo);
        }

        configurationService.writeSetting(AttachmentSettings.ATTACHMENT_CONFIGURATION,
                attachmentConfigurations);
    }

    /**
     * Gets the attachment download information for the given attachment.
     *
     * @param attachment The attachment to get download information for.
     * @return The download information.
     */
    private DownloadInformation getDownloadInformation(final Attachment attachment) {
        // Null is returned when there is no service, when the call fails, or when it returns
        // nothing. Callers treat all three as no status.
        if (messagingService == null) {
            return null;
        }
        List<DownloadInformation> downloadInformationList = Collections.emptyList();
        try {
            Collection<DownloadInformation> downloads = messagingService
                    .getAttachmentStatuses(Collections.singletonList(attachment));
            downloadInformationList = new LinkedList<>(downloads);
        } catch (MessagingServiceException e) {
            logger.error("Could not get the download information." + e.getMessage());
        } catch (ServiceException e) {
        }

        DownloadInformation downloadInformation = null;
        if (!downloadInformationList.isEmpty()) {
            // Only one attachment was asked for, so only the first result is used.
            downloadInformation = downloadInformationList.get(0);
        }
        return downloadInformation;
    }

    /**
     * Retrieves the attachment content from the messaging service, then saves it to the disk
     * and updates the status of the attachment.
     *
     * @param attachment     The messaging service attachment.
     * @param attachmentItem The attachment item.
     */
    private void saveAttachment(final Attachment attachment, final AttachmentItem attachmentItem) {
        try {
            byte[] content = messagingService.getAttachmentContent(attachment);

            String attachmentReference = attachmentItem.getAttachmentReference();
            // The extended reference is the storage key when it is present and non-empty.
            // Otherwise the plain reference is used.
            String extendedReference = AttachmentUtils.getExtendedReference(attachmentItem);

            if (extendedReference != null && !extendedReference.isEmpty()) {
                attachmentReference = extendedReference;
            }

            attachmentStorage.saveAttachment(
                    attachmentReference,
                    attachmentItem.getFileName(),
                    content,
                    attachmentItem.getContentType()
            );

            // The list entry is marked COMPLETED later, on the JavaFX thread, after the
            // configuration write below. Status is not among the written fields, so this order
            // does not change what is saved.
            Platform.runLater(() -> {
                for (AttachmentItem allDownloadStartedAttachment : allDownloadStartedAttachments) {
                    if (allDownloadStartedAttachment.getAttachmentReference()
                            .equals(attachmentItem.getAttachmentReference())) {
                        allDownloadStartedAttachment.setDownloadStatus(DownloadStatus.COMPLETED);
                        break;
                    }
                }
            });

            writeListToConfiguration();

        } catch (MessagingServiceException e) {
            // On failure nothing is stored and the list is not rewritten. A later status check
            // that still reads COMPLETED tries again.
            logger.error("Could not save attachment "
                    + MessageUtil.printAttachment(attachment), e);
        }
    }
}
