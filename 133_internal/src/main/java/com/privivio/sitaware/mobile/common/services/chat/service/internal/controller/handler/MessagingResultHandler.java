/*
 * Turns a fetched batch of messaging-service messages into stored chat message entities and hands
 * them to the message service in a single push. onResult sends own messages and then chat-room
 * messages down the same path. Each message goes either to the acknowledgement branch, which
 * records an ack against an already stored message found by key, or to the text branch, which
 * builds a TextMessage, creates its conversations and stores it for those conversations.
 * Participant names become chat-room, own or default addresses, chosen by name prefix and by
 * comparison with the own address name. The per-message entity lists are merged, and null or empty
 * results are skipped.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.controller.handler;

import com.privivio.sitaware.mobile.common.services.chat.client.model.ChatRoomAddress;
import com.privivio.sitaware.mobile.common.services.chat.client.model.OwnAddress;
import com.privivio.sitaware.mobile.common.services.chat.client.model.TextMessage;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Address;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Attachment;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.custom.attribute.CustomAttributeEntry;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.extension.MessageExtensionPoint;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.controller.StcFetchResult;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.AddressService;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.ConversationService;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.MessageService;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.AddressEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.MessageAckEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.MessageEntity;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Receiver;
import com.privivio.sitaware.tactical.comms.service.messaging.internalapi.MessageType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helper class for handling results from Messaging.
 */
public class MessagingResultHandler {

    private static final Logger LOGGER = LoggerFactory.getLogger(MessagingResultHandler.class);

    private final MessageService messageService;
    private final AddressService addressService;
    private final ConversationService conversationService;
    private final MessageExtensionPointHandler messageExtensionPointHandler;
    private final MessageCustomAttributeHandler messageCustomAttributeHandler;

    /**
     * Injectable constructor, so the dependency graph can build the handler from the five
     * collaborators it needs.
     */
    @Inject
    public MessagingResultHandler(MessageService messageService, AddressService addressService, ConversationService conversationService,
            MessageExtensionPointHandler messageExtensionPointHandler,
            MessageCustomAttributeHandler messageCustomAttributeHandler) {

        this.messageService = messageService;
        this.addressService = addressService;
        this.conversationService = conversationService;
        this.messageExtensionPointHandler = messageExtensionPointHandler;
        this.messageCustomAttributeHandler = messageCustomAttributeHandler;
    }

    /**
     * Own messages come before chat-room messages in the pushed list, and pushResult is called
     * even when both inputs are empty, in which case it gets an empty list.
     */
    public void onResult(StcFetchResult fetchResult) {
        Collection<MessageEntity> ownMessages = readStcMessages(fetchResult.getOwnMessages());
        Collection<MessageEntity> chatRoomMessages = readStcMessages(fetchResult.getChatRoomMessages());

        Collection<MessageEntity> allMessages = new ArrayList<>(ownMessages);
        allMessages.addAll(chatRoomMessages);
        messageService.pushResult(allMessages);
    }

    /**
     * The capacity is only a hint. An acknowledgement yields zero or one entity, and a text
     * message yields whatever the message service creates for its conversations, so the result can
     * be shorter or longer than the input.
     */
    private Collection<MessageEntity> readStcMessages(Collection<Message> stcMessages) {
        Collection<MessageEntity> messages = new ArrayList<>(stcMessages.size());

        for (Message stcMessage : stcMessages) {
            Collection<MessageEntity> messageEntities = readStcMessage(stcMessage);
            // Null or empty results, such as an ack whose target is unknown or a repeated ack, add
            // nothing to the batch.
            if (messageEntities != null && !messageEntities.isEmpty()) {
                messages.addAll(messageEntities);
            }
        }

        return messages;
    }

    private Collection<MessageEntity> readStcMessage(Message stcMessage) {
        if (MessageType.isAcknowledgement(stcMessage.getMessageType())) {
            return readStcMessageAck(stcMessage);
        } else {
            return readStcMessageText(stcMessage);
        }
    }

    /**
     * For an acknowledgement, the message text carries the key of the acknowledged message rather
     * than readable text.
     */
    private Collection<MessageEntity> readStcMessageAck(Message stcMessage) {
        String stcTargetKey = stcMessage.getMessageText();
        MessageEntity targetMessage = messageService.getWithKey(stcTargetKey);
        // An ack whose target is not stored locally is dropped with a warning and is not kept for
        // later.
        if (targetMessage == null) {
            LOGGER.warn("Unable to find target message using key: {}", stcTargetKey);
            return Collections.emptyList();
        }

        Address stcSender = getAddress(stcMessage.getSender());
        // Because getOrCreateAddress is used, an ack from a sender not seen before still gets an
        // address row to attach the ack to.
        AddressEntity sender = addressService.getOrCreateAddress(stcSender.getName(), stcSender.getType());

        MessageAckEntity messageAck = messageService.getMessageAck(sender.getId(), targetMessage.getId());
        // The lookup by sender id and target id keeps one ack per pair, so a refetched ack neither
        // adds a second row nor pushes the target again.
        if (messageAck != null) {
            // Sent message acknowledgement is already received
            return Collections.emptyList();
        }

        // The send time is converted through GregorianCalendar to epoch milliseconds, the same
        // unit the text branch stores.
        long sendTime = stcMessage.getSendTime().toGregorianCalendar().getTimeInMillis();
        messageService.createMessageAck(sender, targetMessage, sendTime);

        // The existing target message is returned instead of a new entity, so the push carries the
        // message whose ack state changed.
        return Collections.singletonList(targetMessage);
    }

