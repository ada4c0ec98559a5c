/*
 * Starts and stops attachment downloads through the messaging service, and keeps a cache of the
 * attachments whose status the poller should track. Construction reloads each stored attachment
 * whose status is DOWNLOADING or COMPLETED, converts it with the object factory and caches it
 * under its attachment reference. downloadAttachment looks the entity up by id and converts it the
 * same way. It then asks the messaging service to begin the download, caches the attachment and
 * starts the status poller. stopDownloadAttachment only asks the service to stop, and both public
 * methods report any service failure as a StcConnectionException.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.controller;

import com.privivio.sitaware.mobile.common.framework.api.stc.StcConnectionException;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.factory.StcObjectFactory;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.AttachmentStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.AttachmentEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.AttachmentsStatusCache;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingService;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingServiceException;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.DownloadStatus;

import java.util.ArrayList;
import java.util.Collection;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manages the downloading of message attachments.
 */
public class AttachmentDownloadManager {

    private static final Logger LOGGER = LoggerFactory.getLogger(AttachmentDownloadManager.class);

    /**
     * Stored attachment entities, queried by status during construction and by id for each
     * download or stop request.
     */
    private final AttachmentStore attachmentStore;
    private final StcObjectFactory stcObjectFactory;
    private final MessagingService messagingService;
    /**
     * Started by downloadAttachment after an attachment has been cached; this class never stops
     * it.
     */
    private final AttachmentStatusPoller attachmentStatusPoller;
    /**
     * Keyed by attachment reference; filled during construction and by downloadAttachment, and
     * never emptied by this class.
     */
    private final AttachmentsStatusCache attachmentsStatusCache;

    /**
     * Creates a new AttachmentDownloadManager which is responsible for downloading attachments.
     *
     * @param attachmentStore used to get attachment entries
     * @param stcObjectFactory used to create objects used in the STC library
     * @param messagingService used for access to STC library functionality
     * @param attachmentStatusPoller polls STC library to check for completed downloads
     * @param attachmentsStatusCache stores a cache of downloading attachments
     */
    @Inject
    public AttachmentDownloadManager(
            AttachmentStore attachmentStore,
            StcObjectFactory stcObjectFactory,
            MessagingService messagingService,
            AttachmentStatusPoller attachmentStatusPoller,
            AttachmentsStatusCache attachmentsStatusCache) {
        this.attachmentStore = attachmentStore;
        this.stcObjectFactory = stcObjectFactory;
        this.messagingService = messagingService;
        this.attachmentStatusPoller = attachmentStatusPoller;
        this.attachmentsStatusCache = attachmentsStatusCache;

        // Runs after every field is assigned because it uses the store, the object factory and the
        // cache, so the cache is filled before the new instance reaches its caller.
        resumeDownloadForPendingAttachments();
    }

    /**
     * Collects DOWNLOADING entries first, then COMPLETED ones, and caches each one; it does not
     * start the poller, so these entries are only queried once a later downloadAttachment call
     * starts it.
     */
    private void resumeDownloadForPendingAttachments() {
        Collection<AttachmentEntity> pendingAttachments = new ArrayList<>();

        pendingAttachments.addAll(
                attachmentStore.getAttachmentsWithStatus(
                        DownloadStatus.DOWNLOADING.value()));
        pendingAttachments.addAll(
                attachmentStore.getAttachmentsWithStatus(
                        DownloadStatus.COMPLETED.value()));
        for (AttachmentEntity attachment : pendingAttachments) {
            addPendingAttachmentToCache(attachment);
        }
    }

    /**
     * The cache key is the reference reported by the converted library attachment, not the entity
     * id, so the same rule as in downloadAttachment decides the key.
     */
    private void addPendingAttachmentToCache(AttachmentEntity attachmentEntity) {
        Attachment stcAttachment = stcObjectFactory.createAttachment(attachmentEntity);
        String attachmentRef = stcAttachment.getAttachmentReference();
        attachmentsStatusCache.putAttachment(attachmentRef, stcAttachment);
    }

    /**
     * Starts the downloading of an attachment and puts it in the cache.
     *
     * @param attachmentId Can be retrieved with {@link AttachmentEntity#getId}
     */
    public void downloadAttachment(Long attachmentId) {
        // The entity is converted to a library Attachment whose reference becomes the cache key
        // used below.
        AttachmentEntity attachment = attachmentStore.getWithId(attachmentId);
        Attachment stcAttachment = stcObjectFactory.createAttachment(attachment);
        String attachmentRef = stcAttachment.getAttachmentReference();

        try {
            // The cache is written only after the service accepts the request, so a failed start
            // leaves no entry for the poller and does not start it.
            messagingService.startDownloadingAttachment(stcAttachment);
            attachmentsStatusCache.putAttachment(attachmentRef, stcAttachment);
            if (!attachmentsStatusCache.getAttachments().isEmpty()) {
                attachmentStatusPoller.startPoller();
            }
        } catch (StcConnectionException | MessagingServiceException e) {
            LOGGER.error("Failed to start downloading", e);
            // Both failure types are rethrown as StcConnectionException, with the original message
            // appended to the prefix and the original exception kept as the cause, so callers only
            // have to catch this one type.
            throw new StcConnectionException("Failed to start attachment download: " + e.getMessage(), e);
        }
    }

    /**
     * Stops an ongoing attachment download.
     *
     * @param attachmentId Can be retrieved with {@link AttachmentEntity#getId}
     */
    public void stopDownloadAttachment(Long attachmentId) {
        // Builds a new library Attachment from the stored entity the same way downloadAttachment
        // does, so the service receives an equivalent object.
        AttachmentEntity attachment = attachmentStore.getWithId(attachmentId);
        Attachment stcAttachment = stcObjectFactory.createAttachment(attachment);
        try {
            // The cache entry for this attachment is left in place, so the poller keeps including
            // it in its status queries.
            messagingService.stopDownloadingAttachment(stcAttachment);
        } catch (StcConnectionException | MessagingServiceException e) {
            LOGGER.error("Failed to stop downloading", e);
            throw new StcConnectionException("Failed to stop attachment download: " + e.getMessage(), e);
        }
    }
}
