package com.privivio.sitaware.tactical.comms.service.messaging.internal;

import com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoom;

import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Class for saving information about the current user's joined chat rooms for a call sign.
 *
 */
@XmlRootElement(name = "CallSignJoinedChatRooms")
@XmlAccessorType(XmlAccessType.FIELD)
public class CallSignJoinedChatRooms {

    /**
     * The call sign of the user which has chat rooms joined
     */
    private String ownCallSign;

    /**
     * The set of chat rooms which the user has joined
     */
    private Set<ChatRoom> chatRooms;

    /**
     * Empty constructor - used for JAXB.
     */
    public CallSignJoinedChatRooms() {
    }

    /**
     * Constructs CallSignJoinedChatRooms with the specified ownCallSign and chat rooms.
     *
     * @param ownCallSign the call sign which has joined the chat rooms in {@code roomIds}
     * @param roomIds the chat rooms which the user has joined
     */
    public CallSignJoinedChatRooms(String ownCallSign, Set<ChatRoom> roomIds) {
        this.ownCallSign = ownCallSign;
        // Adds to the lazily created set rather than storing roomIds. roomIds must not be null,
        // because HashSet.addAll rejects a null collection.
        setChatRooms(roomIds);
    }

    /**
     * Gets the own call sign of the user which has chat rooms joined.
     *
     * @return the own call sign of the user which has chat rooms joined.
     */
    public String getOwnCallSign() {
        return ownCallSign;
    }

    /**
     * Sets the user call sign which has chat rooms joined.
     *
     * @param ownCallSign the call sign of the user which has chat rooms joined.
     */
    public void setOwnCallSign(String ownCallSign) {
        this.ownCallSign = ownCallSign;
    }

    /**
     * Gets the set of the chat rooms which the user has joined.
     *
     * @return the set of the chat rooms which the user has joined.
     */
    public Set<ChatRoom> getChatRooms() {
        // Lazily created because JAXB may build the object through the empty constructor and leave
        // the field null. After this call the getter never returns null.
        if(chatRooms == null) {
            chatRooms = new HashSet<>();
        }
        return chatRooms;
    }

    /**
     * Sets the set of the chat rooms which the user has joined.
     *
     * @param roomIds the chat rooms which the user has joined.
     */
    public void setChatRooms(Set<ChatRoom> roomIds) {
        // Merges into the existing set instead of replacing it. Rooms already present stay, and
        // duplicates collapse according to ChatRoom equality.
        getChatRooms().addAll(roomIds);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality uses only the call sign. Two instances with the same call sign are equal
        // whatever rooms they hold.
        if (!(obj instanceof CallSignJoinedChatRooms)) {
            return false;
        }
        CallSignJoinedChatRooms other = (CallSignJoinedChatRooms) obj;
        return this.getOwnCallSign().equals(other.getOwnCallSign());
    }

}
