/*
 * Addresses a chat room by name, adding a static flag and an optional classification to Address.
 * The second constructor chooses the type string passed to Address from that flag, so a static
 * room gets "STATIC_CHAT_ROOM" and any other room gets "CHAT_ROOM".
 */
package com.privivio.sitaware.mobile.common.services.chat.client.model;

import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Address;

import java.util.Objects;

public class ChatRoomAddress extends Address {
    private boolean isStatic;
    /**
     * Null until setClassification is called.
     */
    private Integer classification;

    /**
     * isStatic stays false here, which matches the CHAT_ROOM type.
     */
    public ChatRoomAddress(String name) {
        super(name, "CHAT_ROOM");
    }

    public ChatRoomAddress(String name, boolean isStatic) {
        super(name, isStatic ? "STATIC_CHAT_ROOM" : "CHAT_ROOM");
        this.isStatic = isStatic;
    }

    public boolean getIsStatic() {
        return isStatic;
    }

    public Integer getClassification() {
        return classification;
    }

    public void setClassification(Integer classification) {
        this.classification = classification;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // The parent's equals runs first, so two rooms must also have matching Address fields
        // before their flags and classifications are compared.
        if (!super.equals(o)) {
            return false;
        }
        ChatRoomAddress that = (ChatRoomAddress) o;
        return isStatic == that.isStatic && Objects.equals(classification, that.classification);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), isStatic, classification);
    }

    @Override
    public String toString() {
        return "ChatRoomAddress{"
               + "isStatic=" + isStatic
               + ", classification=" + classification
               + "} " + super.toString();
    }
}
