package com.privivio.sitaware.mobile.common.services.chat.service.internal.controller.handler;

import com.privivio.sitaware.mobile.common.services.chat.api.sdk.attachment.plugin.AttachmentPlugin;
import com.privivio.sitaware.mobile.common.services.chat.api.sdk.attachment.plugin.AttachmentPluginRegistry;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentState;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentStatus;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.discovery.annotation.SingleThreadedExecutorService;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.dispatcher.MessagingDispatcher;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.dispatcher.MessagingResult;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.converter.StcAttachmentConverter;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.AttachmentStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.AttachmentEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.AttachmentsStatusCache;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.ConverterUtil;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.StcFileUtil;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.DownloadInformation;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.DownloadStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ExecutorService;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handler class containing the logic for updating attachment status from results of fetching attachment status
 */
public class AttachmentStatusResultHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(AttachmentStatusResultHandler.class);

    private final ConverterUtil converterUtil;
    private final AttachmentStore attachmentStore;
    private final MessagingDispatcher messagingDispatcher;
    private final AttachmentsStatusCache attachmentsStatusCache;
    private final AttachmentPluginRegistry attachmentPluginRegistry;
    private final ExecutorService executorService;
    private final StcFileUtil stcFileUtil;
    private final StcAttachmentConverter stcAttachmentConverter;

    @Inject
    public AttachmentStatusResultHandler(ConverterUtil converterUtil, AttachmentStore attachmentStore, MessagingDispatcher messagingDispatcher,
                                         AttachmentsStatusCache attachmentsStatusCache, AttachmentPluginRegistry attachmentPluginRegistry,
                                         StcFileUtil stcFileUtil, StcAttachmentConverter stcAttachmentConverter,
                                         @SingleThreadedExecutorService ExecutorService executorService) {
        this.converterUtil = converterUtil;
        this.attachmentStore = attachmentStore;
        this.messagingDispatcher = messagingDispatcher;
        this.attachmentsStatusCache = attachmentsStatusCache;
        this.attachmentPluginRegistry = attachmentPluginRegistry;
        this.executorService = executorService;
        this.stcFileUtil = stcFileUtil;
        this.stcAttachmentConverter = stcAttachmentConverter;
    }

    /**
     * Routine to read downloaded information items from the new event and store the data and determine attachments which were downloaded
     *
     * @param items downloaded items to be saved
     */
    public void readDownloadInformationItems(Collection<DownloadInformation> items) {
        for(DownloadInformation stcDownloadInformation : items) {
            DownloadStatus stcDownloadStatus = stcDownloadInformation.getDownloadStatus();

            LOGGER.debug("Attachment {}: {} of {}",
                    stcDownloadStatus, stcDownloadInformation.getDownloadedBytes(), stcDownloadInformation.getFileSize());

            // State and progress are stored and pushed before the switch, so every status reaches
            // the UI, DOWNLOADING percentages included. The COMPLETED branch then only adds the
            // file save.
            updateAttachmentState(stcDownloadInformation);

            // Switching on a null DownloadStatus throws NullPointerException, so each item must
            // carry a status.
            switch(stcDownloadStatus) {
                //The new state has already been persisted and pushed by updateAttachmentState
                case VERIFYING:
                case UNKNOWN:
                    break;
                case COMPLETED:
                    //Saves attachment to disk and removes it from the status cache, notifies about all updates using the messaging dispatcher
                    saveAttachmentsAsync(stcDownloadInformation.getAttachmentReference());
                    break;
                case ERROR_UNKNOWN_HOST:
                case ERROR_UNKNOWN_DATA:
                case PAUSED:
                case ERROR:
                    //Stop tracking the attachment in the status cache
                    attachmentsStatusCache.removeAttachment(stcDownloadInformation.getAttachmentReference());

                    break;
                case DOWNLOADING:
                    //If status is downloading we don't need to exactly do anything here except from the local percentage state reporting
                    break;
                // Any other status is only logged. Its state was still stored and pushed by
                // updateAttachmentState above.
                default:
                    LOGGER.error("Attachment status unsupported");
            }
        }
    }

    /**
     * Routine to notify the UI of an error on all attachments held in the status cache
     */
    public void sendErrorStatus() {
        // Attachments stay in the status cache after this call, so a later call flags them again.
        for(Attachment attachment : attachmentsStatusCache.getAttachments()) {
            sendErrorStatus(attachment);
        }
    }

    /**
     * Entities are loaded from the store and changed only in memory, so the next store read
     * returns the state they had before. A push is made even when no entity matches the reference.
     */
    private void sendErrorStatus(Attachment attachment) {
        Collection<AttachmentEntity> attachments = attachmentStore.getAttachments(attachment.getAttachmentReference());
        for (AttachmentEntity attachmentEntity : attachments) {
            //Send attachment error state to the UI without persisting this update
            attachmentEntity.setState(AttachmentState.ERROR_STC.name());
        }

        messagingDispatcher.pushResult(MessagingResult.withAttachments(attachments));
    }

    private void updateAttachmentState(DownloadInformation stcDownloadInformation) {
        AttachmentStatus attachmentStatus = stcAttachmentConverter.toAttachmentStatus(stcDownloadInformation);

        String key = stcDownloadInformation.getAttachmentReference();
        // getState() is used as an index into AttachmentState.values(). It must lie between 0 and
        // values().length - 1, or ArrayIndexOutOfBoundsException is thrown. For example, 2 maps to
        // the third declared constant, so reordering the enum changes the mapping.
        Collection<AttachmentEntity> attachments = attachmentStore.updateStateAndPercent(key,
                AttachmentState.values()[attachmentStatus.getState()].name(),
                attachmentStatus.getLocalizedState(),
                attachmentStatus.getProgress());

        messagingDispatcher.pushResult(MessagingResult.withAttachments(attachments));
    }

    /**
     * The cache entry is removed on the calling thread before the save is queued. While the save
     * is pending, sendErrorStatus() no longer reaches this attachment.
     */
    private void saveAttachmentsAsync(String attachmentRef) {
        //attachment will not get pulled, it is downloaded and can be removed from the status cache
        attachmentsStatusCache.removeAttachment(attachmentRef);

        executorService.submit(() -> {
            try {
                saveAttachments(attachmentRef);
            } catch (RuntimeException e) {
                LOGGER.error("Saving attachment {} failed", attachmentRef, e);
                Collection<AttachmentEntity> failedAttachments = attachmentStore.getAttachments(attachmentRef);
                for (AttachmentEntity attachmentEntity : failedAttachments) {
                    //Send attachment error state to the UI without persisting this update
                    attachmentEntity.setState(AttachmentState.ERROR_STC.name());
                }
                messagingDispatcher.pushResult(MessagingResult.withAttachments(failedAttachments));
            }
        });
    }

    /**
     * Runs on the executor thread. Only entities whose file exists after saving are pushed and
     * handed to plugins. Entities that fail to save are dropped without any push.
     */
    private void saveAttachments(String attachmentKey) {
        Collection<AttachmentEntity> attachments = attachmentStore.getAttachments(attachmentKey);
        Collection<AttachmentEntity> updatedAttachments = new ArrayList<>();
        for (AttachmentEntity attachment : attachments) {
            File savedFile = stcFileUtil.saveAttachment(attachment);

            if (savedFile != null && savedFile.exists()) {
                // the saved file exists, report it as completed
                updatedAttachments.add(attachment);
            }
        }

        // Called even when nothing was saved, which pushes an empty result and gives plugins
        // nothing.
        notifyAttachmentCompletion(updatedAttachments);
    }

    /**
     * The UI push happens before the plugins are called. Every plugin receives every attachment.
     * An exception from a plugin is logged and the remaining plugins and attachments are still
     * handled.
     */
    private void notifyAttachmentCompletion(Collection<AttachmentEntity> attachments) {
        messagingDispatcher.pushResult(MessagingResult.withAttachments(attachments));
        for(AttachmentPlugin plugin : attachmentPluginRegistry.getPlugins()) {
            for(AttachmentEntity attachment : attachments) {
                try {
                    plugin.onAttachmentDownloaded(converterUtil.toAttachmentDTO(attachment));
                } catch (RuntimeException e) {
                    LOGGER.error("Attachment plugin failed on downloaded attachment", e);
                }
            }
        }
    }
}
