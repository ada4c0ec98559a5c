/*
 * Checks chat client requests and their fields, answering true or false instead of throwing on bad
 * content. Ids must be positive decimal strings, names and call signs must be 1 to 64 characters
 * without ',' or ';', and message text must be 1 to 999 characters. isValidCreateMessageDto
 * combines these checks with the injected AttachmentValidator, which supplies the size and
 * file-type rules for attachments.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.validator;

import com.privivio.sitaware.mobile.common.services.chat.api.provider.AttachmentValidator;
import com.privivio.sitaware.mobile.common.services.chat.client.model.ChatRoomMeta;
import com.privivio.sitaware.mobile.common.services.chat.client.model.dto.CreateMessageAckDto;
import com.privivio.sitaware.mobile.common.services.chat.client.model.dto.CreateMessageDto;
import com.privivio.sitaware.mobile.common.services.chat.client.model.dto.CreatePrivateConversationDto;
import com.privivio.sitaware.mobile.common.services.chat.client.model.dto.JoinChatRoomsDto;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Address;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentMeta;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentResult;

import java.util.Collection;

import javax.inject.Inject;

public class ChatClientValidator {
    /**
     * Measured with String.length(), which counts UTF-16 code units, so a character outside the
     * Basic Multilingual Plane counts twice.
     */
    private static final int MAX_LENGTH_TEXT = 999;
    /**
     * matches() tests the whole string: "7" and "120" pass, while "0", "007" and "-5" fail.
     */
    private static final String REGEX_ID = "^[1-9]\\d*$"; // Valid id: 1,50,80,120
    private static final String REGEX_NAME = "^[^,;]{1,64}$"; // Exclude ',' and ';' characters, 1-64 length.
    private final AttachmentValidator attachmentValidator;

    @Inject
    public ChatClientValidator(AttachmentValidator attachmentValidator) {
        this.attachmentValidator = attachmentValidator;
    }

    public boolean isValidCreateMessageDto(CreateMessageDto messageDto) {
        if (messageDto == null) {
            return false;
        }
        if (!areValidIds(messageDto.getConversationIds())) {
            return false;
        }
        final String text = messageDto.getText();
        final Collection<AttachmentMeta> attachments = messageDto.getAttachments();

        final String customData = messageDto.getCustomData();
        // With no custom data and no attachments the text alone carries the message, so a null or
        // empty text fails here.
        if (customData == null && (attachments == null || attachments.isEmpty())) {
            return isValidText(text);
        }
        if (!validAttachments(attachments).isSuccess()) {
            return false;
        }
        // Once attachments or custom data are present the text becomes optional: an empty text
        // with one valid attachment passes, while a non-empty text is still capped at 999
        // characters.
        return text == null || text.isEmpty() || isValidText(text);
    }

    public boolean isValidCreateMessageAckDto(CreateMessageAckDto messageAckDto) {
        if (messageAckDto == null) {
            return false;
        }
        if (messageAckDto.getMessageId() == null) {
            return false;
        }
        return isValidId(messageAckDto.getMessageId());
    }

    public boolean isValidJoinChatRoomsDto(JoinChatRoomsDto joinChatRoomsDto) {
        // The DTO and its chat room collection must be non-null; an empty collection passes.
        return containsValidChatRooms(joinChatRoomsDto.getChatRooms());
    }

    /**
     * A null collection fails, an empty one passes, and a single bad id fails the whole set.
     */
    public boolean areValidIds(Collection<String> ids) {
        if (ids == null) {
            return false;
        }

        for (String conversationId : ids) {
            if (!isValidId(conversationId)) {
                return false;
            }
        }
        return true;
    }

    public boolean isValidId(String value) {
        return value != null && value.matches(REGEX_ID);
    }

    public boolean isValidCreatePrivateConversationDto(CreatePrivateConversationDto dto) {
        // The DTO and its recipient collection must be non-null; an empty recipient list fails,
        // and each recipient name must pass isValidCallSign.
        if (dto.getRecipients().isEmpty()) {
            return false;
        }
        for (Address recipient : dto.getRecipients()) {
            if (!isValidCallSign(recipient.getName())) {
                return false;
            }
        }
        return true;
    }

    public boolean isValidCallSign(String value) {
        return value != null && value.matches(REGEX_NAME);
    }

    public boolean isValidChatRoomName(String name) {
        if (name == null) {
            return false;
        }
        //Strip potential prefix (: example General:1)
        final String nameWithoutPrefix = name.substring(name.indexOf(':') + 1);
        return nameWithoutPrefix.matches(REGEX_NAME);
    }

    private AttachmentResult validAttachments(Collection<AttachmentMeta> attachments) {
        // Size and extension limits therefore follow whatever configuration the injected validator
        // reads.
        return attachmentValidator.validMetaItems(attachments);
    }

    private boolean isValidText(String value) {
        return value != null && !value.isEmpty() && value.length() <= MAX_LENGTH_TEXT;
    }

    private boolean containsValidChatRooms(Collection<ChatRoomMeta> chatRooms) {
        // chatRooms must be non-null; each name goes through isValidChatRoomName, so prefixed
        // names are judged after their prefix is removed.
        for (ChatRoomMeta chatRoom : chatRooms) {
            if (!isValidChatRoomName(chatRoom.getName())) {
                return false;
            }
        }
        return true;
    }


}
