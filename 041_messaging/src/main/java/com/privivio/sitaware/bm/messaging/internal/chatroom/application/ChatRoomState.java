package com.privivio.sitaware.bm.messaging.internal.chatroom.application;

import com.privivio.sitaware.bm.messaging.internal.R;
import com.privivio.sitaware.bm.messaging.internal.conversation.application.ClassifiedConversation;
import com.privivio.sitaware.bm.messaging.internal.model.ConversationImpl;
import com.privivio.sitaware.bm.messaging.internal.view.chatroom.ChatRoomItem;

import org.apache.commons.lang3.StringUtils;

/**
 * A ChatRoomState describes the current state a Chat Room.
 *
 * The state is represented as a prefix and should be displayed before the chat room name.
 */
public enum ChatRoomState {

    /**
     * The chat room is deleted from the server
     */
    DELETED(R.R.getString("ChatRoom.Prefix.Deleted")),
    /**
     * Chat room is inactive. This is only applicable for static chat rooms
     */
    INACTIVE(R.R.getString("ChatRoom.Prefix.Inactive")),
    /**
     * Default chat room state.
     */
    ACTIVE("");

    /** The resource associated with this chat room state */
    private final String resource;

    /**
     * Constructor
     *
     * @param resource the resource for the state
     */
    ChatRoomState(String resource) {
        this.resource = resource;
    }

    /**
     * @return resource for chat room state
     */
    public String getResource() {
        return resource;
    }

    /**
     * Encode the state. If there is a valid state it will be presented with brackets. E.g (state).
     *
     * For the ACTIVE state an empty string will be returned.
     *
     * @return the encoded state.
     */
    public String encode() {
        // A blank resource, as for ACTIVE, gives "". Otherwise a resource "X" gives "(X) ", with a
        // trailing space so it can be put straight before the name.
        return StringUtils.isNotBlank(resource) ? "(" + resource + ") " : "";
    }

    /**
     * @param chatRoomItem the {@link ChatRoomItem} to get state for
     *
     * @return a valid chat room state for the given chat room.
     */
    public static ChatRoomState fromChatRoomItem(ChatRoomItem chatRoomItem) {
        ChatRoomState chatRoomState = ACTIVE;

        // Expiry counts only for non-static rooms and inactivity only for static ones. Every other
        // combination stays ACTIVE, including an expired static room that is not inactive.
        if (chatRoomItem.isExpired() && !chatRoomItem.isStatic()) {
            chatRoomState = DELETED;
        }else if (chatRoomItem.isInactive() && chatRoomItem.isStatic()) {
            chatRoomState = INACTIVE;
        }

        return chatRoomState;
    }

    /**
     * @param conversationImpl the {@link ConversationImpl} to get state for
     *
     * @return a valid chat room state for the given chat room.
     */
    public static ChatRoomState fromConversation(ConversationImpl conversationImpl) {
        ChatRoomState chatRoomState = ACTIVE;

        ClassifiedConversation.ConversationType conversationType = conversationImpl.getConversationType();

        // Checked before the general branch so a deleted static room reports INACTIVE rather than
        // DELETED.
        if (conversationType != null && conversationType == ClassifiedConversation.ConversationType.STATIC_CHAT_ROOM
                && conversationImpl.isDeleted()) {
            chatRoomState = INACTIVE;
        }else if (conversationType != null && conversationType.isNotPrivateChat() && conversationImpl.isDeleted()) {
            chatRoomState = DELETED;
        }

        return chatRoomState;
    }
}
