/*
 * Passes each chat client API call to one of five internal services or to the attachment
 * validator, after checking the argument where this class has a check for it. A failed check
 * throws IllegalArgumentException before any service is called. Calls without a check here, such
 * as listing chat rooms, creating an address or changing an address category, go straight through.
 * Deleting the messages of one conversation wraps its id in a one-element DTO and reuses the batch
 * path, so both paths share the same id check. The class keeps no mutable state: all collaborators
 * are final and set once by the injected constructor.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal;

import com.privivio.sitaware.mobile.common.services.chat.api.ChatClientService;
import com.privivio.sitaware.mobile.common.services.chat.api.provider.AttachmentValidator;
import com.privivio.sitaware.mobile.common.services.chat.client.model.ChatRoomMeta;
import com.privivio.sitaware.mobile.common.services.chat.client.model.Conversation;
import com.privivio.sitaware.mobile.common.services.chat.client.model.Message;
import com.privivio.sitaware.mobile.common.services.chat.client.model.SendMessageResult;
import com.privivio.sitaware.mobile.common.services.chat.client.model.dto.AuthorizationDto;
import com.privivio.sitaware.mobile.common.services.chat.client.model.dto.CreateAddressDto;
import com.privivio.sitaware.mobile.common.services.chat.client.model.dto.CreateChatRoomDto;
import com.privivio.sitaware.mobile.common.services.chat.client.model.dto.CreateMessageAckDto;
import com.privivio.sitaware.mobile.common.services.chat.client.model.dto.CreateMessageDto;
import com.privivio.sitaware.mobile.common.services.chat.client.model.dto.CreatePrivateConversationDto;
import com.privivio.sitaware.mobile.common.services.chat.client.model.dto.DeleteConversationMessagesDto;
import com.privivio.sitaware.mobile.common.services.chat.client.model.dto.JoinChatRoomsDto;
import com.privivio.sitaware.mobile.common.services.chat.client.model.dto.ResetAddressCategoryDto;
import com.privivio.sitaware.mobile.common.services.chat.client.model.dto.UpdateAddressCategoryDto;
import com.privivio.sitaware.mobile.common.services.chat.client.model.dto.ValidateAttachmentsDto;
import com.privivio.sitaware.mobile.common.services.chat.client.model.dto.VerifyAuthorizationDto;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Address;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentMeta;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentResult;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.plugin.AttachmentPluginInfo;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.AddressService;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.AttachmentService;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.ChatRoomService;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.ConversationService;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.MessageService;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.validator.AddressValidator;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.validator.ChatClientValidator;

import java.util.Collection;
import java.util.Collections;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements the chat client API and forwards requests to the associated
 * services.
 *
 */
public class ChatClientServiceImpl implements ChatClientService {

    /**
     * Used only to warn about rejected DTOs, and each warning writes the rejected DTO itself
     * through the {} placeholder.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(ChatClientServiceImpl.class);

    /**
     * Shared by the four whole-DTO checks; the name, id and address checks each throw with their
     * own message.
     */
    private static final String INVALID_DTO_RECEIVED = "Invalid DTO received.";

    /**
     * Used only by deleteAddress to decide whether an address may be removed.
     */
    private final AddressValidator addressValidator;
    /**
     * Checks whole DTOs, chat room names, and the ids of conversations and attachments.
     */
    private final ChatClientValidator chatClientValidator;
    /**
     * Unlike the other validators, its result is returned to the caller as an AttachmentResult
     * instead of causing an exception.
     */
    private final AttachmentValidator attachmentValidator;

    /**
     * Each service field serves one area of the API: messages, conversations, attachments, chat
     * rooms and addresses.
     */
    private final MessageService messageService;
    private final ConversationService conversationService;
    private final AttachmentService attachmentService;
    private final ChatRoomService chatRoomService;
    private final AddressService addressService;

