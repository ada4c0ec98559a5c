package com.privivio.sitaware.mobile.common.services.chat.client.model;

import com.privivio.sitaware.mobile.common.framework.classification.model.SecurityClassification;

import java.io.Serializable;

/**
 * Metadata for a chat room.
 */
public class ChatRoomMeta implements Serializable {
    /**
     * Only inputPassword can change after construction. There is no equals override, so instances
     * compare by identity.
     */
    private String name;
    private String participants;
    private boolean joined;
    private boolean expired;
    private SecurityClassification classification;
    private boolean isStatic;
    private boolean isPasswordProtected;
    private String inputPassword;

    public ChatRoomMeta() {

    }

    /**
     * Leaves classification null and the static and password-protected flags false.
     */
    public ChatRoomMeta(String name, String participants, boolean joined, boolean expired) {
        this.name = name;
        this.participants = participants;
        this.joined = joined;
        this.expired = expired;
    }

    /**
     * Sets the basic fields through the four-argument constructor first, then the extra ones.
     */
    public ChatRoomMeta(
            String name,
            String participants,
            boolean joined,
            boolean expired,
            SecurityClassification classification,
            boolean isStatic,
            boolean isPasswordProtected
    ) {
        this(name, participants, joined, expired);
        this.classification = classification;
        this.isStatic = isStatic;
        this.isPasswordProtected = isPasswordProtected;
    }

    /**
     * Name of the chat room
     */
    public String getName() {
        return name;
    }

    /**
     * Participants in the chat room
     */
    public String getParticipants() {
        return participants;
    }

    /**
     * Indicate if own local opperator is joined in the chat room
     */
    public Boolean getJoined() {
        // Boxed from a primitive field, so it is never null. The same holds for the other Boolean
        // getters here.
        return joined;
    }

    /**
     * Indicate if the chat room is expired (read only)
     */
    public Boolean getExpired() {
        return expired;
    }

    /**
     * Classification of the chat room
     */
    public SecurityClassification getClassification() {
        return classification;
    }

    /**
     * Indicate if the chat room is static.
     */
    public Boolean getIsStatic() {
        return isStatic;
    }

    /**
     * Indicate if the chat rooms is password protected.
     */
    public Boolean getIsPasswordProtected() {
        return isPasswordProtected;
    }

    /**
     * Input password for a password protected chat room.
     */
    public String getInputPassword() {
        return inputPassword;
    }

    public void setInputPassword(String password) {
        this.inputPassword = password;
    }

    /**
     * Lists only name, participants, joined, expired and classification. The static flag, the
     * password flag and inputPassword do not appear.
     */
    @Override
    public String toString() {
        return "ChatRoomMeta{"
               + "name='" + name + '\''
               + ", participants='" + participants + '\''
               + ", joined=" + joined
               + ", expired=" + expired
               + ", classification='" + classification + '\''
               + '}';
    }
}
