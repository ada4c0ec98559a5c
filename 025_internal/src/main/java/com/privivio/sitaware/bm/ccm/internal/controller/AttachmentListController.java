package com.privivio.sitaware.bm.ccm.internal.controller;

import com.privivio.sitaware.bm.ccm.internal.model.AttachmentItem;
import com.privivio.sitaware.bm.ccm.internal.model.MessageItem;
import com.privivio.sitaware.bm.ccm.internal.view.AttachmentUtils;
import com.privivio.sitaware.bm.ccm.internal.view.dialogs.AttachmentsDownloadListDialog;
import com.privivio.sitaware.bm.ccm.internal.view.dialogs.AttachmentsDownloadListDialogListener;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.tactical.comms.service.ccm.CommunicationControlService;
import com.privivio.sitaware.tactical.comms.service.ccm.DataInformation;
import com.privivio.sitaware.tactical.comms.service.ccm.DataSelection;
import com.privivio.sitaware.tactical.comms.service.ccm.Recipient;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingService;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingServiceException;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.DownloadInformation;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.DownloadStatus;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ExtendedDownloadInformation;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.LocalizedString;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javafx.application.Platform;

import org.osgi.framework.ServiceException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controller class for the Attachment List Dialog.
 */
public class AttachmentListController {
    private static final Logger logger = LoggerFactory
            .getLogger(AttachmentListController.class);

    /**
     * Interval between two consecutive calls to the messaging service to get the download state and percent
     * complete.
     */
    private static final int ATTACHMENT_STATE_REFRESH_INTERVAL_SECONDS = 1;

    /**
     * An instance of messaging service used to connect to the data being shared.
     */
    private MessagingService messagingService;

    /**
     * The communication control service.
     */
    private final CommunicationControlService ccmService;

    /**
     * The attachment download controller
     */
    private final AttachmentDownloadController attachmentDownloadController;

    /**
     * The list of attachments dialog to display dialog for user.
     */
    private AttachmentsDownloadListDialog attachmentsDownloadListDialog;

    public AttachmentListController(MessagingService messagingService,
            CommunicationControlService ccmService,
            AttachmentDownloadController attachmentDownloadController) {
        this.ccmService = ccmService;
        this.messagingService = messagingService;
        this.attachmentDownloadController = attachmentDownloadController;

    }

    /**
     * Method to get unavailable message count when receiving DataInformation.
     *
     * @param unavailableData Unavailable data from DataInformation, which contains message keys.
     * @return The number of unavailable attachments.
     */
    public int getUnavailableMessageCount(DataInformation.DataItem[] unavailableData) {
        // Keys are de-duplicated so each message is counted once, however many unavailable items
        // refer to it.
        ArrayList<String> messageKeys = new ArrayList<>();
        if (unavailableData != null) {
            for (DataInformation.DataItem data : unavailableData) {
                if (!messageKeys.contains(data.getItem())) {
                    messageKeys.add(data.getItem());
                }
            }
        }
        int unavailableAttachmentsCount = 0;
        try {
            // With no keys the service is not called and 0 is returned. A failing call also gives
            // 0.
            if (messageKeys.size() > 0) {
                unavailableAttachmentsCount = messagingService
                        .getNumberOfUnavailableAttachmentsFromMessageKeys(messageKeys);
            }
        } catch (MessagingServiceException e) {
            logger.error("Can not get unavailable attachment count.", e);
        } catch (ServiceException e) {
        }
        return unavailableAttachmentsCount;
    }


    /**
     * Opens attachment download list dialog.
     *
     * @param dataSelection Relevant data selection.
     * @param recipient Relevant recipient.
     */
    void showAttachmentDownloadWindow(DataSelection dataSelection, Recipient recipient) {

        //If an attachment list dialog is not open, open it
        if (attachmentsDownloadListDialog == null) {
            // An open dialog is reused. The field is set back to null when the dialog closes.
            attachmentsDownloadListDialog = new AttachmentsDownloadListDialog();
        }

        // TreeMap keeps messages ordered by message key, so the table order stays stable between
        // refreshes. This map lives as long as the refresh task.
        Map<String, MessageItem> messageItems = new TreeMap<>();
        // The first refresh runs on the calling thread so the dialog opens with data. The
        // scheduled task then repeats it one second after each run ends.
        refreshAttachmentsState(messageItems, recipient, dataSelection);

        ScheduledFuture attachmentStateRefreshTask = ExecutorServiceFactory.getMainScheduledExecutorService()
                .scheduleWithFixedDelay(
                        () -> refreshAttachmentsState(messageItems, recipient, dataSelection),
                        ATTACHMENT_STATE_REFRESH_INTERVAL_SECONDS,
                        ATTACHMENT_STATE_REFRESH_INTERVAL_SECONDS,
                        TimeUnit.SECONDS);

        attachmentsDownloadListDialog.open(getAttachmentsDialogListener(attachmentStateRefreshTask));
    }

