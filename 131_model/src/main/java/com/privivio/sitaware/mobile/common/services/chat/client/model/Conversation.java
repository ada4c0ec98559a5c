package com.privivio.sitaware.mobile.common.services.chat.client.model;

import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Address;

import java.io.Serializable;
import java.util.Collection;
import java.util.Objects;

/**
 * A Conversation holds data regarding a conversation between a collection of participants.
 */
public class Conversation implements Serializable {
    /**
     * customData is set only through its setter; no constructor takes it.
     */
    private String id;
    private String type;
    private String customData;
    private Collection<Address> participants;
    private Message latestMessage;
    private long unreadMessageCount;

    public Conversation(String id,
                        String type,
                        Collection<Address> participants,
                        Message latestMessage,
                        long unreadMessageCount) {
        this.id = id;
        this.type = type;
        this.participants = participants;
        this.latestMessage = latestMessage;
        this.unreadMessageCount = unreadMessageCount;

    }

    /**
     * Leaves id and latestMessage null and unreadMessageCount 0.
     */
    public Conversation(Collection<Address> participants, String type) {
        this.type = type;
        this.participants = participants;
    }

    /**
     * Leaves unreadMessageCount 0 and customData null.
     */
    public Conversation(String converstionId, Collection<Address> participants, Message latestMessage, String type) {
        this.type = type;
        this.id = converstionId;
        this.participants = participants;
        this.latestMessage = latestMessage;
    }

    /**
     * The conversation id
     */
    public String getId() {
        return id;
    }

    /**
     * participants of the conversation
     * <p>
     * The participants is a collection of Address
     *
     * @see Address
     */
    public Collection<Address> getParticipants() {
        return participants;
    }

    /**
     * The latest message that was send to this conversation
     */
    public Message getLatestMessage() {
        return latestMessage;
    }

    /**
     * The number of unread messages in the conversation
     */
    public long getUnreadMessageCount() {
        return unreadMessageCount;
    }

    /**
     * The conversation type.
     */
    public String getType() {
        return type;
    }

    /**
     * Custom data set on the conversation. This is an optional data.
     */
    public String getCustomData() {
        return customData;
    }

    /**
     * Custom data set on the conversation. This is an optional data.
     */
    public void setCustomData(String customData) {
        this.customData = customData;
    }

    /**
     * Compares only id, latest message and unread count. Type, participants and custom data are
     * ignored, so conversations that differ only in participants are equal. The instanceof check
     * accepts any Conversation subclass.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Conversation)) {
            return false;
        }
        Conversation that = (Conversation) o;
        return unreadMessageCount == that.unreadMessageCount
               && Objects.equals(id, that.id)
               && Objects.equals(latestMessage, that.latestMessage);
    }

    /**
     * Hashes the same three fields as equals, so the two stay consistent.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, latestMessage, unreadMessageCount);
    }

}
