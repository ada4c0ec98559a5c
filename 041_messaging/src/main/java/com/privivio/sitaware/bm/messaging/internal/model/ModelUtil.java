package com.privivio.sitaware.bm.messaging.internal.model;

import com.privivio.sitaware.bm.messaging.internal.MessagingCallSign;
import com.privivio.sitaware.bm.userinformation.settings.CallSign;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Convenience methods for calculating model values
 *
 */
public class ModelUtil {

    /**
     * Builds conversation display names, conversation keys and their SHA-256 hex hashes.
     */
    private static final Logger logger = LoggerFactory.getLogger(ModelUtil.class);
    /**
     * One digest instance is shared by every call and is reset before each use.
     */
    private static final MessageDigest md;

    static {
        try {
            // Every Java platform must provide SHA-256, so this exception is not expected in
            // practice.
            md = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Cannot create hashes.", e);
        }
    }

    /**
     * Return the display name of the private conversationImpl that the passed in message
     * is part of.
     *
     * @param message a chat message
     * @return the name of the conversationImpl
     */
    public static String getPrivateChatConversationDisplayName(Message message) {
        return getPrivateChatConversationDisplayName(ChatParticipants.fromMessage(message));
    }

    /**
     * Return the display name of the private conversationImpl that the passed in
     * participants are part of.
     *
     * @param participants list of participants
     * @return the name of the conversationImpl
     */
    public static String getPrivateChatConversationDisplayName(ChatParticipants participants) {
        // A single participant keeps their own name, even if it is the own call sign. With more
        // participants, the own call sign is removed and the names are joined with commas.
        if (participants.getEntries().size() == 1) {
            return participants.getDisplayNames().get(0);
        } else {
            return StringUtils.join(removeSelf(participants).getDisplayNames(), ",");
        }
    }

    /**
     * Get a hash that represents a chat room's unique MessageTarget. The
     * callsign is not included.
     *
     * @param chatRoom a chat room to hash
     * @return a hashed representation of the chat room
     */
    public static String getChatRoomHash(ChatParticipant chatRoom) {
        String chatRoomKey = chatRoom.getKey();
        return makeConversationHash(chatRoomKey);
    }

    /**
     * Get a hash that represents a private chats's unique MessageTarget.
     * The own call sign is left out of the participants.
     *
     * @param message the message to get a hash of a conversation for
     * @return a hashed representation of the conversation
     */
    public static String getPrivateChatHash(Message message) {
        return makeConversationHash(getPrivateChatConversationKey(message));
    }

    /**
     * Get a hash that represents a private chats's unique MessageTarget.
     * The own call sign is left out of the participants.
     *
     * @param participants list of participants
     * @return a hashed representation of the conversation
     */
    public static String getPrivateChatHash(ChatParticipants participants) {
        return makeConversationHash(getPrivateChatConversationKey(participants));
    }

    /**
     * Computes the conversation key for the private conversation that the
     * passed in message is part of.
     *
     * @param message a chat message
     * @return the conversation key
     */
    public static String getPrivateChatConversationKey(Message message) {
        return getPrivateChatConversationKey(ChatParticipants.fromMessage(message));
    }

    /**
     * Computes the conversation key for the private conversation that the
     * passed in participants are part of.
     *
     * @param participants list of participants
     * @return the conversation key
     */
    public static String getPrivateChatConversationKey(ChatParticipants participants) {
        // The keys of the remaining participants are joined with commas, in the order given by
        // participants.
        return StringUtils.join(removeSelf(participants).getKeys(), ",");
    }

    private static ChatParticipants removeSelf(ChatParticipants participants) {
        CallSign self = MessagingCallSign.getOwnCallSign();
        // When no own call sign is set, the participants are returned unchanged.
        return (self != null) ? participants.remove(new ChatParticipant(self.getCallSignString())) : participants;
    }

    /**
     * Computes a hex string of the SHA-256 hash of a conversation key.
     *
     * @param input the conversation key
     * @return a string representation of the hash of this conversation
     */
    private static String makeConversationHash(String input) {
        // Encoding as UTF-8 keeps the hash the same regardless of the platform's default charset.
        byte[] buffer = input.getBytes(StandardCharsets.UTF_8);
        byte[] digest;
        synchronized (md) {
            md.reset();
            md.update(buffer);
            digest = md.digest();
        }

        String hexStr = "";
        for (byte digestByte : digest) {
            // Adding 0x100 gives three hex digits, and dropping the first one leaves a zero-padded
            // pair. For example, byte 0x0A becomes 266, which is "10a", then "0a". Byte -1 becomes
            // 511, which is "1ff", then "ff". The 32-byte digest gives 64 characters.
            hexStr += Integer.toString((digestByte & 0xff) + 0x100, 16).substring(1);
        }

        return hexStr;
    }
}
