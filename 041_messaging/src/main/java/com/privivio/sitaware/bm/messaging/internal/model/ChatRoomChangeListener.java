package com.privivio.sitaware.bm.messaging.internal.model;

import com.privivio.sitaware.bm.messaging.internal.view.chatroom.ChatRoomItem;

import java.util.List;

/**
 * Interface for classes that should stay informed when the chat rooms change.
 */
public interface ChatRoomChangeListener {

    /**
     * Called when a chat room is added.
     *
     * @param addedChatRooms The added chat room items
     */
    void chatRoomAdded(List<ChatRoomItem> addedChatRooms);

    /**
     * Called when a chat room's properties have been changed.
     *
     * @param oldChatRoom the chat room as it looked before the change
     * @param newChatRoom the new chat room
     */
    void chatRoomChanged(ChatRoomItem oldChatRoom, ChatRoomItem newChatRoom);

    /**
     * Called when a chat room is removed.
     *
     * @param chatRooms the removed chat rooms
     */
    void chatRoomDeleted(List<ChatRoomItem> chatRooms);

}
