package com.privivio.sitaware.mobile.common.services.chat.api.sdk.attachment;

import com.privivio.sitaware.framework.service.utility.sdk.SDKDeprecated;
import com.privivio.sitaware.framework.service.utility.sdk.SDKUsersImplement;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Attachment;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentMeta;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.plugin.AttachmentPluginInfo;

import java.util.Collection;

/**
 * The interface for the attachment plugin that is to be implemented by the user.
 *
 */
@Deprecated
@SDKDeprecated(since = "3.3")
@SDKUsersImplement
public interface AttachmentPlugin {

    /**
     * Provides information about the AttachmentPlugin.
     * @return The {@link AttachmentPluginInfo} of the AttachmentPlugin.
     */
    AttachmentPluginInfo getInfo();

    /**
     * Checks if the given attachment is openable in the current implementation by the user.
     * @param attachment The attachment.
     * @return True if openable, false otherwise.
     */
    boolean canOpenAttachment(Attachment attachment);

    /**
     * To be implemented by the user. Must open the given {@link Attachment}.
     * @param attachment An {@link Attachment} instance.
     */
    void openAttachment(Attachment attachment);

    /**
     * To be implemented by the user. Must select a list of {@link AttachmentMeta} and register
     * the values on the {@link AttachmentMetaSelectListener} and call its onResult method.
     * @param listener The listener to set the selected attachments.
     */
    void selectAttachments(AttachmentMetaSelectListener listener);

    /**
     * To be implemented by the user. Must return all available(bounded, ready-for-sending, etc.)
     * {@link AttachmentMeta} for the plugin instance.
     * @return A collection of {@link AttachmentMeta}.
     */
    Collection<AttachmentMeta> getAvailableAttachments();

    /**
     * To be implemented by the user.
     * Executes method after an {@link Attachment} is received by the client.
     * @param attachment - Attachment.
     */
    void onAttachmentReceived(Attachment attachment);

    /**
     * To be implemented by the user.
     *
     * Executes method after the attachment of a message is downloaded and stored locally in the
     * path specified by localPath property.
     * @param attachment - Received attachment.
     */
    void onAttachmentDownloaded(Attachment attachment);

    /**
     * To be implemented by the user.
     *
     * Provides attachments whose metas are passed to be validated before sending messages.
     * @param attachmentMeta user-defined attachments to be sent by the SDK user.
     * @return The attachment meta to send.
     */
    AttachmentMeta beforeAttachmentSend(AttachmentMeta attachmentMeta);
}
