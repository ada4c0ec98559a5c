/*
 * Stores, reads, acknowledges and sends chat messages, and pushes the affected messages and
 * conversations to a messaging dispatcher. Sending splits a request into one text message per
 * conversation. Each one runs through attachment plugins, validation and beforeMessageSend
 * plugins, then goes out through every chat provider registered for the conversation type, and
 * each message a provider returns is stored. Storing, whether of sent or received messages, skips
 * conversations cleared after the send time, runs beforeMessageSave plugins only for messages not
 * sent by the own address, creates attachments, and refreshes last-used timestamps. Reads turn
 * each entity into a Message DTO using separate lookups for participants, attachments, acks and
 * custom attributes.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.service;

import com.privivio.sitaware.framework.time.TimeProvider;
import com.privivio.sitaware.mobile.common.framework.classification.model.SecurityClassification;
import com.privivio.sitaware.mobile.common.services.chat.api.provider.AttachmentValidator;
import com.privivio.sitaware.mobile.common.services.chat.api.provider.ChatProvider;
import com.privivio.sitaware.mobile.common.services.chat.api.sdk.attachment.plugin.AttachmentPluginRegistry;
import com.privivio.sitaware.mobile.common.services.chat.api.sdk.message.MessagePlugin;
import com.privivio.sitaware.mobile.common.services.chat.client.model.ChatRoomConversation;
import com.privivio.sitaware.mobile.common.services.chat.client.model.Conversation;
import com.privivio.sitaware.mobile.common.services.chat.client.model.Message;
import com.privivio.sitaware.mobile.common.services.chat.client.model.OwnAddress;
import com.privivio.sitaware.mobile.common.services.chat.client.model.SendMessageResult;
import com.privivio.sitaware.mobile.common.services.chat.client.model.TextMessage;
import com.privivio.sitaware.mobile.common.services.chat.client.model.dto.CreateMessageAckDto;
import com.privivio.sitaware.mobile.common.services.chat.client.model.dto.CreateMessageDto;
import com.privivio.sitaware.mobile.common.services.chat.client.model.dto.SendMessageDto;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Address;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Attachment;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentMeta;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentResult;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentState;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentStatus;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.custom.attribute.CustomAttributeEntry;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.dto.MessageDto;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.extension.MessageExtensionPoint;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.dispatcher.MessagingDispatcher;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.dispatcher.MessagingResult;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.plugin.MessagePluginRegistry;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.provider.ChatProviderImpl;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.provider.registry.ChatProvidersRegistry;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.converter.StcMessageConverter;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.factory.StcObjectFactory;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.AttachmentStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.ChatRoomStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.MessageStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.AddressConversationEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.AddressEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.AttachmentEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.ChatRoomEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.ConversationEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.CustomAttributeEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.MessageAckEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.MessageEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.MessageFlag;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.ConverterUtil;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingService;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingServiceException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.apache.commons.lang3.tuple.Pair;

/**
 * MessageService.
 *
 * Handles message related tasks.
 */
public class MessageService {

    /**
     * Turns stored entities, together with their participants, attachments, acks and custom
     * attributes, into Message and Attachment DTOs.
     */
    private final ConverterUtil converterUtil;
    private final MessageStore messageStore;
    private final ChatRoomStore chatRoomStore;
    private final AttachmentStore attachmentStore;
    private final AddressService addressService;
    private final AttachmentService attachmentService;
    /**
     * Used here only to fetch messages by key in fetchStcMessages; its checked exception is turned
     * into an IllegalArgumentException there.
     */
    private final MessagingService messagingService;
    private final StcObjectFactory stcObjectFactory;
    /**
     * Receives a MessagingResult whenever a new own ack is stored and after each send, so
     * listeners see the changed messages and their conversations.
     */
    private final MessagingDispatcher messagingDispatcher;
    private final ConversationService conversationService;
    private final MessagePluginRegistry messagePluginRegistry;
    private final AttachmentValidator attachmentValidator;
    private final StcMessageConverter stcMessageConverter;
    private final MessageCustomAttributeService messageCustomAttributeService;
    private final AttachmentPluginRegistry attachmentPluginRegistry;
    /**
     * Supplies the default provider used to send read receipts, and the list of providers for a
     * conversation type used when sending messages.
     */
    private final ChatProvidersRegistry chatProvidersRegistry;
    /**
     * Source of the timestamp written as last-used time for the addresses of a conversation that
     * receives a message.
     */
    private final TimeProvider timeProvider;

