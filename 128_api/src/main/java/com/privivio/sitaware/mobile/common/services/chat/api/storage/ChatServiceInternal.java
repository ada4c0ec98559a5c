/*
 * Declares storage-side chat operations: saving addresses and messages, mapping recipients to a
 * conversation id or call signs, looking up message keys and messages, and reporting attachment
 * statuses and unavailable counts.
 */
package com.privivio.sitaware.mobile.common.services.chat.api.storage;

import com.privivio.sitaware.mobile.common.services.chat.client.model.TextMessage;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Address;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentStatus;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment;

import java.util.Collection;
import java.util.List;

public interface ChatServiceInternal {

    void createAddress(Address address);

    void createMessages(List<TextMessage> textMessages);

    long getConversationId(Address recipient);

    String getMessageKey(long id);

    Collection<String> getCallSigns(Collection<Address> recipients);

    int getUnavailableAttachmentsCount(Collection<String> attachments);

    /**
     * The parameter is the SDK model Attachment, written fully qualified because the return type
     * is the messaging DOM Attachment, which is imported under the same simple name.
     */
    Attachment createStcAttachment(com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Attachment attachment);

    List<TextMessage> getMessagesFromMessageKeys(Collection<String> messageIds);

    List<AttachmentStatus> getAttachmentStatuses(Collection<String> attachmentIds);

    void startAttachmentDownload(String attachmentId);

    void stopAttachmentDownload(String attachmentId);
}
