/*
 * Declares attachment operations a chat client can call: starting and stopping a download and
 * opening an attachment, each identified by a metadata string, plus listing attachment plugins and
 * the attachments available for a message, and selecting attachments for a message through a
 * listener.
 */
package com.privivio.sitaware.mobile.common.services.chat.api.provider;

import com.privivio.sitaware.mobile.common.services.chat.api.sdk.attachment.AttachmentMetaSelectListener;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentMeta;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentResult;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.plugin.AttachmentPluginInfo;

import java.util.Collection;

public interface AttachmentProvider {

    void downloadAttachment(String metadata);

    void stopDownloadAttachment(String metadata);

    AttachmentResult openAttachment(String metadata);

    Collection<AttachmentPluginInfo> getAttachmentPlugins();

    Collection<AttachmentMeta> getAvailableAttachments(String messageId);

    void selectAttachments(String messageId, AttachmentMetaSelectListener attachmentMetaSelectListener);
}
