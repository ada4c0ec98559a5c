package com.privivio.sitaware.mobile.common.services.chat.service.internal.util;

import com.privivio.sitaware.framework.classification.model.Fixes;
import com.privivio.sitaware.framework.classification.model.LimitedSystemClassificationValue;
import com.privivio.sitaware.framework.utility.types.LocalizedType;
import com.privivio.sitaware.mobile.common.framework.classification.model.Classification;
import com.privivio.sitaware.mobile.common.framework.classification.model.SecurityClassification;
import com.privivio.sitaware.mobile.common.services.chat.client.model.ChatRoomAddress;
import com.privivio.sitaware.mobile.common.services.chat.client.model.ChatRoomConversation;
import com.privivio.sitaware.mobile.common.services.chat.client.model.Conversation;
import com.privivio.sitaware.mobile.common.services.chat.client.model.HotButtonMessage;
import com.privivio.sitaware.mobile.common.services.chat.client.model.JoinLeaveMessage;
import com.privivio.sitaware.mobile.common.services.chat.client.model.Message;
import com.privivio.sitaware.mobile.common.services.chat.client.model.MessageAck;
import com.privivio.sitaware.mobile.common.services.chat.client.model.TextMessage;
import com.privivio.sitaware.mobile.common.services.chat.client.model.dto.ClassificationsDto;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Address;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Attachment;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentState;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentStatus;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.custom.attribute.CustomAttributeEntry;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.extension.MessageExtensionPoint;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.AddressEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.AttachmentEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.ChatRoomEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.ConversationEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.CustomAttributeEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.MessageAckEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.MessageEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.MessageFlag;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.inject.Inject;

/**
 * Maps chat store entities and messaging-layer objects to client DTOs and back. Its only state is
 * the chat room helper, which derives chat room names and static flags.
 */
public class ConverterUtil {
    private final ChatRoomUtil chatRoomUtil;

    @Inject
    public ConverterUtil(ChatRoomUtil chatRoomUtil) {
        this.chatRoomUtil = chatRoomUtil;
    }

    /**
     * Creates a {@link Message} DTO from a {@link MessageEntity} database object.
     *
     * @param message the message entity
     * @param receivers the recipients of the message
     * @param attachments the attached files for the message
     * @param customAttributes the custom attributes added to the message
     * @return a Message DTO.
     */
    public Message toMessageDTO(MessageEntity message, Collection<AddressEntity> receivers, Collection<AttachmentEntity> attachments, Collection<CustomAttributeEntity> customAttributes) {
        // No acknowledgements are passed, so the resulting message always has an empty ack list.
        return toMessageDTO(message, receivers, attachments, Collections.emptyList(), customAttributes);
    }

    /**
     * Creates a {@link Message} DTO from a {@link MessageEntity} database object.
     *
     * @param message the message entity
     * @param receivers the recipients of the message
     * @param attachments the attached files for the message
     * @param messageAckItems a collection of all ack items for the message
     * @param customAttributes the custom attributes added to the message
     * @return a Message DTO.
     */
    public Message toMessageDTO(MessageEntity message, Collection<AddressEntity> receivers, Collection<AttachmentEntity> attachments, Collection<MessageAckEntity> messageAckItems, Collection<CustomAttributeEntity> customAttributes) {
        // The extension point and classification are always left null by this overload.
        return toMessageDTO(message, receivers, attachments, messageAckItems, customAttributes, null, null);
    }