    /**
     * The constructor is package-private, so instances come from the injector or from the factory
     * in this package.
     */
    @Inject
    ChatClientServiceImpl(AddressValidator addressValidator,
                          ChatClientValidator chatClientValidator,
                          AttachmentValidator attachmentValidator,
                          MessageService messageService,
                          ConversationService conversationService,
                          AttachmentService attachmentService,
                          ChatRoomService chatRoomService,
                          AddressService addressService) {
        this.addressValidator = addressValidator;
        this.chatClientValidator = chatClientValidator;
        this.attachmentValidator = attachmentValidator;
        this.messageService = messageService;
        this.conversationService = conversationService;
        this.attachmentService = attachmentService;
        this.chatRoomService = chatRoomService;
        this.addressService = addressService;
    }

    @Override
    public Collection<Conversation> createPrivateConversation(final CreatePrivateConversationDto dto) {
        // The check runs first, so an invalid DTO is logged and rejected and conversationService
        // never sees it.
        if (!chatClientValidator.isValidCreatePrivateConversationDto(dto)) {
            LOGGER.warn("Received invalid CreatePrivateConversationDto: {}", dto);
            throw new IllegalArgumentException(INVALID_DTO_RECEIVED);
        }
        return conversationService.createPrivateConversation(dto);
    }

    @Override
    public Collection<ChatRoomMeta> getAvailableChatRooms() {
        // Takes no input, so there is nothing to check and the service result is returned as it
        // is.
        return chatRoomService.getAvailableChatRooms();
    }

    @Override
    public void joinChatRooms(final JoinChatRoomsDto dto) {
        // The same reject-before-forward rule as for private conversations applies here.
        if (!chatClientValidator.isValidJoinChatRoomsDto(dto)) {
            LOGGER.warn("Received invalid JoinChatRoomsDto: {}", dto);
            throw new IllegalArgumentException(INVALID_DTO_RECEIVED);
        }
        chatRoomService.joinChatRooms(dto);
    }

    @Override
    public void createChatRoom(final CreateChatRoomDto dto) {
        // Only the name is checked, and no warning is logged. A null dto fails with a
        // NullPointerException at getName() before the validator runs.
        if (!chatClientValidator.isValidChatRoomName(dto.getName())) {
            throw new IllegalArgumentException("Chat room name is invalid.");
        } else {
            chatRoomService.createChatRoom(dto);
        }
    }

    @Override
    public AuthorizationDto verifyAuthorization(final VerifyAuthorizationDto verifyAuthorizationDto) {
        // Both fields are read before the name check, and the Boolean is passed on as an object
        // without unboxing. A null chat room meta fails at getName() below.
        ChatRoomMeta chatRoomMeta = verifyAuthorizationDto.getChatRoomMeta();
        Boolean canUsePasswordOverrideCapability = verifyAuthorizationDto.getCanUsePasswordOverrideCapability();
        if (!chatClientValidator.isValidChatRoomName(chatRoomMeta.getName())) {
            throw new IllegalArgumentException("Chat room name is invalid.");
        } else {
            return chatRoomService.verifyAuthorization(chatRoomMeta, canUsePasswordOverrideCapability);
        }
    }

    @Override
    public Collection<Conversation> getConversations() {
        return conversationService.getConversations();
    }

    @Override
    public void markConversationAsRead(final String conversationId) {
        // The id is checked before anything is marked, so an invalid id changes nothing.
        assertValidConversationId(conversationId);
        conversationService.markConversationAsRead(conversationId);
    }

    @Override
    public void deleteConversationMessages(String conversationId) {
        // A single id such as "c1" becomes the list ["c1"], so it passes through the same per-id
        // check as a batch request.
        DeleteConversationMessagesDto dto = new DeleteConversationMessagesDto();
        dto.setConversationIds(Collections.singletonList(conversationId));
        deleteManyConversationMessages(dto);
    }

    @Override
    public void deleteManyConversationMessages(DeleteConversationMessagesDto dto) {
        // Every id is checked before the service is called, so one bad id rejects the whole batch.
        // An empty list skips the loop and reaches the service unchanged.
        for (String conversationId : dto.getConversationIds()) {
            assertValidConversationId(conversationId);
        }
        conversationService.deleteConversationMessages(dto);
    }

    @Override
    public Collection<Message> getMessages(final String conversationId) {
        // An invalid id throws here, so the service only looks up ids that passed isValidId.
        assertValidConversationId(conversationId);
        return messageService.getMessages(conversationId);
    }

