/*
 * Pairs an STC chat room with the local entity of the same uppercased name. ChatRoomResultHandler
 * builds a pair only when the STC room is not expired and the local room is joined and not
 * expired. It then passes the pairs to JoinLeaveMessageHandler.createJoinLeaveMessages.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.controller.handler;

import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.ChatRoomEntity;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoom;

/**
 * Convenience class used during chat room identification when refreshing the chat room store
 */
public class ChatRoomTuple {
    private final ChatRoom stcChatRoom;
    private final ChatRoomEntity localChatRoom;

    public ChatRoomTuple(ChatRoom stcChatRoom, ChatRoomEntity localChatRoom) {
        this.stcChatRoom = stcChatRoom;
        this.localChatRoom = localChatRoom;
    }

    public ChatRoom getStcChatRoom() {
        return stcChatRoom;
    }

    public ChatRoomEntity getLocalChatRoom() {
        return localChatRoom;
    }
}