    /**
     * Map listener events to behaviour.
     *
     * @param attachmentStateRefreshTask The task which can be cancelled when the dialog is closed.
     * @return An attachment list dialog listener so that buttons on the dialog trigger the right behaviour.
     */
    private AttachmentsDownloadListDialogListener getAttachmentsDialogListener(
            ScheduledFuture attachmentStateRefreshTask) {
        return new AttachmentsDownloadListDialogListener() {
            @Override
            public void onDialogClose() {
                // Cancelling with interruption stops further refreshes. Clearing the field makes
                // any update already queued on the JavaFX thread skip the table.
                attachmentStateRefreshTask.cancel(true);
                attachmentsDownloadListDialog = null;
            }

            @Override
            public void onDownloadAttachment(String attachmentReference) {
                attachmentDownloadController.startDownload(attachmentReference);
            }

            @Override
            public void onStopDownload(String attachmentReference) {
                attachmentDownloadController.stopDownload(attachmentReference);
            }
        };
    }

    /**
     * Checks if the download status is any of the error statuses.
     * @param downloadStatus - The download status to check.
     * @return true if the download status IS one of these three (ERROR, ERROR_UNKNOWN_DATA, ERROR_UNKNOWN_HOST)
     * or false otherwise.
     */
    private boolean isInErrorState (DownloadStatus downloadStatus) {
        return downloadStatus == DownloadStatus.ERROR || downloadStatus == DownloadStatus.ERROR_UNKNOWN_DATA
                || downloadStatus == DownloadStatus.ERROR_UNKNOWN_HOST;
    }

    /**
     * Gets the extended download status from the download information in the locale language.
     *
     * @param downloadInformation The download information.
     * @return The extended download status or the general download status if the extended status is not set.
     */
    private String createExtendedStatusProperty(
            DownloadInformation downloadInformation) {

        // Only the language code is compared, for example "de" rather than "de_DE".
        String language = Locale.getDefault().getLanguage();
        ExtendedDownloadInformation extension = downloadInformation.getExtension();

        if (extension != null) {

            for (LocalizedString localizedString : extension.getExtendedStatus()) {
                if (localizedString.getLocale() != null && localizedString.getLocale().equals(language)) {
                    return localizedString.getText();
                }
            }

            //Could not find the status for the current locale. Fallback to english.
            language = Locale.ENGLISH.getLanguage();
            for (LocalizedString localizedString : extension.getExtendedStatus()) {
                if (localizedString.getLocale() != null && localizedString.getLocale().equals(language)) {
                    return localizedString.getText();
                }
            }
        }

        // Used when there is no extension, or no text in either the default language or English.
        return AttachmentUtils.getStatusFromResource(downloadInformation.getDownloadStatus());
    }