    /**
     * Only stores the injected collaborators; no work is done until a method is called.
     */
    @Inject
    public MessageService(ConverterUtil converterUtil,
                          MessageStore messageStore,
                          ChatRoomStore chatRoomStore,
                          AttachmentStore attachmentStore,
                          AddressService addressService,
                          AttachmentService attachmentService,
                          MessagingService messagingService,
                          StcObjectFactory stcObjectFactory,
                          MessagingDispatcher messagingDispatcher,
                          ConversationService conversationService,
                          MessagePluginRegistry messagePluginRegistry,
                          AttachmentValidator attachmentValidator,
                          StcMessageConverter stcMessageConverter,
                          MessageCustomAttributeService messageCustomAttributeService,
                          AttachmentPluginRegistry attachmentPluginRegistry,
                          ChatProvidersRegistry chatProvidersRegistry,
                          TimeProvider timeProvider) {
        this.converterUtil = converterUtil;
        this.messageStore = messageStore;
        this.chatRoomStore = chatRoomStore;
        this.attachmentStore = attachmentStore;
        this.addressService = addressService;
        this.attachmentService = attachmentService;
        this.messagingService = messagingService;
        this.stcObjectFactory = stcObjectFactory;
        this.messagingDispatcher = messagingDispatcher;
        this.conversationService = conversationService;
        this.messagePluginRegistry = messagePluginRegistry;
        this.attachmentValidator = attachmentValidator;
        this.stcMessageConverter = stcMessageConverter;
        this.messageCustomAttributeService = messageCustomAttributeService;
        this.attachmentPluginRegistry = attachmentPluginRegistry;
        this.chatProvidersRegistry = chatProvidersRegistry;
        this.timeProvider = timeProvider;
    }

    /**
     * Get a message
     *
     * @param messageKey the key of the message
     *
     * @return A message
     */
    public Message getMessage(String messageKey) {

        // The store may return null for an unknown key.
        MessageEntity message = getWithKey(messageKey);

        // An unknown key gives null rather than an exception; a found entity costs the four
        // lookups made by createMessageDTO.
        return message != null ? createMessageDTO(message) : null;
    }

    /**
     * Get all messages in a conversation
     *
     * @param conversationId the conversation id
     *
     * @return A list of messages
     */
    public Collection<MessageEntity> getMessages(Long conversationId) {
        return messageStore.find(conversationId);
    }

    /**
     * Get all messages in a conversation
     *
     * @param conversationId string version of the conversation id
     *
     * @return A list of messages
     */
    public Collection<Message> getMessages(String conversationId) {

        // Long.parseLong throws NumberFormatException for an id that is not numeric. Each entity
        // is then converted on its own, so N messages cost 4 × N lookups.
        Collection<MessageEntity> messages = getMessages(Long.parseLong(conversationId));

        return toMessageDTOs(messages);
    }

    /**
     * Get a message entity by a message key.
     *
     * @param messageKey the key of the message
     *
     * @return A message entity
     */
    public MessageEntity getWithKey(String messageKey) {
        return messageStore.getWithKey(messageKey);
    }

    /**
     * Get a message entity by id
     *
     * @param messageId the id of the message
     *
     * @return A message entity
     */
    public MessageEntity getWithId(long messageId) {
        return messageStore.getWithId(messageId);
    }

    /**
     * Get an message ack entity
     * Returns null if it doesn't exist
     *
     * @param addressId
     * @param messageId
     *
     * @return A message ack entity
     */
    public MessageAckEntity getMessageAck(long addressId, long messageId) {
        return messageStore.getMessageAck(addressId, messageId);
    }

    /**
     * Create a message ack
     *
     * @param messageAckDto
     */
    public Message createMessageAck(CreateMessageAckDto messageAckDto) {
        // The result is the DTO of the message that was acknowledged, not of the ack. A
        // non-numeric id throws NumberFormatException.
        long messageId = Long.parseLong(messageAckDto.getMessageId());
        MessageEntity message = createMessageAck(messageId);
        return createMessageDTO(message);
    }

    /**
     * Create a message ack
     *
     * @param messageId
     */
    public MessageEntity createMessageAck(long messageId) {
        // Checks run in this order: the message must exist, then it must request an ack and not
        // come from the own address, and only then is a receipt sent if none exists yet.
        MessageEntity message = messageStore.getWithId(messageId);

        if (message == null) {
            throw new IllegalArgumentException("Target message does not exist");
        }

        // The own address is fetched, or created, before the checks because its id is the key used
        // to find an existing ack.
        AddressEntity ownAddress = addressService.getOrCreateOwnAddress();

        // Messages that do not ask for an ack are rejected, and so are messages from the own
        // address, which are never acknowledged by their sender.
        if (!message.getNeedsAck() || message.getSender().isOwnAddress()) {
            throw new IllegalArgumentException("Target message does not need ACK");
        }

        // Acking the same message twice sends only one receipt. A later call finds the stored ack
        // and returns the message without sending or dispatching.
        if (messageStore.getMessageAck(ownAddress.getId(), message.getId()) == null) {
            ChatProviderImpl defaultChatProvider = chatProvidersRegistry.getDefaultChatProvider();
            // The receipt goes out through the default provider before anything is stored. If
            // sending throws, no ack is recorded and a later call will try again.
            com.privivio.sitaware.tactical.comms.service.messaging.dom.Message stcMessage = defaultChatProvider.sendMessage(stcObjectFactory.createMessageReceipt(message));
            // The ack time is the send time on the returned message, taken from its calendar as
            // epoch milliseconds, not the local clock.
            messageStore.createMessageAck(ownAddress,
                    message,
                    stcMessage.getSendTime().toGregorianCalendar().getTimeInMillis());

            // Listeners are told only when a new ack was stored, with the acked message and its
            // conversation as one-element lists.
            messagingDispatcher.pushResult(new MessagingResult(Collections.singletonList(message), Collections.singletonList(message.getConversation())));
        }

        return message;
    }

