package com.privivio.sitaware.tactical.comms.service.messaging;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoom;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Contains messages along with locally unauthorised rooms but with the same token as these messages.
 *
 * @deprecated Replaced by {@link MessageChangeSetV2}
 */
@Deprecated
@JapiAnnotations.SDKUsersImplement
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExtendedMessageChangeSet")
public class ExtendedMessageChangeSet extends MessageChangeSet {

	/**
	 * Contains information about locally unauthorised rooms. Cannot be null.
	 */
    @XmlElement(name = "UnauthorisedChatRooms", required = true, nillable = false)
    protected List<ChatRoom> unauthorisedChatRooms;
    
    /**
     * Empty constructor.
     */
    public ExtendedMessageChangeSet() {        
        // Leaves unauthorisedChatRooms null. With field access, JAXB fills the fields directly
        // after calling this.
        super();
    }
    
    /**
     * Creates a new ExtendedMessageChangeSet without any unauthorised chat rooms.
     *
     * @param changeSet The change set to wrap
     */
    public ExtendedMessageChangeSet(MessageChangeSet changeSet) {
        super();
        // The wrapped set's collection is shared by reference, so changes through either object
        // show in both. The setters skip the null and negative-token checks of the validating
        // constructor.
        setMessages(changeSet.messages);
        setToken(changeSet.token);
        // Starts empty so the required UnauthorisedChatRooms element is not null after wrapping.
        unauthorisedChatRooms = new ArrayList<ChatRoom>();
    }
    
    /**
     * Creates a new ExtendedMessageChangeSet
     *
     * @param token the last received change token
     * @param messages the messages that have changed since the last received change token
     * @param unauthorisedChatRooms the chat rooms that are unauthorised for the user
     */
    public ExtendedMessageChangeSet(long token, Collection<Message> messages, List<ChatRoom> unauthorisedChatRooms) {
        // The superclass checks null messages and a negative token first, so those errors win over
        // a null room list.
        super(token, messages);
        
        if (unauthorisedChatRooms == null) {
            throw new NullPointerException("unauthorisedChatRooms may no be null");
        }
        
        this.unauthorisedChatRooms = unauthorisedChatRooms;
    }
    
    /**
     * Get list of chat rooms that cannot be unlocked locally, either by password or classification.
     *
     * @return the unauthorised chat rooms
     */
    public List<ChatRoom> getUnauthorisedChatRooms() {
        return unauthorisedChatRooms;
    }
    
    /**
     * Set list of chat rooms that cannot be unlocked
     * @param unauthorisedChatRooms the unauthorised chat rooms to set
     */
    public void setUnauthorisedChatRooms(List<ChatRoom> unauthorisedChatRooms) {
        // This setter has no null check. Non-null holds only for instances built by the non-empty
        // constructors.
        this.unauthorisedChatRooms = unauthorisedChatRooms;
    }
}