    /**
     * Refreshes the state of the attachments on the provided message items by downloading their state
     * from the messaging service. After updating the state, all messages found in the currentMessageItems parameter that
     * no longer exist in the messages fetched from the messaging service will be removed from the messageItems
     * parameter.
     *
     * @param currentMessageItems A map of message items, which hold the state information of each message and its
     *                            attachments. New messages received from the refresh will be added to this object.
     * @param recipient A suitable recipient.
     * @param dataSelection Relevant data selection.
     */
    private synchronized void refreshAttachmentsState(
            Map<String, MessageItem> currentMessageItems, Recipient recipient, DataSelection dataSelection) {

        // Synchronized so that a slow refresh and the next one, or refreshes started by opening
        // the dialog more than once, don't interleave on the shared attachment map.
        List<DataInformation> dataInformationList;

        try {
            dataInformationList = ccmService.getDataInformation(recipient.getId(), dataSelection);
        }
        catch(ServiceException ignore) {
            // A ServiceException ends this refresh silently, and the next scheduled run tries
            // again.
            return;
        }
        catch(Throwable e) {
            logger.error("Error refreshing attachment download status.", e);
            return;
        }

        // When no unavailable data comes back this list is empty, and every message is then
        // dropped from the map below.
        List<MessageItem> refreshedMessages;
        try {
            refreshedMessages = getMessageItems(getUnavailableMessages(dataInformationList));
        }
        catch(ServiceException e) {
            logger.warn("Messaging service unavailable while refreshing attachments.", e);
            return;
        }

        for (MessageItem refreshedItem : refreshedMessages) {

            // If no matching message has been found, use the data from the messaging service.
            MessageItem currentItem = currentMessageItems.get(refreshedItem.getMessageKey());

            // An existing item is kept rather than replaced by the refreshed one, but the
            // attachment map is always updated from the refreshed message.
            if (currentItem == null) {
                currentItem = refreshedItem;
                currentMessageItems.put(currentItem.getMessageKey(), currentItem);
            }
            updateCurrentAttachments(refreshedItem);
        }
        // Runs after the attachment map is updated, so newly added attachments get their status in
        // the same pass.
        getAndSetAttachmentDownloadState();
        // Removal comes after the status update, so only the message map shrinks. Attachments of
        // removed messages stay in the attachment map.
        removeOldMessageItems(currentMessageItems, refreshedMessages);

        // The table is changed only on the JavaFX thread. The message values are copied here, but
        // the attachment map is passed as the live map.
        Platform.runLater(() -> {
            if (attachmentsDownloadListDialog != null) {
                attachmentsDownloadListDialog.updateTableItems(new LinkedList<>(currentMessageItems.values()),
                        attachmentDownloadController.getCurrentAttachmentsMap());
            }
        });

    }

    /**
     * Remove all messages from currentMessageItems which are not found in refreshedMessages.
     *
     * @param currentMessageItems Map of current messages.
     * @param refreshedMessages List of current messages.
     */
    private void removeOldMessageItems(Map<String, MessageItem> currentMessageItems,
            List<MessageItem> refreshedMessages) {
        // Items are collected first and removed afterwards, since removing while iterating over
        // values() would throw ConcurrentModificationException.
        List<MessageItem> messagesToRemove = new ArrayList<>();
        for (MessageItem currentMessage : currentMessageItems.values()) {
            boolean currentMsgExistsInRefreshedMsg = false;

            for (MessageItem refreshedMessage : refreshedMessages) {
                if (currentMessage.getMessageKey().equals(refreshedMessage.getMessageKey())) {
                    currentMsgExistsInRefreshedMsg = true;
                    break;
                }
            }

            if (!currentMsgExistsInRefreshedMsg) {
                messagesToRemove.add(currentMessage);
            }
        }

        for (MessageItem item : messagesToRemove) {
            currentMessageItems.remove(item.getMessageKey());
        }
    }

    /**
     * Get and update the download state of each attachment.
     *
     */
    private void getAndSetAttachmentDownloadState() {
        List<Attachment> attachmentList = new ArrayList<>();
        for (AttachmentItem attachmentItem : attachmentDownloadController.getCurrentAttachmentsMap().values()) {
            attachmentList.add(ModelConverter.convert(attachmentItem));
        }
        try {
            // One call fetches the status for every attachment currently in the map.
            Collection<DownloadInformation> refreshedStates = messagingService.getAttachmentStatuses(attachmentList);
            for (AttachmentItem att : attachmentDownloadController.getCurrentAttachmentsMap().values()) {
                for (DownloadInformation info : refreshedStates) {
                    // A status matches on either the plain or the extended reference, the same
                    // rule AttachmentDownloadController uses when saving.
                    if (att.getAttachmentReference().equals(info.getAttachmentReference()) || info
                            .getAttachmentReference().equals(AttachmentUtils.getExtendedReference(att))) {
                        att.setDownloadStatus(info.getDownloadStatus());
                        att.setExtendedDownloadStatus(createExtendedStatusProperty(info));

                        if (info.getFileSize() > 0) {
                            // Gives a fraction rather than a percentage. For example, 512 of 2048
                            // bytes is 512 / 20.48 / 100 = 0.25.
                            float percent = (float) (info.getDownloadedBytes()) / (info.getFileSize() / (float) 100) / 100;
                            att.setDownloadPercentCompleted(percent);

                        } else if (info.getDownloadStatus() == DownloadStatus.PAUSED || isInErrorState(
                                info.getDownloadStatus())) {
                            // With no known size, only paused or error states reset progress to 0.
                            // Otherwise the previous value stays, such as the -1 set by
                            // startDownload.
                            att.setDownloadPercentCompleted(0);
                        }
                        // Lets the download controller fetch and save the content as soon as the
                        // status reads COMPLETED. That check asks the service again for this one
                        // attachment.
                        attachmentDownloadController.updateStatusForAttachment(AttachmentUtils.convert(att));
                        break;
                    }
                }
            }
        } catch (MessagingServiceException e) {
            logger.error("Failed to update download state for Attachments. " + e.getMessage());
        }
    }

