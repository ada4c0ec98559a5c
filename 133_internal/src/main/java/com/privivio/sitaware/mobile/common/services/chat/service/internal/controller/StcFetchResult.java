package com.privivio.sitaware.mobile.common.services.chat.service.internal.controller;

import com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoom;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;

import java.util.Collection;

/**
 * Contains new messages from the STC library.
 */
public class StcFetchResult {

    /**
     * The three collections are stored as given, with no copy and no null check. Changes the
     * caller makes to them show through the getters.
     */
    private final Collection<Message> ownMessages;
    private final Collection<Message> chatRoomMessages;
    private final Collection<ChatRoom> chatRooms;

    /**
     * Create new StcFetchResult.
     *
     * @param ownMessages messages directed at the local unit
     * @param chatRoomMessages messages directed at a chat room
     * @param chatRooms all available chat rooms
     */
    public StcFetchResult(Collection<Message> ownMessages, Collection<Message> chatRoomMessages, Collection<ChatRoom> chatRooms) {
        this.ownMessages = ownMessages;
        this.chatRoomMessages = chatRoomMessages;
        this.chatRooms = chatRooms;
    }

    /**
     * Get own messages.
     *
     * @return Messages directed at the local unit
     */
    public Collection<Message> getOwnMessages() {
        // This returns the stored reference itself, so anything that modifies it changes this
        // result's contents.
        return this.ownMessages;
    }

    /**
     * Get chat room messages.
     *
     * @return Messages directed at a chat room.
     */
    public Collection<Message> getChatRoomMessages() {
        return this.chatRoomMessages;
    }

    /**
     * Get available chat rooms.
     *
     * @return All available chat rooms.
     */
    public Collection<ChatRoom> getChatRooms() {
        return this.chatRooms;
    }
}
