package com.privivio.sitaware.mobile.common.services.chat.client.model;

import com.privivio.sitaware.mobile.common.framework.classification.model.SecurityClassification;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Address;

import java.util.Collection;
import java.util.Objects;

/**
 * Conversation that holds data about chat room.
 * <p>
 * In addition to the generic conversation information a chat room Conversation have a
 * name, an expire indication and a static indication.
 */
public class ChatRoomConversation extends Conversation {
    private final String name;
    /**
     * Boxed from primitive constructor arguments, so expired and isStatic are never null.
     */
    private final Boolean expired;
    private final Boolean isStatic;
    private final SecurityClassification classification;

    /**
     * The Conversation type is derived from isStatic, so it always matches the static flag:
     * "STATIC_CHAT_ROOM" or "CHAT_ROOM".
     */
    public ChatRoomConversation(String id,
                                Collection<Address> participants,
                                String name,
                                Message latestMessage,
                                long unreadMessageCount,
                                boolean expired,
                                boolean isStatic,
                                SecurityClassification classification) {
        super(
                id,
                isStatic ? "STATIC_CHAT_ROOM" : "CHAT_ROOM",
                participants,
                latestMessage,
                unreadMessageCount
        );
        this.name = name;
        this.expired = expired;
        this.isStatic = isStatic;
        this.classification = classification;
    }

    /**
     * Name of the chat room
     */
    public String getName() {
        return name;
    }

    /**
     * Indicate if the chat room is expired (read only)
     */
    public Boolean isExpired() {
        return expired;
    }

    /**
     * Indicate if the chat room is static.
     */
    public Boolean isStatic() {
        return isStatic;
    }

    /**
     * Classification of the chat room
     */
    public SecurityClassification getClassification() {
        return classification;
    }

    /**
     * Requires the exact same class and equal base fields, which Conversation limits to id, latest
     * message and unread count. Name, flags and classification are compared here, and
     * classification may be null on both sides.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ChatRoomConversation chatRoomConversation = (ChatRoomConversation) o;
        return name.equals(chatRoomConversation.name)
               && expired.equals(chatRoomConversation.expired)
               && isStatic.equals(chatRoomConversation.isStatic)
               && Objects.equals(classification, chatRoomConversation.classification);
    }

    /**
     * Uses the same fields as equals and folds in the base hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), name, expired, isStatic, classification);
    }
}