    /**
     * Create a message ack
     *
     * @param sender        the sender's address
     * @param targetMessage the message acked
     * @param sendTime      time the message ack is sent
     */
    public void createMessageAck(AddressEntity sender, MessageEntity targetMessage, long sendTime) {
        // Unlike createMessageAck(long), this does no existence, needs-ack or duplicate checks and
        // sends nothing; it stores the ack exactly as given.
        messageStore.createMessageAck(sender, targetMessage, sendTime);
    }

    /**
     * Delete a message.
     *
     * @param messageId
     */
    public void deleteMessage(String messageId) {
        // The string id must be numeric or Long.parseLong throws NumberFormatException before the
        // store is reached.
        messageStore.delete(Long.parseLong(messageId));
    }

    /**
     * Create a message DTO.
     *
     * @param message
     *
     * @return a Message
     */
    public Message createMessageDTO(MessageEntity message) {

        // Participants come from the message's conversation, so every message in one conversation
        // gets the same participant list.
        Collection<AddressEntity> participants = conversationService.getParticipants(message.getConversation().getId());
        Collection<AttachmentEntity> attachments = attachmentStore.getAttachments(message.getId());
        Collection<MessageAckEntity> messageAckItems = messageStore.getMessageAckItems(message.getId());
        Collection<CustomAttributeEntity> customAttributeEntities = messageStore.getCustomAttributes(message.getId());

        // All four lookups are keyed by the message or conversation id, and the converter combines
        // them with the entity into one DTO.
        return converterUtil.toMessageDTO(message, participants, attachments, messageAckItems, customAttributeEntities);
    }

    /**
     * Get the number of unread messages.
     *
     * @return unread message count
     */
    public long getUnreadCount() {
        return messageStore.getUnreadCount();
    }

    /**
     * Returns a list of text messages from the given message keys. It also sets the attachment status for each attachment.
     *
     * @param messageKeys A collection message keys for which to find messages
     * @return retrieved messages with updated attachment status or empty list if no messages found
     */
    public List<TextMessage> getMessagesFromMessageKeys(Collection<String> messageKeys) {

        // Messages come from the messaging service by key; a MessagingServiceException reaches the
        // caller as IllegalArgumentException.
        List<com.privivio.sitaware.tactical.comms.service.messaging.dom.Message> stcMessages = fetchStcMessages(messageKeys);
        List<String> attachmentReferences = new ArrayList<>();

        // Attachment references from all messages are gathered first so their statuses can be
        // fetched in a single call.
        for (com.privivio.sitaware.tactical.comms.service.messaging.dom.Message stcMessage : stcMessages) {
            List<String> messageAttachmentReferences = stcMessage.getAttachments()
                    .getAttachment()
                    .stream()
                    .map(com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment::getAttachmentReference)
                    .collect(Collectors.toList());
            attachmentReferences.addAll(messageAttachmentReferences);
        }

        // Statuses are indexed by attachment key. The merge function keeps the later of two
        // statuses with the same key, so duplicates do not make toMap throw IllegalStateException.
        Map<String, AttachmentStatus> stcAttachmentStatusMap = attachmentService.getAttachmentStatuses(attachmentReferences)
                .stream()
                .collect(Collectors.toMap(AttachmentStatus::getAttachmentKey, item -> item, (item1, item2) -> item2));

        // Each message is converted with call signs resolved to addresses through addressService.
        // The peek step then fills in each attachment's status from the map.
        return stcMessages.stream()
                .map(stcMessage -> stcMessageConverter.toTextMessage(stcMessage, addressService::getAddressFromCallSign))
                .peek(textMessage -> {
                    for (Attachment attachment : textMessage.getAttachments()) {
                        String attachmentKey = attachment.getKey();
                        // An attachment whose key has no fetched status gets a null status.
                        AttachmentStatus status = stcAttachmentStatusMap.get(attachmentKey);
                        attachment.setStatus(status);
                    }
                })
                .collect(Collectors.toList());
    }

    /**
     * Null entries are skipped by getOrCreateAttachment, but the collection itself must not be
     * null.
     */
    public void getOrCreateAttachments(Collection<AttachmentMeta> attachmentMetas, MessageEntity message) {
        for (AttachmentMeta attachmentMeta : attachmentMetas) {
            getOrCreateAttachment(attachmentMeta, message);
        }
    }

