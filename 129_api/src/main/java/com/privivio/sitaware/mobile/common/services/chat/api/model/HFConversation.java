package com.privivio.sitaware.mobile.common.services.chat.api.model;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.privivio.sitaware.mobile.common.services.chat.client.model.Conversation;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Address;

import java.util.Collection;
import java.util.Objects;

/**
 * Conversation with a socket name custom data part added.
 * The custom data is further used to store the name of the HF socket used by this conversation.
 */
public class HFConversation extends Conversation {

    private String socketName;

    /**
     * Create a new HF conversation object.
     */
    public HFConversation(String conversationId, Collection<Address> participants, HFMessage textMessage, String type) {
        // The socket name starts null. The inherited custom data stays as the superclass set it
        // until setSocketName is called.
        super(conversationId, participants, textMessage, type);
    }

    /**
     * Set the name of the HF socket for this conversation.
     *
     * @param socketName Socket name used for this conversation
     */
    public void setSocketName(String socketName) {
        this.socketName = socketName;
        // Replaces all the custom data with {"socketName":...}, so any other custom data on the
        // conversation is lost.
        setCustomData(generateCustomData());
    }

    private String generateCustomData() {
        try {
            return new ObjectMapper().writeValueAsString(new HFSocketNameData(socketName));
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("Unable to serialize hfSocketNameData to JSON", e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        if (!super.equals(o))
            return false;
        HFConversation that = (HFConversation) o;
        // The socket name counts toward equality on top of the inherited fields.
        return Objects.equals(socketName, that.socketName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), socketName);
    }
}
