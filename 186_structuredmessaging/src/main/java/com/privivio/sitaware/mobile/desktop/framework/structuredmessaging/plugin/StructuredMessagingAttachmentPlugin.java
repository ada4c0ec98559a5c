/*
 * Plugs structured messages into the chat attachment system and recognises them by one MIME type.
 * Opening reads the whole attachment file into a string and publishes it, together with the
 * display name, as a StructuredMessageOpenNotification through the NotificationService. Before
 * sending, it makes sure a file exists at the attachment's path, asking StructuredMessageService
 * to create one if needed, and then rewrites the path, file name and size from that file. The
 * plugin offers no attachment list of its own and does not support selection.
 */
package com.privivio.sitaware.mobile.desktop.framework.structuredmessaging.plugin;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.chat.api.sdk.attachment.AttachmentMetaSelectListener;
import com.privivio.sitaware.mobile.common.services.chat.api.sdk.attachment.plugin.AttachmentPlugin;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Attachment;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentMeta;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.plugin.AttachmentPluginInfo;
import com.privivio.sitaware.mobile.desktop.framework.structuredmessaging.notification.StructuredMessageOpenDto;
import com.privivio.sitaware.mobile.desktop.framework.structuredmessaging.notification.StructuredMessageOpenNotification;
import com.privivio.sitaware.mobile.desktop.framework.structuredmessaging.service.StructuredMessageService;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.Collections;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StructuredMessagingAttachmentPlugin implements AttachmentPlugin {

    private static final Logger logger = LoggerFactory.getLogger(StructuredMessagingAttachmentPlugin.class);

    private final StructuredMessageService structuredMessageService;

    private final NotificationService notificationService;

    /**
     * The match ignores case when opening an attachment but must be exact when sending one.
     */
    public static final String MIME_TYPE = "application/x-sw-fl-structuremessage";

    private static final String PLUGIN_INFO_NAME = "STRUCTURED_MESSAGES";

    private static final boolean PLUGIN_INFO_SELECTABLE = true;

    private static final boolean PLUGIN_INFO_APPLICATION_ATTACHMENTS = true;

    /**
     * Built once and shared, so every getInfo call returns the same object.
     */
    private static final AttachmentPluginInfo PLUGIN_INFO = new AttachmentPluginInfo(PLUGIN_INFO_NAME,
            PLUGIN_INFO_SELECTABLE, PLUGIN_INFO_APPLICATION_ATTACHMENTS);

    @Inject
    public StructuredMessagingAttachmentPlugin(StructuredMessageService structuredMessageService, NotificationService notificationService) {
        this.structuredMessageService = structuredMessageService;
        this.notificationService = notificationService;
    }

    @Override
    public AttachmentPluginInfo getInfo() {
        return PLUGIN_INFO;
    }

    @Override
    public boolean canOpenAttachment(Attachment attachment) {
        // A null MIME type yields false rather than an exception, because equalsIgnoreCase accepts
        // null.
        return MIME_TYPE.equalsIgnoreCase(attachment.getMimeType());
    }

    @Override
    public void openAttachment(Attachment attachment) {
        // The array starts empty, so a read failure and an empty file both leave the length at
        // zero, and in that case nothing is published.
        byte[] messageInBytes = new byte[0];
        try {
            messageInBytes = Files.readAllBytes(Paths.get(attachment.getPath()));
        } catch (IOException e) {
            logger.error("Could not read file: {}", attachment.getPath(), e);
        }
        if (messageInBytes.length > 0){
            // The bytes are decoded with the platform default charset.
            StructuredMessageOpenDto openMessage = new StructuredMessageOpenDto(attachment.getDisplayName(), new String(messageInBytes));
            notificationService.publish(new StructuredMessageOpenNotification(openMessage));
        }
    }

    @Override
    public void selectAttachments(AttachmentMetaSelectListener selectListener) {
        // Selection is not offered by this plugin, and every call here throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public Collection<AttachmentMeta> getAvailableAttachments(int offset, int limit) {
        // Offset and limit are ignored, and the result is always an empty list.
        return Collections.emptyList();
    }

    @Override
    public void onAttachmentReceived(Attachment attachment) {

    }

    @Override
    public void onAttachmentDownloaded(Attachment attachment) {

    }

    @Override
    public AttachmentMeta beforeAttachmentSend(AttachmentMeta attachmentMeta) {

        // Attachments of other types pass through untouched, so this plugin alters only its own
        // attachments.
        if (!MIME_TYPE.equals(attachmentMeta.getMimeType())){
            return attachmentMeta;
        }

        // Without a path no file can be checked or created, so the metadata is sent exactly as it
        // came.
        if (attachmentMeta.getPath() == null) {
            logger.error("Attachment Path is null");
            return attachmentMeta;
        }

        try {
            File file = new File(attachmentMeta.getPath());

            // An existing file is reused as it is, and only a missing one is created. The metadata
            // is then taken from whichever File results.
            if (!file.exists()){
                file = structuredMessageService.createFile(attachmentMeta.getPath());
            }

            // Example: for an existing relative path msg.xml, the path becomes msg.xml resolved
            // against the working directory, and the file name becomes msg.xml.
            attachmentMeta.setPath(file.getAbsolutePath());
            attachmentMeta.setDisplayName(attachmentMeta.getDisplayName());
            attachmentMeta.setFileName(file.getName());
            attachmentMeta.setSize(file.length());

        } catch (IOException e) {
            // On failure the error reaches the caller, so no metadata for a missing file is sent.
            logger.error("Unable to create structured message file: {}", e.getMessage(), e);
            throw new UncheckedIOException(e);
        }

        return attachmentMeta;
    }

}