    /**
     * Builds one conversation entry per message in the same order, keeping duplicates when several
     * messages share a conversation, and sends both lists as a single dispatcher result.
     */
    public void pushResult(Collection<MessageEntity> messages) {

        Collection<ConversationEntity> conversations = new ArrayList<>(messages.size());

        for (MessageEntity message : messages) {
            conversations.add(message.getConversation());
        }

        messagingDispatcher.pushResult(new MessagingResult(messages, conversations));
    }

    /**
     * Fans one request out into a separate send per conversation id. Text, type, priority, ack
     * flag, attachments, custom attributes and the extension point are shared by all
     * conversations.
     */
    public SendMessageResult sendMessage(CreateMessageDto createMessageDto) {
        int priority;
        boolean needsAck;
        String messageText, messageType, customDataJson;

        messageText = createMessageDto.getText();
        messageType = createMessageDto.getType();
        customDataJson = createMessageDto.getCustomData();
        priority = createMessageDto.getPriority();
        needsAck = createMessageDto.getNeedsAck();

        Collection<CustomAttributeEntry> customAttributeEntries = createMessageDto.getCustomAttributeEntries();
        Collection<String> conversationIds = createMessageDto.getConversationIds();
        MessageExtensionPoint messageExtensionPoint = createMessageDto.getMessageExtensionPoint();
        Collection<AttachmentMeta> attachmentMetas = createMessageDto.getAttachments();
        Integer messageClassification = createMessageDto.getClassification();

        // Conversations are handled in order and the loop stops at the first failed send. Earlier
        // conversations stay sent, later ones are never tried, and that failure is returned.
        for (String conversationId : conversationIds) {
            Conversation conversation = conversationService.getWithId(conversationId);
            // The conversation's participants become the receivers of the outgoing message.
            Collection<Address> participants = conversation.getParticipants();
            // Each conversation gets its own Attachment objects built from the same metas, so
            // changes made while sending one conversation do not touch another's.
            Collection<Attachment> attachments = attachmentMetas
                    .stream()
                    .map(Attachment::new)
                    .collect(Collectors.toList());

            TextMessage message = new TextMessage();
            message.setConversationId(conversationId);
            message.setText(messageText);
            message.setType(messageType);
            message.setPriority(priority);
            message.setNeedsAck(needsAck);
            message.setAttachments(attachments);
            message.setCustomAttributeEntries(customAttributeEntries);
            message.setMessageExtensionPoint(messageExtensionPoint);
            message.setReceivers(participants);
            // Marking the sender as the own address means the stored copy skips beforeMessageSave
            // and is flagged READ.
            message.setSender(new OwnAddress(addressService.getOwnAddressName()));
            // An explicit classification always wins. If none was given and the target is a chat
            // room, the room's value is used. Example: request null and room value 3 gives 3;
            // request 1 gives 1 in any conversation; request null in a private conversation stays
            // null.
            if (messageClassification == null && conversation instanceof ChatRoomConversation) {
                message.setClassification(getConversationClassificationValue((ChatRoomConversation) conversation));
            } else {
                message.setClassification(messageClassification);
            }

            SendMessageResult messageResult = sendMessage(message, customDataJson);

            if (!messageResult.getSuccess()) {
                return messageResult;
            }
        }

        // Success also comes back when the id list is empty and nothing was sent.
        return new SendMessageResult(true);
    }

    /**
     * Each message's receivers are resolved to private conversations, which may be more than one,
     * and the message is stored in each. Results from all messages go into one list.
     */
    public Collection<MessageEntity> createMessages(Collection<TextMessage> messages) {

        Collection<MessageEntity> messageEntities = new ArrayList<>();

        for (TextMessage message : messages) {

            Collection<Address> receivers = message.getReceivers();
            Collection<ConversationEntity> conversationEntities = conversationService.createPrivateConversation(receivers);
            Collection<MessageEntity> createdMessageEntities = createMessagesUsingConversationEntities(message, conversationEntities);
            messageEntities.addAll(createdMessageEntities);
        }

        return messageEntities;
    }

    /**
     * Ids are parsed with Long.valueOf, so a non-numeric id throws NumberFormatException before
     * anything is stored.
     */
    public Collection<MessageEntity> createMessagesUsingConversationIds(TextMessage message, Collection<String> conversationIds) {

        Collection<ConversationEntity> conversationEntities = conversationIds.stream()
            .map(Long::valueOf)
            .map(conversationService::getWithId)
            .collect(Collectors.toList());

        return createMessagesUsingConversationEntities(message, conversationEntities);
    }