    /**
     * Creates a {@link Message} DTO from a {@link MessageEntity} database object.
     *
     * @param messageEntity the message entity
     * @param receivers the recipients of the message
     * @param attachments the attached files for the message
     * @param messageAckItems a collection of all ack items for the message
     * @param customAttributes the custom attributes added to the message
     * @param messageExtensionPoint extension point containing additional message data
     * @param classification id of the classification, may be null
     * @return a Message DTO, or null if the message entity is null.
     */
    public Message toMessageDTO(MessageEntity messageEntity, Collection<AddressEntity> receivers, Collection<AttachmentEntity> attachments, Collection<MessageAckEntity> messageAckItems, Collection<CustomAttributeEntity> customAttributes, MessageExtensionPoint messageExtensionPoint, Integer classification) {
        if (messageEntity == null) {
            return null;
        }

        String id = String.valueOf(messageEntity.getId());
        // A missing send time becomes 0 instead of failing on unboxing.
        long sendTime = messageEntity.getSendTime() != null ? messageEntity.getSendTime() : 0L;
        Address sender = toAddressDTO(messageEntity.getSender());
        String text = messageEntity.getText();
        String type = messageEntity.getType();
        int priority = messageEntity.getPriority();
        boolean needsAck = messageEntity.getNeedsAck();
        // The entity must have a conversation; a null one throws here.
        String conversationId = String.valueOf(messageEntity.getConversation().getId());
        String customData = messageEntity.getCustomData();

        Collection<Attachment> attachmentDTOs = toAttachmentDTOs(attachments);
        Collection<MessageAck> ackResponses = toAckResponsesDTOs(messageAckItems);
        // Custom attributes are filtered by this message's id, so a collection spanning several
        // messages may be passed.
        Collection<CustomAttributeEntry> customAttributesDTOs = toCustomAttributesDTOs(customAttributes, messageEntity.getId());

        Message message;

        // A switch on a String throws NullPointerException when the value is null, so every stored
        // message needs a type. The case labels must match the stored type text exactly.
        switch (type) {
            case "Joined ChatRoom - message":
            case "Leave ChatRoom - message":
                // Join and leave notices carry no ack flag, attachments, acks, custom attributes,
                // extension point or classification. Those values are computed above but dropped
                // here.
                message = new JoinLeaveMessage(sender, toAddressDTOs(receivers), id, text, type, sendTime, priority);
                break;
            case "HotButton - message":
                message = new HotButtonMessage(sender, id, toAddressDTOs(receivers), text, type, sendTime, priority, needsAck, attachmentDTOs, ackResponses, customAttributesDTOs, messageExtensionPoint, classification);
                break;
            default:
                // Any type not listed above, including unknown ones, becomes a TextMessage.
                message = new TextMessage(id, sender, toAddressDTOs(receivers), text, type, sendTime, priority, needsAck, attachmentDTOs, ackResponses, customAttributesDTOs, messageExtensionPoint, classification);
                break;
        }

        // Set after construction because none of the constructors above take the conversation id
        // or custom data.
        message.setConversationId(conversationId);
        message.setCustomData(customData);

        return message;
    }

    /**
     * Converts a collection of AddressEntities into Addresses.
     *
     * @param addresses the AddressEntities to convert
     * @return a collection of Addresses. Never null.
     */
    public Collection<Address> toAddressDTOs(Collection<AddressEntity>  addresses) {
        // addresses must not be null. A null element becomes a null entry in the result, and order
        // follows the input's iteration order.
        Collection<Address> addressDTOs = new ArrayList<>(addresses.size());
        for(AddressEntity address : addresses) {
            addressDTOs.add(toAddressDTO(address));
        }

        return addressDTOs;
    }

    /**
     * Creates a collection of {@link CustomAttributeEntry}s from a collection of {@link CustomAttributeEntity} database objects.
     * Only entities belonging to the given message are converted.
     *
     * @param customAttributesEntities the custom attributes to convert
     * @param messageId id of the message
     * @return a collection of CustomAttributeEntry DTOs. Never null.
     */
    public Collection<CustomAttributeEntry> toCustomAttributesDTOs(Collection<CustomAttributeEntity>  customAttributesEntities, long messageId) {
        Collection<CustomAttributeEntry> customAttributesDTOs = new ArrayList<>(customAttributesEntities.size());
        for (CustomAttributeEntity entity : customAttributesEntities) {
            // Every entity must have a message. Entities of other messages are skipped without
            // notice, so the result can be smaller than the input.
            if (entity.getMessage().getId() == messageId) {
                CustomAttributeEntry customAttributeEntry = new CustomAttributeEntry();
                customAttributeEntry.setKey(entity.getKey());
                customAttributeEntry.setValue(entity.getValue());
                customAttributesDTOs.add(customAttributeEntry);
            }
        }

        return customAttributesDTOs;
    }

