package com.privivio.sitaware.tactical.comms.service.messaging.rest;

import com.privivio.sitaware.tactical.comms.service.messaging.model.rest.ChatRoom;
import com.privivio.sitaware.tactical.comms.service.messaging.model.rest.Message;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ExtendedMessageChangeSet extends MessageChangeSet {

    /**
     * List of chat rooms the operator is not authorised for.
     */
    protected List<ChatRoom> unauthorisedChatRooms;

    /**
     * Leaves unauthorisedChatRooms null until the setter is called.
     */
    public ExtendedMessageChangeSet() {
    }

    /**
     * Instantiates an ExtendedMessageChangeSet and copies content from the supplied MessageChangeSet.
     * The unauthorised chat rooms list is initialised to an empty list.
     * @param changeSet MessageChangeSet to be used as basis for ExtendedMessageChangeSet
     */
    public ExtendedMessageChangeSet(MessageChangeSet changeSet) {
        this();
        // Reads the change set's fields directly, so a null changeSet throws NullPointerException
        // here.
        setMessages(changeSet.messages);
        setToken(changeSet.token);
        // Starts as an empty list rather than null, so callers can iterate it without a null
        // check.
        unauthorisedChatRooms = new ArrayList<>();
    }

    /**
     * @param unauthorisedChatRooms list of unauthorised chat rooms, must not be null
     */
    public ExtendedMessageChangeSet(long token, Collection<Message> messages, List<ChatRoom> unauthorisedChatRooms) {
        super(token, messages);
        if (unauthorisedChatRooms == null) {
            throw new NullPointerException("unauthorisedChatRooms may no be null");
        }
        // The caller's list is kept by reference, so later changes to it show here.
        this.unauthorisedChatRooms = unauthorisedChatRooms;
    }

    /**
     * @return List of unauthorised chatrooms
     */
    public List<ChatRoom> getUnauthorisedChatRooms() {
        return unauthorisedChatRooms;
    }

    /**
     * @param unauthorisedChatRooms List of unauthorised chat rooms.
     */
    public void setUnauthorisedChatRooms(List<ChatRoom> unauthorisedChatRooms) {
        // Unlike the three-argument constructor, this accepts null.
        this.unauthorisedChatRooms = unauthorisedChatRooms;
    }
}