    /**
     * Update the items in currentAttachments list by the refreshed information like status etc.
     *
     * @param refreshedMessage The refreshed message.
     */
    private void updateCurrentAttachments(MessageItem refreshedMessage) {
        // update or add attachments to list
        for (AttachmentItem refreshedAttachment : refreshedMessage.getAttachments()) {
            // Completed attachments leave both the map and the cache, so they no longer show in
            // the table.
            if (refreshedAttachment.getDownloadStatus().equals(DownloadStatus.COMPLETED)) {
                attachmentDownloadController.getCurrentAttachmentsMap().remove(refreshedAttachment.getAttachmentReference());
                AttachmentUtils.removeAttachmentFromCache(refreshedAttachment.getAttachmentReference());
            } else {
                AttachmentItem currentAttachment = AttachmentUtils.getAttachmentItemFromCache(
                        refreshedAttachment.getAttachmentReference());
                // An attachment that the cache already marks COMPLETED is not put back, even if
                // the refreshed status differs.
                if (currentAttachment == null
                        || !DownloadStatus.COMPLETED.equals(currentAttachment.getDownloadStatus())) {
                    //Only add attachments which have not been downloaded completely
                    attachmentDownloadController.getCurrentAttachmentsMap()
                            .put(refreshedAttachment.getAttachmentReference(),
                                    AttachmentUtils.addAttachmentItemToCache(refreshedAttachment));
                }
            }
        }
    }

    /**
     * Gets the list of unavailable messages.
     *
     * @param dataInformations A list of the data information for different data types.
     * @return A list of unavailable message objects.
     */
    private List<DataInformation.DataItem> getUnavailableMessages(List<DataInformation> dataInformations) {
        // Null here means there are no unavailable messages. getMessageItems turns it into an
        // empty list.
        if (dataInformations == null) {
            return null;
        }

        for (DataInformation di : dataInformations) {
            // Only the first entry with data type id 3 that has unavailable data is used.
            if (di.getDataTypeId() == 3 && di.getUnavailableData() != null) {
                return Arrays.asList(di.getUnavailableData());
            }
        }

        return null;
    }

    /**
     * Get message items with same message key.
     *
     * @param unavailableData List of unavailable messages.
     * @return List of messageItems.
     */
    private List<MessageItem> getMessageItems(List<DataInformation.DataItem> unavailableData) {
        ArrayList<MessageItem> messageItems = new ArrayList<>();
        if (unavailableData != null) {
            ArrayList<String> messageKeys = new ArrayList<>();
            // Keys are not de-duplicated here, unlike in getUnavailableMessageCount.
            messageKeys.addAll(unavailableData.stream()
                    .map(DataInformation.DataItem::getItem)
                    .collect(Collectors.toList()));

            List<Message> messages = getMessagesByKeys(messageKeys);
            // The service may return null, which is treated the same as no messages.
            if (messages != null) {
                for (Message message : messages) {
                    MessageItem ccmMessageItem = ModelConverter.convert(message);
                    messageItems.add(ccmMessageItem);
                }
            }
        }
        return messageItems;
    }

    /**
     * Get messages which are the same as in messages keys
     *
     * @param messageKeys A list of the message keys.
     * @return List of messages.
     */
    private List<Message> getMessagesByKeys(ArrayList<String> messageKeys) {
        List<Message> messages = new ArrayList<>();
        // An empty key list or a MessagingServiceException gives an empty list. A ServiceException
        // is passed on to the caller.
        if (messageKeys != null && messageKeys.size() > 0) {
            try {
                messages = messagingService.getMessagesFromMessageKeys(messageKeys);
            } catch (MessagingServiceException e) {
                logger.error("Could not get messages", e);
            } catch (ServiceException e) {
                throw e;
            }
        }
        return messages;
    }

}