    /**
     * The SDK message, and any beforeMessageSave plugin calls, are made once and shared by all
     * target conversations. Conversations cleared after the send time are left out of the result.
     */
    public Collection<MessageEntity> createMessagesUsingConversationEntities(TextMessage message, Collection<ConversationEntity> conversationEntities) {

        // With no conversations, return at once so plugins are not run for a message that will not
        // be stored.
        if (conversationEntities.isEmpty()) {
            return Collections.emptyList();
        }

        MessageDto saveSdkMessage = createSdkMessageForSaving(message);
        List<MessageEntity> messageEntities = new ArrayList<>(conversationEntities.size());

        for (ConversationEntity conversationEntity : conversationEntities) {

            MessageEntity messageEntity = createOrUpdateMessageEntity(saveSdkMessage, message, conversationEntity);

            if (messageEntity != null) {
                messageEntities.add(messageEntity);
            }
        }

        return messageEntities;
    }

    /**
     * Last-used time goes to the chat room's own address when the conversation belongs to a room,
     * and otherwise to every participant address of the conversation.
     */
    private void updateAddressLastUsed(ConversationEntity conversation) {

        ChatRoomEntity chatRoom = chatRoomStore.getWithConversationId(conversation.getId());

        if (chatRoom != null) {
            updateLastUsedChatRoom(chatRoom);
            // Returning here stops a chat room's participants from also being stamped through the
            // private-conversation path.
            return;
        }

        updateLastUsedPrivateConversation(conversation);
    }

    private void updateLastUsedChatRoom(ChatRoomEntity chatRoom)  {

        AddressEntity chatRoomAddress = chatRoom.getAddress();
        long addressId = chatRoomAddress.getId();
        long timestamp = timeProvider.getTime();

        // Only the room's single address is updated, with the current time from timeProvider.
        addressService.updateManyLastUsed(Collections.singletonList(addressId), timestamp);
    }

    private void updateLastUsedPrivateConversation(ConversationEntity conversation) {

        // Set last used for all addresses in the conversation

        Collection<AddressConversationEntity> addressConversations = conversationService.findAddressConversations(conversation.getId());
        // One address id is taken from each address-conversation link, so every participant gets
        // the same timestamp in one update call.
        Collection<Long> addressIds = new ArrayList<>(addressConversations.size());

        for (AddressConversationEntity addressConversation: addressConversations) {
            addressIds.add(addressConversation.getAddress().getId());
        }

        long timestamp = timeProvider.getTime();

        addressService.updateManyLastUsed(addressIds, timestamp);
    }

    /**
     * Resolves the sender by name, type and custom data, creating the address when needed.
     */
    private AddressEntity getOrCreateSender(String sender, String type, String customData) {
        return addressService.getOrCreateAddress(sender, type, customData);
    }

    private void getOrCreateAttachment(AttachmentMeta attachmentMeta, MessageEntity message) {

        // Null metas are ignored, so a collection with gaps stores only its real attachments.
        if (attachmentMeta == null) {
            return;
        }

        String key = attachmentMeta.getKey();
        String displayName = attachmentMeta.getDisplayName();
        String contentType = attachmentMeta.getMimeType();
        String fileName = attachmentMeta.getFileName();
        String filePath = attachmentMeta.getPath();
        long fileSize = attachmentMeta.getSize();
        long lastModified = attachmentMeta.getLastModified();

        // Built from the meta fields, with the file path set separately because the constructor
        // has no parameter for it.
        AttachmentEntity attachmentToCreate = new AttachmentEntity(message, key, displayName, fileName, fileSize, lastModified, contentType);
        attachmentToCreate.setFilePath(filePath);

        // An own attachment is sent, not received; with a local file it is marked as fully sent
        if (message.getSender().isOwnAddress()) {
            // Only a local file counts as fully sent. An own attachment without a path keeps state
            // SEND but not 100 percent.
            attachmentToCreate.setState(AttachmentState.SEND.name());
            if (filePath != null) {
                attachmentToCreate.setPercent(100);
            }
        }

        // The store gives back the attachment it holds for this message, which need not be the
        // object built above, so the DTO and plugins see the stored state.
        AttachmentEntity attachment = attachmentStore.getOrCreate(message.getId(), attachmentToCreate);
        // The DTO is built with the message type passed alongside the stored attachment.
        Attachment attachmentDto = converterUtil.toAttachmentDTO(message.getType(), attachment);

        notifyPluginsOnAttachmentReceived(attachmentDto);
    }

    private void notifyPluginsOnAttachmentReceived(Attachment attachment) {

        // Plugins are told only when the state equals the ordinal of RECEIVED. Own attachments are
        // set to SEND, so they never reach plugins at this point unless the store returns a
        // different state.
        if (attachment != null && attachment.getStatus().getState() == AttachmentState.RECEIVED.ordinal()) {

            // Every plugin that reports it can open the attachment is notified, in registry order.
            attachmentPluginRegistry.getPlugins().stream()
                    .filter(plugin -> plugin.canOpenAttachment(attachment))
                    .forEach(plugin -> plugin.onAttachmentReceived(attachment));
        }
    }

