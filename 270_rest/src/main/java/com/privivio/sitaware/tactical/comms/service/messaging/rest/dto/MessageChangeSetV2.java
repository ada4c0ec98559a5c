package com.privivio.sitaware.tactical.comms.service.messaging.rest.dto;

import com.privivio.sitaware.tactical.comms.service.messaging.model.rest.ChatRoom;
import com.privivio.sitaware.tactical.comms.service.messaging.model.rest.Message;

import java.util.List;

/**
 * Messages changed since a token, the chat rooms the operator may not read, the token to ask from next time and
 * whether more changes wait.
 */
public class MessageChangeSetV2 {

    private List<ChatRoom> unauthorisedChatRooms;
    private List<Message> messages;
    private String messagingToken;
    private boolean hasMoreData;

    public MessageChangeSetV2() {
    }

    public MessageChangeSetV2(List<ChatRoom> unauthorisedChatRooms, List<Message> messages, String messagingToken, boolean hasMoreData) {
        this.unauthorisedChatRooms = unauthorisedChatRooms;
        this.messages = messages;
        this.messagingToken = messagingToken;
        this.hasMoreData = hasMoreData;
    }

    public List<ChatRoom> getUnauthorisedChatRooms() {
        return unauthorisedChatRooms;
    }

    public List<Message> getMessages() {
        return messages;
    }

    public String getMessagingToken() {
        return messagingToken;
    }

    public boolean isHasMoreData() {
        return hasMoreData;
    }
}
