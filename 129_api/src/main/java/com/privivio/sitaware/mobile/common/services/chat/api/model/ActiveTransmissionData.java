/*
 * Immutable record of one conversation's HF activity: the address, the conversation id, and
 * whether it is currently sending or receiving package data. The constructor sets all four fields
 * once and only getters expose them. equals, hashCode and toString each cover all four, so two
 * instances match only when the address, the id and both flags match.
 */
package com.privivio.sitaware.mobile.common.services.chat.api.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * Contains the active transmission data.
 */
public class ActiveTransmissionData implements Serializable {

    private final HFAddress hfAddress;
    private final Long conversationId;
    // True if the conversation referenced by conversationId is actively sending package data over HF
    private final Boolean sending;
    // True if the conversation referenced by conversationId is actively receiving package data over HF
    private final Boolean receiving;

    /**
     * Values are stored as given. The flags are boxed, so either may be null, and getSending or
     * getReceiving then return null; unboxing that into a boolean throws a NullPointerException.
     */
    public ActiveTransmissionData(HFAddress hfAddress, Long conversationId, Boolean sending, Boolean receiving) {
        this.hfAddress = hfAddress;
        this.conversationId = conversationId;
        this.sending = sending;
        this.receiving = receiving;
    }

    public HFAddress getHfAddress() {
        return hfAddress;
    }

    public Long getConversationId() {
        return conversationId;
    }

    public Boolean getSending() {
        return sending;
    }

    public Boolean getReceiving() {
        return receiving;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        ActiveTransmissionData that = (ActiveTransmissionData) o;
        // HFAddress equality compares socket names as well as the base address, so two records for
        // the same name on different sockets are not equal.
        return Objects.equals(hfAddress, that.hfAddress) && Objects.equals(conversationId, that.conversationId) && Objects.equals(sending, that.sending) && Objects.equals(receiving, that.receiving);
    }

    @Override
    public int hashCode() {
        return Objects.hash(hfAddress, conversationId, sending, receiving);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ActiveTransmissionData{");
        sb.append("callSign='").append(hfAddress).append('\'');
        sb.append(", conversationId='").append(conversationId).append('\'');
        sb.append(", sending=").append(sending);
        sb.append(", receiving=").append(receiving);
        sb.append('}');
        return sb.toString();
    }
}