    /**
     * A message is accepted when the conversation was never cleared or was sent strictly after the
     * clear. Example: clear time 1000 rejects send time 1000 and accepts 1001.
     */
    private boolean canAddMessage(ConversationEntity conversation, long sendTime) {
        return conversation.getClearTime() == null || conversation.getClearTime() < sendTime;
    }

    /**
     * Converts each entity with createMessageDTO and keeps the input order in the result.
     */
    private Collection<Message> toMessageDTOs(Collection<MessageEntity> messages) {

        Collection<Message> messageDTOs = new ArrayList<>(messages.size());

        for (MessageEntity message : messages) {
            Message messageDTO = createMessageDTO(message);
            messageDTOs.add(messageDTO);
        }

        return messageDTOs;
    }

    private List<com.privivio.sitaware.tactical.comms.service.messaging.dom.Message> fetchStcMessages(Collection<String> messageKeys) {
        // Wrapping the checked exception lets callers of getMessagesFromMessageKeys avoid a throws
        // clause; the cause is kept.
        try {
            return messagingService.getMessagesFromMessageKeys(messageKeys);
        } catch (MessagingServiceException e) {
            throw new IllegalArgumentException("Unable to fetch messages for message keys", e);
        }
    }

    /**
     * Runs attachment plugins, validation and send plugins, sends through every provider for the
     * conversation type, stores what each provider returns, and then pushes all stored entities at
     * once.
     */
    private SendMessageResult sendMessage(TextMessage originalMessage, String customDataJson) {

        Pair<MessageDto, AttachmentResult> sendSdkMessagePair = createSdkMessageForSending(originalMessage);
        AttachmentResult attachmentResult = sendSdkMessagePair.getRight();

        // A failed attachment check returns before any provider is called or anything is stored.
        if (attachmentResult != null) {
            return new SendMessageResult(attachmentResult);
        }

        MessageDto sendSdkMessage = sendSdkMessagePair.getLeft();
        // Merges the plugin-adjusted content into a copy that keeps the original identity and
        // routing fields.
        TextMessage updatedMessage = updateMessageUsingSdkMessage(originalMessage, sendSdkMessage);
        String conversationId = updatedMessage.getConversationId();

        // The conversation is looked up twice: once as a model to get its type, and once as an
        // entity to store against. The second lookup throws NumberFormatException for a
        // non-numeric id.
        String conversationType = conversationService.getWithId(conversationId).getType();
        // Several providers may serve one type. Each sends the message and returns its own list of
        // messages, and every list is stored.
        List<ChatProvider> providers = chatProvidersRegistry.getChatProviders(conversationType);
        ConversationEntity conversationEntity = conversationService.getWithId(Long.valueOf(Long.parseLong(conversationId)));
        List<MessageEntity> messageEntities = new ArrayList<>(providers.size());

        for (ChatProvider provider : providers) {
            List<TextMessage> providerMessages = sendMessageToProvider(provider, updatedMessage, customDataJson);
            for (TextMessage providerMessage : providerMessages) {
                MessageDto saveSdkMessage = createSdkMessageForSaving(providerMessage);
                // Storing goes through the same path as received messages, so a provider message
                // whose sender is not the own address gets beforeMessageSave and an UNREAD flag.
                MessageEntity messageEntity = createOrUpdateMessageEntity(saveSdkMessage, providerMessage, conversationEntity);
                if (messageEntity != null) {
                    messageEntities.add(messageEntity);
                }
            }
        }

        // Pushed even when the list is empty, for example when every conversation was cleared
        // after the send time.
        pushResult(messageEntities);

        // Success is reported once validation passes, however many messages were stored;
        // exceptions from providers or stores reach the caller.
        return new SendMessageResult(true);
    }

    private MessageEntity createOrUpdateMessageEntity(MessageDto saveSdkMessage,
                                                      TextMessage message,
                                                      ConversationEntity conversationEntity) {

        long sendTime = message.getSendTime();
        String messageKey = message.getMessageKey();
        String customData = message.getCustomData();
        Address sender = message.getSender();

        // Returns null only when a new message would fall before the conversation's clear time; an
        // existing key gives the updated entity.
        MessageEntity messageEntity = createOrUpdateMessageEntity(saveSdkMessage,
                                                                  sender,
                                                                  conversationEntity,
                                                                  sendTime,
                                                                  messageKey,
                                                                  customData);

        // Null means nothing was stored, so attachments, conversation restore and last-used
        // updates are skipped too.
        if (messageEntity == null) {
            return null;
        }

        // Attachments come from the saving SDK message, after any beforeMessageSave changes. They
        // are also applied when an existing message only had its custom data updated.
        getOrCreateAttachments(saveSdkMessage.getAttachments(), messageEntity);
        // The conversation is restored and its addresses stamped every time a message is stored or
        // updated in it.
        conversationService.restoreConversation(conversationEntity);
        updateAddressLastUsed(conversationEntity);

        return messageEntity;
    }