    @Override
    public SendMessageResult createMessage(final CreateMessageDto messageDto) {
        // The validator decides validity; on failure the DTO is logged and the message is never
        // sent.
        if (!chatClientValidator.isValidCreateMessageDto(messageDto)) {
            LOGGER.warn("Received invalid CreateMessageDTO: {}", messageDto);
            throw new IllegalArgumentException(INVALID_DTO_RECEIVED);
        }

        return messageService.sendMessage(messageDto);
    }

    @Override
    public Message createMessageAck(final CreateMessageAckDto messageAckDto) {
        // The acknowledgement is forwarded only after its DTO passes validation. The service's
        // resulting Message is returned.
        if (!chatClientValidator.isValidCreateMessageAckDto(messageAckDto)) {
            LOGGER.warn("Received invalid CreateMessageReceiptDto: {}", messageAckDto);
            throw new IllegalArgumentException(INVALID_DTO_RECEIVED);
        }

        return messageService.createMessageAck(messageAckDto);
    }

    @Override
    public void downloadAttachment(final String attachmentId) {
        // Attachment ids use the same isValidId rule as conversation ids, but fail with an
        // attachment-specific message.
        assertValidAttachmentId(attachmentId);
        attachmentService.downloadAttachment(attachmentId);
    }

    @Override
    public void stopDownloadAttachment(String attachmentId) {
        assertValidAttachmentId(attachmentId);
        // Stopping a download goes through the same id check as starting one.
        attachmentService.stopDownloadAttachment(attachmentId);
    }

    @Override
    public AttachmentResult openAttachment(String attachmentId) {
        // Invalid ids throw before the service is asked to open anything.
        assertValidAttachmentId(attachmentId);
        return attachmentService.openAttachment(attachmentId);
    }

    @Override
    public Collection<AttachmentPluginInfo> getAttachmentPlugins() {
        return attachmentService.getAttachmentPlugins();
    }

    @Override
    public Collection<AttachmentMeta> getAvailableAttachments(String id, int offset, int limit) {
        // id, offset and limit are handed to the service without any check at this layer.
        return attachmentService.getAvailableAttachments(id, offset, limit);
    }

    @Override
    public AttachmentResult validateAttachments(ValidateAttachmentsDto dto) {
        // The validator's verdict is returned to the caller rather than being turned into an
        // exception.
        return attachmentValidator.validDto(dto);
    }

    @Override
    public Collection<Address> getAddresses() {
        // Pass-through: the address service builds the returned collection.
        return addressService.getAddressDTOs();
    }

    @Override
    public Address createAddress(final CreateAddressDto dto) {
        // Forwarded with no check at this layer.
        return addressService.createAddress(dto);
    }

    @Override
    public void deleteAddress(long addressId) {
        // Deletion happens only when the address validator allows it for this id; otherwise
        // nothing is deleted and an exception is thrown.
        if (addressValidator.canDeleteAddress(addressId)) {
            addressService.deleteAddress(addressId);
        } else {
            throw new IllegalArgumentException("Invalid addressName received.");
        }
    }

    @Override
    public void updateAddressCategory(UpdateAddressCategoryDto dto) {
        // Forwarded with no check at this layer, as is resetAddressCategory below.
        addressService.updateAddressCategory(dto);
    }

    @Override
    public void resetAddressCategory(ResetAddressCategoryDto dto) {
        addressService.resetAddressCategory(dto);
    }

    /**
     * Shared guard for all conversation-id methods, so they reject an id on the same rule.
     */
    private void assertValidConversationId(final String conversationId) {
        if (!chatClientValidator.isValidId(conversationId)) {
            throw new IllegalArgumentException("Invalid conversationId received.");
        }
    }

    /**
     * Uses the same rule as assertValidConversationId; only the message differs, so the message
     * shows which kind of id was rejected.
     */
    private void assertValidAttachmentId(final String attachmentId) {
        if (!chatClientValidator.isValidId(attachmentId)) {
            throw new IllegalArgumentException("Invalid attachmentId received.");
        }
    }

}
