/*
 * Sends chat messages and starts or stops attachment downloads for the conversation types it
 * accepts. sendMessage(SendMessageDto) builds an Stc Message with StcObjectFactory, sends it
 * through StcMessagingPushController, and turns the returned message into a single TextMessage.
 * That result mixes fields read from the returned message (key, text, type, send time, priority,
 * ack flag) with fields taken from the dto (conversation id, sender, participants). The sent
 * attachments are matched back to the caller's local files by comparing hashes that AttachmentUtil
 * computes on both sides. Download calls parse the string id as a long and delegate to
 * AttachmentDownloadManager.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.provider;

import com.privivio.sitaware.mobile.common.services.chat.api.provider.ChatProvider;
import com.privivio.sitaware.mobile.common.services.chat.client.model.TextMessage;
import com.privivio.sitaware.mobile.common.services.chat.client.model.dto.SendMessageDto;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Address;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Attachment;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentState;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentStatus;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.controller.AttachmentDownloadManager;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.controller.StcMessagingPushController;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.factory.StcObjectFactory;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.AttachmentUtil;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.ConverterUtil;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The chat provider implementation.
 */
public class ChatProviderImpl implements ChatProvider {

    private static final Logger LOGGER = LoggerFactory.getLogger(ChatProviderImpl.class);

    private final AttachmentDownloadManager attachmentDownloadManager;
    private final StcMessagingPushController stcMessagingPushController;
    private final StcObjectFactory stcObjectFactory;
    private final ConverterUtil converterUtil;
    private final AttachmentUtil attachmentUtil;

    @Inject
    ChatProviderImpl(AttachmentDownloadManager attachmentDownloadManager, StcMessagingPushController stcMessagingPushController,
                     StcObjectFactory stcObjectFactory, ConverterUtil converterUtil, AttachmentUtil attachmentUtil) {
        this.attachmentDownloadManager = attachmentDownloadManager;
        this.stcMessagingPushController = stcMessagingPushController;
        this.stcObjectFactory = stcObjectFactory;
        this.converterUtil = converterUtil;
        this.attachmentUtil = attachmentUtil;
    }

    @Override
    public boolean canHandleType(String type) {
        // Exact, case-sensitive match against three strings only; a null type throws
        // NullPointerException because equals is called on it.
        return type.equals("DEFAULT") || type.equals("CHAT_ROOM") || type.equals("STATIC_CHAT_ROOM");
    }

    @Override
    public List<TextMessage> sendMessage(SendMessageDto messageDto) {
        // Fields below are read from the message the controller returns, not from the dto, except
        // conversation, sender and participants.
        Message stcMessage = sendMessage(stcObjectFactory.createMessage(messageDto));
        String messageKey = stcMessage.getKey().getValue();
        String messageText = stcMessage.getMessageText();
        String messageType = stcMessage.getMessageType();
        String conversationId = messageDto.getConversationId();
        Address sender = messageDto.getSender();
        Collection<Address> participants = messageDto.getParticipants();
        Collection<Attachment> attachments = getAttachments(stcMessage, messageDto.getAttachments());
        // Converts the send time through a GregorianCalendar into milliseconds since the epoch.
        long sendTime = stcMessage.getSendTime().toGregorianCalendar().getTimeInMillis();
        // Priority is stored as the enum ordinal, so the first constant becomes 0 and reordering
        // the constants changes the stored numbers.
        int priority = stcMessage.getPriority().ordinal();
        boolean needsAck = stcMessage.isConfirmRead();

        TextMessage textMessage = new TextMessage();
        textMessage.setMessageKey(messageKey);
        textMessage.setText(messageText);
        textMessage.setType(messageType);
        textMessage.setConversationId(conversationId);
        textMessage.setSender(sender);
        textMessage.setReceivers(participants);
        textMessage.setAttachments(attachments);
        textMessage.setSendTime(sendTime);
        textMessage.setPriority(priority);
        textMessage.setNeedsAck(needsAck);
        // A message that has just been sent carries no acknowledgements yet.
        textMessage.setAckResponses(Collections.emptyList());

        // Always exactly one message, even though the return type is a list.
        return Collections.singletonList(textMessage);
    }

    public void downloadAttachment(String attachmentId) {
        // Long.valueOf throws NumberFormatException for a non-numeric id such as "abc" and for
        // null.
        attachmentDownloadManager.downloadAttachment(Long.valueOf(attachmentId));
    }

    public void stopDownloadAttachment(String attachmentId) {
        attachmentDownloadManager.stopDownloadAttachment(Long.valueOf(attachmentId));
    }

    /**
     * Sends the stc message via comms.
     *
     * @param message Message.
     * @return Sent message.
     */
    public Message sendMessage(Message message) {
        // sendMessage(SendMessageDto) calls this overload; it returns the controller's result
        // unchanged.
        return stcMessagingPushController.sendMessage(message);
    }

    /**
     * Gives an empty list when the sent message has no attachments container, otherwise one
     * Attachment per Stc attachment in the same order.
     */
    private Collection<Attachment> getAttachments(Message stcMessage, Collection<Attachment> inAttachments) {
        if (stcMessage.getAttachments() == null) {
            return Collections.emptyList();
        }

        Collection<Attachment> outAttachments = new ArrayList<>();
        Map<String, File> attachmentFileMap = createAttachmentFileMap(inAttachments);
        Collection<com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment> stcAttachments = stcMessage.getAttachments().getAttachment();
        for (com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment stcAttachment : stcAttachments) {
            // The hash is the only link between a sent attachment and the caller's input; both
            // must hash alike for the file to be found.
            String hash = attachmentUtil.createAttachmentHash(stcAttachment);
            File file = attachmentFileMap.get(hash);
            Attachment attachment = null;
            // Null both when no input had this hash and when the matching input had no path, since
            // such inputs are mapped to null.
            if (file == null) {
                LOGGER.error("Unable to find file for attachment: {} hash: {}", stcAttachment.getFileName(), hash);

                // Every candidate hash and path is logged to help explain why the match failed.
                for (Map.Entry<String, File> attachmentEntry : attachmentFileMap.entrySet()) {
                    LOGGER.error("Candidate: ({}:{})", attachmentEntry.getKey(), attachmentEntry.getValue() == null ? null : attachmentEntry.getValue().getAbsolutePath());
                }

                // Without a file, the attachment is converted with no local path or status.
                attachment = converterUtil.toAttachmentFromStc(stcAttachment);
            } else {
                // With a matching file, the attachment keeps its absolute path and a status built
                // from AttachmentState.SEND, null and 100.
                attachment = converterUtil.toAttachmentFromStc(stcAttachment, file.getAbsolutePath(), new AttachmentStatus(AttachmentState.SEND, null, 100));
            }

            outAttachments.add(attachment);
        }

        return outAttachments;
    }

    private Map<String, File> createAttachmentFileMap(Collection<Attachment> attachments) {
        Map<String, File> fileMap = new HashMap<>();
        // If two inputs produce the same hash, the later one overwrites the earlier in the map.
        for (Attachment attachment : attachments) {
            String hash = attachmentUtil.createAttachmentHash(attachment);
            // Inputs without a path stay in the map with a null file, so a hash hit on them still
            // takes the no-file branch.
            File file = attachment.getPath() == null ? null : new File(attachment.getPath());
            fileMap.put(hash, file);
        }

        return fileMap;
    }
}