    private MessageEntity createOrUpdateMessageEntity(MessageDto sdkMessage,
                                                      Address sender,
                                                      ConversationEntity conversationEntity,
                                                      long sendTime,
                                                      String messageKey,
                                                      String customData) {

        // The lookup is by message key alone, not by conversation.
        MessageEntity existingMessageEntity = messageStore.getWithKey(messageKey);

        if (existingMessageEntity != null) { // Only allow customData to be updated for an already existing message
            // Only customData changes. The clear-time check below is skipped, so an existing
            // message is updated even in a cleared conversation.
            return messageStore.updateCustomData(existingMessageEntity.getId(), customData);
        }

        // Checked after the key lookup, so only new messages can be rejected by a clear.
        if (!canAddMessage(conversationEntity, sendTime)) {
            return null;
        }

        int priority = sdkMessage.getPriority();
        boolean needsAck = sdkMessage.getNeedsAck();
        String messageText = sdkMessage.getText();
        String messageType = sdkMessage.getType();
        // Messages from the own address are stored as read, all others as unread.
        MessageFlag messageFlag = sender.isOwnAddress() ? MessageFlag.READ : MessageFlag.UNREAD;
        Collection<CustomAttributeEntry> customAttributeEntries = sdkMessage.getCustomAttributeEntries();
        // The sender's address entity is resolved, or created, from the name, type and custom data
        // of the model address.
        AddressEntity senderEntity = getOrCreateSender(sender.getName(), sender.getType(), sender.getCustomData());

        MessageEntity messageEntityToCreate = new MessageEntity();
        messageEntityToCreate.setConversation(conversationEntity);
        messageEntityToCreate.setSender(senderEntity);
        messageEntityToCreate.setPriority(priority);
        messageEntityToCreate.setNeedsAck(needsAck);
        messageEntityToCreate.setText(messageText);
        messageEntityToCreate.setType(messageType);
        messageEntityToCreate.setSendTime(sendTime);
        messageEntityToCreate.setKey(messageKey);
        messageEntityToCreate.setCustomData(customData);
        messageEntityToCreate.setFlag(messageFlag);

        // Custom attributes are written against the entity the store returns, after the message
        // itself exists.
        MessageEntity messageEntity = messageStore.create(messageEntityToCreate);

        messageCustomAttributeService.updateOrCreateCustomAttributeEntities(messageEntity, customAttributeEntries);
        return messageEntity;
    }

    /**
     * Copies every outgoing field into the provider request. The custom data JSON comes from the
     * original request rather than from the message, and the provider's returned messages are what
     * get stored.
     */
    private List<TextMessage> sendMessageToProvider(ChatProvider provider, TextMessage message, String customDataJson) {

        String messageType = message.getType();
        SendMessageDto sendMessageDto = new SendMessageDto();
        sendMessageDto.setMessageType(messageType);
        sendMessageDto.setMessageText(message.getText());
        sendMessageDto.setCustomDataJson(customDataJson);
        sendMessageDto.setPriority(message.getPriority());
        sendMessageDto.setNeedsAck(message.getNeedsAck());
        sendMessageDto.setSender(message.getSender());
        sendMessageDto.setParticipants(message.getReceivers());
        sendMessageDto.setConversationId(message.getConversationId());
        sendMessageDto.setAttachments(message.getAttachments());
        sendMessageDto.setCustomAttributeEntries(message.getCustomAttributeEntries());
        sendMessageDto.setMessageExtensionPoint(message.getMessageExtensionPoint());
        sendMessageDto.setClassification(message.getClassification());
        return provider.sendMessage(sendMessageDto);
    }

    /**
     * Returns a pair in which exactly one side is set: the prepared SDK message on success, or the
     * failed validation result on the right.
     */
    private Pair<MessageDto, AttachmentResult> createSdkMessageForSending(TextMessage message) {

        String text = message.getText();
        String type = message.getType();
        int priority = message.getPriority();
        boolean needsAck = message.getNeedsAck();
        // Attachments are copied as metas. This compiles only because Attachment is assignable to
        // AttachmentMeta.
        Collection<AttachmentMeta> attachmentMetas = new ArrayList<>(message.getAttachments());
        Collection<AttachmentMeta> updatedAttachmentMetas = new ArrayList<>(attachmentMetas.size());

        for (AttachmentMeta attachmentMeta : attachmentMetas) {
             // A plugin may replace each meta, and validation then runs on the replaced metas, not
             // on the originals.
             AttachmentMeta updatedAttachmentMeta = attachmentService.updateAttachmentFromPlugin(attachmentMeta);
             updatedAttachmentMetas.add(updatedAttachmentMeta);
        }

        AttachmentResult attachmentResult = attachmentValidator.validMetaItems(updatedAttachmentMetas);

        if (!attachmentResult.isSuccess()) {
            // The left side is null on failure, and the caller checks the right side before using
            // the left.
            return Pair.of(null, attachmentResult);
        }

        Collection<CustomAttributeEntry> customAttributeEntries = message.getCustomAttributeEntries();
        MessageExtensionPoint messageExtensionPoint = message.getMessageExtensionPoint();
        MessageDto sdkMessage = new MessageDto(text, priority, type, needsAck, updatedAttachmentMetas, customAttributeEntries, messageExtensionPoint);
        Collection<MessagePlugin> messagePlugins = messagePluginRegistry.getPluginsForMessageType(type);

        // Send plugins for the message type run in registry order and may change the SDK message
        // before it is merged back.
        for (MessagePlugin messagePlugin : messagePlugins) {
            messagePlugin.beforeMessageSend(sdkMessage);
        }

        return Pair.of(sdkMessage, null);
    }