    /**
     * Converts an AddressEntity into an Address.
     *
     * @param entity the AddressEntity to convert
     * @return the converted Address, or null if the entity is null
     */
    public Address toAddressDTO(AddressEntity entity) {
        if (entity == null) {
            return null;
        }

        // Chat room addresses keep only the name and static flag. Type and custom data are carried
        // only for plain addresses.
        return entity.isChatRoom() ? new ChatRoomAddress(entity.getName(), entity.isStaticChatRoom()) : new Address(entity.getName(), entity.getType(), entity.getCustomData());
    }

    /**
     * Converts a collection of AttachmentEntities into Attachments.
     *
     * @param attachments the AttachmentEntities to convert
     * @return a collection of Attachment DTOs
     */
    public Collection<Attachment> toAttachmentDTOs(Collection<AttachmentEntity> attachments) {
        // attachments must not be null; an empty collection gives an empty list.
        Collection<Attachment> attachmentDTOs = new ArrayList<>(attachments.size());

        for(AttachmentEntity attachment : attachments) {
            attachmentDTOs.add(toAttachmentDTO(attachment));
        }

        return attachmentDTOs;
    }

    /**
     * Converts attachment to DTO.
     * @param type the type of the attachment
     * @param attachment the attachment to convert
     * @return DTO
     */
    public Attachment toAttachmentDTO(String type, AttachmentEntity attachment) {
        Attachment attachmentDto = toAttachmentDTO(attachment);
        // Overrides whatever type the plain conversion left on the DTO.
        attachmentDto.setType(type);

        return attachmentDto;
    }

    /**
     * Creates an {@link Attachment} DTO from an {@link AttachmentEntity} database object.
     *
     * @param attachment the AttachmentEntity to convert
     * @return an Attachment DTO
     */
    public Attachment toAttachmentDTO(AttachmentEntity attachment) {
        String id = String.valueOf(attachment.getId());
        String key = attachment.getKey();
        String mimeType = attachment.getContentType();
        String fileName = attachment.getFileName();
        String displayName = attachment.getName();
        String path = attachment.getFilePath();
        long size = attachment.getFileSize();
        long lastModified = attachment.getLastModified();

        AttachmentStatus status = toAttachmentStatusDTO(attachment);

        return new Attachment(id, displayName, fileName, key, path, mimeType, size, lastModified, status);
    }

    /**
     * Converts the status of an AttachmentEntity into an AttachmentStatus.
     *
     * @param attachmentEntity the AttachmentEntity holding the status to convert
     * @return the converted AttachmentStatus
     */
    public AttachmentStatus toAttachmentStatusDTO(AttachmentEntity attachmentEntity) {
        // Enum.valueOf needs the stored state string to equal a constant name exactly. Any other
        // value throws IllegalArgumentException, and null throws NullPointerException.
        AttachmentState state = AttachmentState.valueOf(attachmentEntity.getState());
        String localizedState = attachmentEntity.getLocalizedState();
        int progress = attachmentEntity.getPercent();

        return new AttachmentStatus(state, localizedState, progress);
    }

    /**
     * Creates a private {@link Conversation} DTO from a {@link ConversationEntity} database object.
     *
     * @param conversationEntity the ConversationEntity to convert
     * @param participants the participants of the Conversation
     * @param latestMessage the latest message
     * @param latestAttachments the latest message attachments
     * @param customAttributeEntities the message custom attributes
     * @param unreadMessageCount the count of unread messages for the Conversation
     * @return a Conversation DTO.
     */
    public Conversation toPrivateConversationDTO(ConversationEntity conversationEntity, Collection<AddressEntity> participants, MessageEntity latestMessage, Collection<AttachmentEntity> latestAttachments, Collection<CustomAttributeEntity> customAttributeEntities, long unreadMessageCount) {
        String id = String.valueOf(conversationEntity.getId());
        String type = conversationEntity.getType();
        String customData = conversationEntity.getCustomData();

        Collection<Address> participantDTOs = toAddressDTOs(participants);
        // Participants double as the receivers of the latest message. A null latest message yields
        // a null latest message DTO.
        Message latestMessageDTO = toMessageDTO(latestMessage, participants, latestAttachments, customAttributeEntities);

        Conversation conversation = new Conversation(id, type, participantDTOs, latestMessageDTO, unreadMessageCount);

        conversation.setCustomData(customData);

        return conversation;
    }

