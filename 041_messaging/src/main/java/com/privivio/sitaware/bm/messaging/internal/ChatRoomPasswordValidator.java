package com.privivio.sitaware.bm.messaging.internal;

import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.ChatRoomPasswordEncoder;
import com.privivio.sitaware.framework.utility.hashing.HashUtil;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingService;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.Optional;

/**
 * Password validator for chat room access.
 */
public class ChatRoomPasswordValidator {
    private static ChatRoomPasswordValidator instance;
    private MessagingService messagingService;

    private ChatRoomPasswordValidator() {
    }

    /**
     * Enumeration for the validation results.
     */
    public enum ValidationResult {
        NOT_SET, //in case the messaging service is not set yet
        INVALID,
        VALID
    }

    /**
     * Returns an instance of the validator
     *
     * @return an instance of the validator
     */
    public static ChatRoomPasswordValidator getInstance() {
        // Created on the first call; later calls return that same instance.
        if (instance == null) {
            instance = new ChatRoomPasswordValidator();
        }
        return instance;
    }

    /**
     * Sets the Messaging Service used for validating chat room passwords
     *
     * @param service the messaging service
     */
    public void setMessagingService(MessagingService service) {
        this.messagingService = service;
    }

    /**
     * Checks the passed password against the secure password chat room. The input value is encoded and delivered to the STC for validation.
     *
     * @param chatRoom secure chat room
     * @param password password to be checked
     *
     * @return {@link ValidationResult#VALID} if the password is correct, {@link ValidationResult#INVALID } if the password is wrong, or
     * {@link ValidationResult#NOT_SET} if the used Messaging Service is not set yet.
     */
    public ValidationResult validate(ChatRoom chatRoom, String password) {
        // Encoding happens before the service check, so it runs even when NOT_SET is returned.
        byte[] encodedPasswordArray = ChatRoomPasswordEncoder.getInstance().encode(password);

        // No remote check is possible until setMessagingService has been called.
        if (messagingService == null) {
            return ValidationResult.NOT_SET;
        }

        // Only the encoded bytes are sent for verification, never the plain password.
        return messagingService.verifyAuthorization(chatRoom, encodedPasswordArray) ? ValidationResult.VALID : ValidationResult.INVALID;
    }

    /**
     * Validates a password to see if it matches the local copy of the chat room.
     *
     * @param chatRoom Chat room against which to check the password.
     * @param password Password used to validate the chat room.
     *
     * @return {@link ValidationResult#VALID} if the password is correct, otherwise {@link ValidationResult#INVALID }.
     */
    public ValidationResult validateLocal(ChatRoom chatRoom, String password) {
        // This path uses a SHA-256 hash, whereas validate uses ChatRoomPasswordEncoder. The local
        // chat room must therefore hold the SHA-256 hash of its password.
        byte[] passwordArray = HashUtil.sha256().newHasher().hash(password);

        // Compares array contents, not references.
        return Arrays.equals(chatRoom.getPassword(), passwordArray) ? ValidationResult.VALID : ValidationResult.INVALID;
    }

    /**
     * Check whether the local Chat Room is registered in the STC. This check will return true if any of the Chat Rooms loaded from the STC has the
     * same name and the same password as the local Chat Room.
     *
     * @param chatRoom Local Chat Room.
     *
     * @return {@code true} if the Chat Room is registered and {@code false} if it is not.
     */
    public boolean isChatRoomRegisteredInSTC(ChatRoom chatRoom) {
        if (messagingService == null) {
            return false;
        }

        // All loaded shared Chat Rooms.
        Collection<ChatRoom> chatRooms = new ArrayList<>();

        // Any of the three sources may return null, and those are skipped. Duplicates across
        // sources do not affect anyMatch.
        Optional.ofNullable(messagingService.getChatRooms()).ifPresent(chatRooms::addAll);
        Optional.ofNullable(messagingService.getChatAndPasswordRooms()).ifPresent(chatRooms::addAll);
        Optional.ofNullable(messagingService.getStaticChatRooms()).ifPresent(chatRooms::addAll);

        // Name and password must both match on the same room. Two null names count as equal, and
        // so do two null passwords.
        return chatRooms.stream().anyMatch((ChatRoom cr)
                -> namesAreEqual(chatRoom, cr) && passwordsAreEqual(chatRoom, cr));
    }

    private boolean namesAreEqual(ChatRoom chatRoom, ChatRoom cr) {
        return Objects.equals(chatRoom.getName(), cr.getName());
    }

    private boolean passwordsAreEqual(ChatRoom chatRoom, ChatRoom cr) {
        return Arrays.equals(chatRoom.getPassword(), cr.getPassword());
    }
}