    private Collection<MessageEntity> readStcMessageText(Message stcMessage) {
        String messageKey = stcMessage.getKey().getValue();
        String messageText = stcMessage.getMessageText();
        String messageType = stcMessage.getMessageType();
        Address sender = getAddress(stcMessage.getSender());
        Set<Address> receivers = readReceiversNames(stcMessage);
        // Priority is stored as the enum ordinal, so reordering the priority enum would change the
        // stored values.
        int priority = stcMessage.getPriority().ordinal();
        long sendTime = stcMessage.getSendTime().toGregorianCalendar().getTimeInMillis();
        boolean needsAck = stcMessage.isConfirmRead();
        Collection<Attachment> attachments = readAttachmentMetas(stcMessage);
        Collection<CustomAttributeEntry> customAttributeEntries = messageCustomAttributeHandler.readArrayOfCustomAttributes(stcMessage);
        MessageExtensionPoint messageExtensionPoint = messageExtensionPointHandler.readMessageExtensionPoint(stcMessage);

        TextMessage message = new TextMessage();
        message.setText(messageText);
        message.setType(messageType);
        message.setMessageKey(messageKey);
        message.setPriority(priority);
        message.setSendTime(sendTime);
        message.setNeedsAck(needsAck);
        message.setSender(sender);
        message.setReceivers(receivers);
        message.setAttachments(attachments);
        // A message read from the wire starts with no ack responses.
        message.setAckResponses(Collections.emptyList());
        message.setCustomAttributeEntries(customAttributeEntries);
        message.setMessageExtensionPoint(messageExtensionPoint);

        // Conversations are created first because the stored message entities are built from the
        // returned conversation ids; "DEFAULT" is the same literal getAddress gives plain
        // addresses.
        Collection<String> conversationIds = conversationService.createConversations(message, "DEFAULT");
        return messageService.createMessagesUsingConversationIds(message, conversationIds);
    }

    /**
     * The result is a HashSet, so receivers that are equal under Address.equals are kept once and
     * the received order is lost.
     */
    private Set<Address> readReceiversNames(Message stcMessage) {
        Collection<Receiver> stcReceivers = stcMessage.getReceivers().getReceiver();
        Set<Address> participantNames = new HashSet<>();
        for (Receiver stcReceiver : stcReceivers) {
            Address address = getAddress(stcReceiver.getName());
            participantNames.add(address);
        }
        return participantNames;
    }

    /**
     * The order of checks matters: every "#CS" name also starts with "#C", so "#CSx" must be
     * tested first to become ChatRoomAddress("#CSx", true), while "#Cx" becomes
     * ChatRoomAddress("#Cx"). The prefix tests are case-sensitive, and chat-room prefixes win over
     * an own-name match.
     */
    private Address getAddress(String participantName) {
        if (participantName.startsWith("#CS")) {
            return new ChatRoomAddress(participantName, true);
        }

        if (participantName.startsWith("#C")) {
            return new ChatRoomAddress(participantName);
        }

        // Only names that are not chat rooms reach this check, which compares them
        // case-insensitively with the own address name as looked up on each call.
        if (participantName.equalsIgnoreCase(addressService.getOwnAddressName())) {
            return new OwnAddress(participantName);
        }

        return new Address(participantName, "DEFAULT");
    }

    /**
     * A missing attachment container gives an empty list; otherwise the entries keep their
     * received order.
     */
    private Collection<Attachment> readAttachmentMetas(Message stcMessage) {
        if (stcMessage.getAttachments() == null) {
            return Collections.emptyList();
        }

        Collection<com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment> stcAttachments = stcMessage.getAttachments().getAttachment();
        Collection<Attachment> attachments = new ArrayList<>(stcAttachments.size());
        for (com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment stcAttachment : stcAttachments) {
            Attachment attachment = readAttachmentMeta(stcAttachment);
            attachments.add(attachment);
        }
        return attachments;
    }

    private Attachment readAttachmentMeta(com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment stcAttachment) {
        String fileName = stcAttachment.getFileName();
        String name = stcAttachment.getDisplayName();
        String reference = stcAttachment.getAttachmentReference();
        String mimeType = stcAttachment.getContentType();
        long size = stcAttachment.getFileSizeInBytes();
        // A missing file date gives a lastModified of 0 instead of failing.
        long lastModified = stcAttachment.getFileDate() == null ? 0L : stcAttachment.getFileDate().toGregorianCalendar().getTimeInMillis();

        // Only metadata carried by the message is filled in; the three null arguments stay unset
        // here.
        return new Attachment(null, name, fileName, reference, null, mimeType, size, lastModified, null);
    }
}
