package com.privivio.sitaware.bm.messaging.internal.view.chatroom;

import com.privivio.sitaware.bm.messaging.internal.chatroom.application.ChatRoomExtensionPoint1Mapper;
import com.privivio.sitaware.bm.messaging.internal.chatroom.application.ChatRoomNameEncoder;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.ChatRoomPasswordEncoder;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListItem;
import com.privivio.sitaware.framework.classification.model.ClassificationHolder;
import com.privivio.sitaware.framework.utility.StringLister;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingConstants;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoom;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Participant;

import java.util.Collections;
import java.util.Comparator;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * View wrapper of a chat room
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ChatRoomItem extends ModalListItem implements Comparable<ChatRoomItem> {

    /**
     * The Chat room.
     */
    @XmlElement
    private ChatRoom chatRoom;
    /**
     * The Persisted.
     */
    @XmlAttribute
    private boolean persisted;
    /**
     * The Item is inactive.
     */
    @XmlAttribute
    private boolean isInactive;
    /**
     * The user inputted password.
     */
    private String userInputtedPassword;
    /**
     * The type of the chat room
     */
    private MessagingConstants.ChatRoomType chatRoomType = MessagingConstants.ChatRoomType.CHAT_ROOM;

    /**
     * With FIELD access, JAXB binds this field even though it has no annotation. It stays null
     * until it is set or derived from the chat room extension, and getClassification replaces null
     * with an empty holder.
     */
    private ClassificationHolder classification;

    /**
     * Leaves chatRoom null. getName, isExpired and isProtected allow that, but getParticipants,
     * setExpired and toString need a chat room.
     */
    public ChatRoomItem() {
        // empty constructor
    }


    /**
     * Instantiates a new ChatRoom item.
     *
     * @param chatRoom             the chat room
     * @param chatRoomType         the type of the chat room, or null to derive it from the chat room name
     * @param persisted            a flag indicating if the chat room is to be persisted or not
     */
    public ChatRoomItem(ChatRoom chatRoom, MessagingConstants.ChatRoomType chatRoomType, boolean persisted) {
        // The type and chatRoom are set before encode(this) because the encoder is handed this
        // item.
        resolveChatRoomType(chatRoom, chatRoomType);
        this.chatRoom = chatRoom;
        // Overwrites the name on the caller's ChatRoom with the encoded full name.
        this.chatRoom.setName(ChatRoomNameEncoder.getNameEncoder().encode(this)); // full name
        // Sorts the caller's participant list in place, in natural String order, so
        // participantsToString lists the names in that order.
        Collections.sort(chatRoom.getParticipants(), Comparator.comparing(Participant::getName));
        this.persisted = persisted;
        isInactive = false;
        classification = ChatRoomExtensionPoint1Mapper.toClassificationEncoder().encode(chatRoom.getExtension());
    }

    /**
     * Instantiates a new ChatRoom item.
     *
     * @param chatRoom             the chat room
     * @param persisted            a flag indicating if the chat room is to be persisted or not
     */
    public ChatRoomItem(ChatRoom chatRoom, boolean persisted) {
        this(chatRoom, null, persisted);
    }

    /**
     * An explicit type wins. Otherwise the type is derived from the name as it was before
     * encoding, and CHAT_ROOM is used when neither gives one.
     */
    private void resolveChatRoomType(ChatRoom chatRoom, MessagingConstants.ChatRoomType crt) {
        chatRoomType = crt == null
                       ? MessagingConstants.ChatRoomType.fromChatRoomName(chatRoom.getName())
                       : crt;
        chatRoomType = chatRoomType == null ? MessagingConstants.ChatRoomType.CHAT_ROOM : chatRoomType;
    }

    /**
     * Gets the name of the chat room.
     *
     * @return the name of the chat room
     */
    public String getName() {
        // Returns an empty string rather than null when there is no chat room, so hashCode and
        // compareTo also work on an item built with the empty constructor.
        return chatRoom != null ? chatRoom.getName() : "";
    }

    /**
     * Gets the display name.
     *
     * @return the display name of the chat room
     */
    public String getDisplayName() {
        return ChatRoomNameEncoder.getDisplayNameEncoder().encode(this);
    }

    /**
     * Gets the classification.
     *
     * @return the classification, created empty if not set
     */
    public ClassificationHolder getClassification() {
        // Created lazily, so callers never get null and isClassified depends only on the
        // classification id.
        if (classification == null) {
            classification = new ClassificationHolder();
        }

        return classification;
    }

    public ChatRoomItem setClassification(ClassificationHolder classification) {
        this.classification = classification;
        return this;
    }

    /**
     * Gets whether this chat room has a classification.
     *
     * @return true if classification is set
     */
    public boolean isClassified() {
        return getClassification() != null && getClassification().getClassificationId() != null;
    }

    /**
     * Returns the underlying chat room
     *
     * @return the chat room
     */
    public ChatRoom getChatRoom() {
        return chatRoom;
    }

    /**
     * Gets the participants.
     *
     * @return a string consisting of the chat room participants
     */
    public String getParticipants() {
        if (chatRoom.getParticipants().isEmpty()) {
            return "";
        } else {
            return participantsToString();
        }
    }

    /**
     * Sets the persisted state of the chat room.
     *
     */
    public ChatRoomItem setPersisted(boolean persisted) {
        this.persisted = persisted;
        return this;
    }

    /**
     * Returns the persisted state of the chat room.
     *
     * @return the persisted state of the chat room
     */
    public boolean isPersisted() {
        return persisted;
    }

    /**
     * Returns the expired state of the chat room.
     *
     * @return the expired status of the chat room
     */
    public boolean isExpired() {
        return chatRoom != null && chatRoom.isExpired();
    }

    /**
     * Sets the expired state of the chat room.
     *
     * @param expired the expired
     * @return {@code this} instance
     */
    public ChatRoomItem setExpired(boolean expired) {
        chatRoom.setExpired(expired);
        return this;
    }

    /**
     * Returns whether the user has been removed from the chat room
     *
     * @return true if the user is removed from the chat room otherwise false
     */
    public boolean isInactive() {
        return isInactive;
    }

    /**
     * Sets whether the user has been removed from the chat room.
     *
     * @param inactive the active {@code boolean}
     * @return {@code this} instance
     */
    public ChatRoomItem setInactive(boolean inactive) {
        isInactive = inactive;
        return this;
    }

    /**
     * Returns whether this is a static chat room.
     *
     * @return true if the list item represents a static chat room
     */
    public boolean isStatic() {
        return MessagingConstants.ChatRoomType.STATIC_CHAT_ROOM.equals(chatRoomType);
    }

    /**
     * Returns whether this chat room is protected by password or not.
     *
     * @return whether this chat room is protected by password or not
     */
    public boolean isProtected() {
        return isProtected(getChatRoom());
    }


    /**
     * A null or zero-length password byte array counts as unprotected.
     */
    private static boolean isProtected(ChatRoom chatRoom) {
        return chatRoom != null && chatRoom.getPassword() != null
               && chatRoom.getPassword().length > 0;
    }

    /**
     * Returns the type this item represents
     *
     * @return a value representing the ChatRoomType that this item represents
     */
    public MessagingConstants.ChatRoomType getChatRoomType() {
        return chatRoomType;
    }

    /**
     * Returns appropriate name prefix depending on the type of chat room the {@link ChatRoomItem}
     * represents
     *
     * @param roomItem the room item
     * @return prefix to be used for the naming chat rooms
     */
    public static String getAppropriatePrefix(ChatRoomItem roomItem) {
        return roomItem.chatRoomType.value();
    }

    /**
     * Returns a string representation of the participants of the dynamic chat room
     *
     * @return the string representation of the participants
     */
    private String participantsToString() {
        return new StringLister<Participant>() {
            @Override
            public String transform(Participant participant) {
                return participant.getName();
            }
        }.toString(chatRoom.getParticipants(), ',');
    }

    /**
     * Compares the item to another based on chat room name and classification.
     *
     * @param o the other {@link ChatRoomItem}
     * @return the int
     */
    @Override
    public int compareTo(ChatRoomItem o) {
        // Orders by exact name, then by classification. The name comparison here is
        // case-sensitive.
        return new CompareToBuilder()
                .append(this.getName(), o.getName())
                .append(this.getClassification(), o.getClassification())
                .toComparison();
    }

    /**
     * Overridden equals method.
     *
     * @param o the o
     * @return true, if equals
     */
    @Override
    public boolean equals(Object o) {
        // Two items are equal when their lowercased names and classifications match, the same
        // values used in hashCode.
        return this == o
               || o instanceof ChatRoomItem
                  && this.getName().toLowerCase().equals(((ChatRoomItem) o).getName().toLowerCase())
                  && Objects.equals(this.getClassification(), ((ChatRoomItem) o).getClassification());
    }

    /**
     * Overridden hashCode method.
     *
     * @return the int
     */
    @Override
    public int hashCode() {
        // The name is lowercased, so "Alpha" and "ALPHA" with the same classification hash the
        // same.
        return new HashCodeBuilder()
                .append(this.getName().toLowerCase())
                .append(this.getClassification())
                .hashCode();
    }

    public String getUserInputtedPassword() {
        return userInputtedPassword;
    }

    /**
     * Method sets both the password and user inputted password for the ChatRoom instance. If the
     * given password is null it will set the password property to a null byte[], otherwise it
     * will encode the password as a byte array
     *
     * @param password the password
     * @return the chat room item
     */
    public ChatRoomItem setUserInputtedPassword(String password) {
        // Without a chat room nothing is stored, not even the plain text.
        if (chatRoom == null) {
            return this;
        }

        // The plain text stays on the item and only the encoded bytes go to the chat room. Passing
        // null clears both, which leaves the room unprotected according to isProtected.
        userInputtedPassword = password;
        byte[] passwordHash = password != null
                              ? ChatRoomPasswordEncoder.getInstance().encode(password)
                              : null;
        chatRoom.setPassword(passwordHash);

        return this;
    }

    /**
     * Returns a string representation of the chat room item
     *
     * @return string representation of chat room item
     */
    @Override
    public String toString() {
        // Needs a chat room. An item built with the empty constructor has none.
        return new ToStringBuilder(this)
                .append("chatRoomName", chatRoom.getName())
                .append("chatRoomClassification", getClassification())
                .append("chatRoomType", getChatRoomType())
                .append("persisted", isPersisted())
                .append("inactive", isInactive())
                .toString();
    }
}