    /**
     * Creates a {@link ChatRoomConversation} DTO from a {@link ChatRoomEntity} database object.
     *
     * @param chatRoom the ChatRoomEntity to convert
     * @param participants the participants of the ChatRoom
     * @param latestMessage the latest message
     * @param latestAttachments the latest message attachments
     * @param customAttributeEntities the message custom attributes
     * @param unreadMessageCount the count of unread messages for the Conversation
     * @param securityClassification security class
     * @return a ChatRoomConversation DTO.
     */
    public ChatRoomConversation toChatRoomDTO(ChatRoomEntity chatRoom, Collection<AddressEntity> participants, MessageEntity latestMessage, Collection<AttachmentEntity> latestAttachments, Collection<CustomAttributeEntity> customAttributeEntities, long unreadMessageCount, SecurityClassification securityClassification) {
        ConversationEntity conversation = chatRoom.getConversation();

        // The DTO id is the underlying conversation's id, not the chat room's, so it matches the
        // conversation id set on its messages.
        String id = String.valueOf(conversation.getId());
        // Both the display name and the static flag are derived from the raw messaging-layer name
        // by the chat room helper.
        String name = chatRoomUtil.toSimpleChatRoomName(chatRoom.getStcName());

        Collection<Address> participantDTOs = toAddressDTOs(participants);
        Message latestMessageDTO = toMessageDTO(latestMessage, participants, latestAttachments, customAttributeEntities);

        boolean expired = chatRoom.isExpired();
        boolean isStatic = chatRoomUtil.isStaticChatRoom(chatRoom.getStcName());

        return new ChatRoomConversation(id, participantDTOs, name, latestMessageDTO, unreadMessageCount, expired, isStatic, securityClassification);
    }

    /**
     * Creates a {@link MessageEntity} database object from a {@link
     * com.privivio.sitaware.tactical.comms.service.messaging.dom.Message} system message object.
     *
     * @param stcMessage the SDK message object
     * @param conversation the conversation the message belongs to
     * @param sender the sender of the message
     * @param flag the flag for the message
     * @return the resulting MessageEntity database object
     */
    public MessageEntity toMessageFromStc(com.privivio.sitaware.tactical.comms.service.messaging.dom.Message stcMessage, ConversationEntity conversation, AddressEntity sender, MessageFlag flag) {
        // The send time is required here, unlike the file date below, and is stored as epoch
        // milliseconds.
        Long sendTime = stcMessage.getSendTime().toGregorianCalendar().getTimeInMillis();
        String key = stcMessage.getKey().getValue();
        String type = stcMessage.getMessageType();
        String text = stcMessage.getMessageText();
        // Stores the enum ordinal, so reordering the priority constants changes the meaning of
        // stored values. For example, the third constant is saved as 2.
        Integer priority = stcMessage.getPriority().ordinal();
        boolean needsAck = stcMessage.isConfirmRead();

        return new MessageEntity(conversation, sender, sendTime, key, type, text, priority, flag, needsAck);
    }

    /**
     * Creates an {@link Attachment} DTO from an {@link com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment} system attachment.
     *
     * @param stcAttachment the attachment
     * @return the resulting Attachment
     */
    public Attachment toAttachmentFromStc(com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment stcAttachment) {
        String reference = stcAttachment.getAttachmentReference();
        String name = stcAttachment.getDisplayName();
        String contentType = stcAttachment.getContentType();
        String fileName = stcAttachment.getFileName();
        long fileSize = stcAttachment.getFileSizeInBytes();
        // A missing file date becomes 0 instead of failing.
        long lastModified = stcAttachment.getFileDate() == null ? 0L : stcAttachment.getFileDate().toGregorianCalendar().getTimeInMillis();

        // Id and local path stay null and the status is a default one; the overload below fills in
        // path and status.
        return new Attachment(null, name, fileName, reference, null, contentType, fileSize, lastModified, new AttachmentStatus());
    }

