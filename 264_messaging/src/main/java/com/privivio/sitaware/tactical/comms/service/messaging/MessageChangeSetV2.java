package com.privivio.sitaware.tactical.comms.service.messaging;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoom;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Contains messages and other relevant information.
 *
 */
@JapiAnnotations.SDKUsersImplement
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MessageChangeSetV2", propOrder = {
        "unauthorisedChatRooms",
        "messages",
        "messagingToken",
        "hasMoreData"})
public class MessageChangeSetV2 {

    /**
     * Default constructor used for JAXB.
     */
    public MessageChangeSetV2() {

    }

    /**
     * Constructor.
     */
    public MessageChangeSetV2(List<ChatRoom> unauthorisedChatRooms, List<Message> messages, String messagingToken, boolean hasMoreData) {
        // No argument is checked, so any field may be null even though the XML elements are
        // declared required. The lists are stored by reference, not copied.
        this.unauthorisedChatRooms = unauthorisedChatRooms;
        this.messages = messages;
        this.messagingToken = messagingToken;
        this.hasMoreData = hasMoreData;
    }

    /**
     * Contains information about chat rooms that cannot be unlocked locally, either by password or classification.
     */
    @XmlElement(name = "UnauthorisedChatRooms", required = true, nillable = false)
    private List<ChatRoom> unauthorisedChatRooms;

    /**
     * The received data since the given token.
     */
    @XmlElement(name = "Messages", required = true, nillable = false)
    private List<Message> messages;

    /**
     * The token that tells the service what data you've already received.
     */
    @XmlElement(name = "MessagingToken", required = true, nillable = false)
    private String messagingToken;

    /**
     * Contains information about left over messages from the given token.
     */
    @XmlElement(name = "HasMoreData", required = true, nillable = false)
    private boolean hasMoreData;

    public List<ChatRoom> getUnauthorisedChatRooms() {
        return unauthorisedChatRooms;
    }

    public List<Message> getMessages() {
        return messages;
    }

    public String getMessagingToken() {
        return messagingToken;
    }

    // This is not a bean-style getter name. With field access JAXB reads the field itself, so the
    // name does not affect the XML.
    public boolean hasMoreData() {
        return hasMoreData;
    }

    public void setUnauthorisedChatRooms(List<ChatRoom> unauthorisedChatRooms) {
        this.unauthorisedChatRooms = unauthorisedChatRooms;
    }

    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }

    // Unlike the long token of MessageChangeSet, this token is a String with no range rule, and
    // null is accepted.
    public void setMessagingToken(String messagingToken) {
        this.messagingToken = messagingToken;
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }
}
