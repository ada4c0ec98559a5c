/*
 * Pairs chat room metadata with a nullable flag for whether the password override capability may
 * be used, as a mutable bean with a convenience constructor.
 */
package com.privivio.sitaware.mobile.common.services.chat.client.model.dto;

import com.privivio.sitaware.mobile.common.services.chat.client.model.ChatRoomMeta;

import java.util.Objects;

public class VerifyAuthorizationDto {

    private ChatRoomMeta chatRoomMeta;
    /**
     * Boxed Boolean, so besides true and false it can be null, and equals treats null as different
     * from false.
     */
    private Boolean canUsePasswordOverrideCapability;

    public VerifyAuthorizationDto() {
    }

    public VerifyAuthorizationDto(ChatRoomMeta chatRoomMeta, Boolean canUsePasswordOverrideCapability) {
        this.chatRoomMeta = chatRoomMeta;
        this.canUsePasswordOverrideCapability = canUsePasswordOverrideCapability;
    }

    public ChatRoomMeta getChatRoomMeta() {
        return chatRoomMeta;
    }

    public void setChatRoomMeta(ChatRoomMeta chatRoomMeta) {
        this.chatRoomMeta = chatRoomMeta;
    }

    public Boolean getCanUsePasswordOverrideCapability() {
        return canUsePasswordOverrideCapability;
    }

    public void setCanUsePasswordOverrideCapability(Boolean canUsePasswordOverrideCapability) {
        this.canUsePasswordOverrideCapability = canUsePasswordOverrideCapability;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses instanceof rather than a class comparison, so an instance of a subclass can equal
        // an instance of this class; null fails the test and returns false.
        if (!(o instanceof VerifyAuthorizationDto)) return false;
        VerifyAuthorizationDto that = (VerifyAuthorizationDto) o;
        return Objects.equals(getChatRoomMeta(), that.getChatRoomMeta()) &&
                Objects.equals(getCanUsePasswordOverrideCapability(), that.getCanUsePasswordOverrideCapability());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getChatRoomMeta(), getCanUsePasswordOverrideCapability());
    }
}