    /**
     * Creates an {@link Attachment} DTO from an {@link com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment} system attachment.
     *
     * @param stcAttachment the attachment
     * @param localPath the local path to the attachment
     * @param status the status of the attachment
     * @return the resulting Attachment
     */
    public Attachment toAttachmentFromStc(com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment stcAttachment, String localPath, AttachmentStatus status) {
        Attachment attachment = toAttachmentFromStc(stcAttachment);

        attachment.setPath(localPath);
        attachment.setStatus(status);

        return attachment;
    }

    /**
     * Creates an {@link AttachmentEntity} database object from an {@link com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment} system attachment.
     *
     * @param stcAttachment the attachment
     * @param message the message the attachment belongs to
     * @return the resulting AttachmentEntity
     */
    public AttachmentEntity toAttachmentFromStc(com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment stcAttachment, MessageEntity message) {
        String key = stcAttachment.getAttachmentReference();
        String displayName = stcAttachment.getDisplayName();
        String contentType = stcAttachment.getContentType();
        String fileName = stcAttachment.getFileName();
        Long fileSize = stcAttachment.getFileSizeInBytes();
        Long lastModified = stcAttachment.getFileDate() == null ? 0L : stcAttachment.getFileDate().toGregorianCalendar().getTimeInMillis();

        // Builds a store entity tied to the given message rather than a DTO. No id is passed to
        // it.
        return new AttachmentEntity(message, key, displayName, fileName, fileSize, lastModified, contentType);
    }

    /**
     * Creates a {@link ClassificationsDto} DTO from a list of system classifications, list of system prefixes and list of system postfixes.
     *
     * @param localizedClassifications the classifications to convert
     * @param localizedPrefixes the prefixes to convert
     * @param localizedPostfixes the postfixes to convert
     * @return the resulting ClassificationsDto DTO
     */
    public ClassificationsDto toClassificationDto(Collection<LocalizedType<LimitedSystemClassificationValue>> localizedClassifications, Collection<LocalizedType<Fixes>> localizedPrefixes, Collection<LocalizedType<Fixes>> localizedPostfixes) {
        // Each output list keeps its input's iteration order; empty inputs give empty lists.
        Collection<Classification> classifications = new ArrayList<>();

        for(LocalizedType<LimitedSystemClassificationValue> classification : localizedClassifications) {
            LimitedSystemClassificationValue classificationType = classification.getType();

            // The classification id is converted to Long for the client model.
            classifications.add(new Classification(Long.valueOf(classificationType.getId()), classificationType.getName(), classificationType.getColor(), classificationType.getBackgroundColor()));
        }

        Collection<String> prefixes = new ArrayList<>();
        for(LocalizedType<Fixes> prefix : localizedPrefixes) {
            prefixes.add(prefix.getType().getName());
        }

        Collection<String> postfixes = new ArrayList<>();
        for(LocalizedType<Fixes> postfix : localizedPostfixes) {
            postfixes.add(postfix.getType().getName());
        }

        return new ClassificationsDto(classifications, prefixes, postfixes);
    }

    /**
     * Keeps input order; the input must not be null.
     */
    private Collection<MessageAck> toAckResponsesDTOs(Collection<MessageAckEntity> messageAckItems) {
        Collection<MessageAck> dtoItems = new ArrayList<>(messageAckItems.size());
        for (MessageAckEntity messageAck : messageAckItems) {
            dtoItems.add(toMessageAckDto(messageAck));
        }
        return dtoItems;
    }

    private MessageAck toMessageAckDto(MessageAckEntity messageAck) {
        Address addressDto = toAddressDTO(messageAck.getAddress());
        long sendTime = messageAck.getSendTime();
        return new MessageAck(addressDto, sendTime);
    }
}