    /**
     * Builds the SDK message that is stored. It holds the same content fields as the sending
     * version, but no attachment plugins or validation run here.
     */
    private MessageDto createSdkMessageForSaving(TextMessage message) {

        String text = message.getText();
        String type = message.getType();
        int priority = message.getPriority();
        boolean needsAck = message.getNeedsAck();
        Collection<AttachmentMeta> attachmentMetas = new ArrayList<>(message.getAttachments());
        Collection<CustomAttributeEntry> customAttributeEntries = message.getCustomAttributeEntries();
        MessageExtensionPoint messageExtensionPoint = message.getMessageExtensionPoint();

        MessageDto sdkMessage = new MessageDto(text, priority, type, needsAck, attachmentMetas, customAttributeEntries, messageExtensionPoint);

        // Is message send by you?

        if (message.getSender().isOwnAddress()) { // Don't call beforeMessageSave if message originated from you
            return sdkMessage;
        }

        // Received message

        Collection<MessagePlugin> plugins = messagePluginRegistry.getPluginsForMessageType(type);

        // Plugins for the type run in registry order and may change the message before its fields
        // are written to the entity.
        for (MessagePlugin plugin: plugins) {
            plugin.beforeMessageSave(sdkMessage);
        }

        return sdkMessage;
    }

    /**
     * Content fields (text, type, priority, ack flag, attachments, custom attributes, extension
     * point) come from the SDK message. Identity and routing fields (id, conversation, key, custom
     * data, send time, sender, receivers, classification) come from the original.
     */
    private TextMessage updateMessageUsingSdkMessage(TextMessage message, MessageDto sdkMessage) {

        String id                                          = message.getId();
        String conversationId                              = message.getConversationId();
        String messageKey                                  = message.getMessageKey();
        String customData                                  = message.getCustomData();
        long sendTime                                      = message.getSendTime();
        Address sender                                     = message.getSender();
        Collection<Address> receivers                      = message.getReceivers();
        Integer classification                             = message.getClassification();
        String sdkText                                     = sdkMessage.getText();
        String sdkType                                     = sdkMessage.getType();
        int sdkPriority                                    = sdkMessage.getPriority();
        boolean sdkNeedsAck                                = sdkMessage.getNeedsAck();
        // Metas that plugins may have replaced are wrapped back into Attachment objects for the
        // outgoing message.
        Collection<Attachment> sdkAttachments              = sdkMessage.getAttachments().stream().map(Attachment::new).collect(Collectors.toList());
        Collection<CustomAttributeEntry> sdkCustomAttributeEntries = sdkMessage.getCustomAttributeEntries();
        MessageExtensionPoint sdkMessageExtensionPoint = sdkMessage.getMessageExtensionPoint();
        TextMessage updatedMessage = new TextMessage();

        updatedMessage.setId(id);
        updatedMessage.setText(sdkText);
        updatedMessage.setType(sdkType);
        updatedMessage.setConversationId(conversationId);
        updatedMessage.setMessageKey(messageKey);
        updatedMessage.setCustomData(customData);
        updatedMessage.setPriority(sdkPriority);
        updatedMessage.setSendTime(sendTime);
        updatedMessage.setNeedsAck(sdkNeedsAck);
        updatedMessage.setSender(sender);
        updatedMessage.setReceivers(receivers);
        updatedMessage.setAttachments(sdkAttachments);
        updatedMessage.setCustomAttributeEntries(sdkCustomAttributeEntries);
        updatedMessage.setMessageExtensionPoint(sdkMessageExtensionPoint);
        updatedMessage.setClassification(classification);

        return updatedMessage;
    }

    /**
     * Gives the room's nested classification value as an int, or null when the classification, its
     * inner classification or its value is missing.
     */
    private Integer getConversationClassificationValue(ChatRoomConversation conversation) {
        SecurityClassification securityClassification = conversation.getClassification();
        if (securityClassification != null &&
                securityClassification.getClassification() != null &&
                securityClassification.getClassification().getValue() != null) {
            return securityClassification.getClassification().getValue().intValue();
        }
        return null;
    }
}
