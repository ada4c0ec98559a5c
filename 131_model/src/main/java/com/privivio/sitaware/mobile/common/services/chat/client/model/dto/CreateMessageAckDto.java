/*
 * Carries the id of one message to acknowledge, and compares, hashes and prints by that id only.
 */
package com.privivio.sitaware.mobile.common.services.chat.client.model.dto;

import java.util.Objects;

/**
 * Request to acknowledge the message with the given id.
 */
public class CreateMessageAckDto {

    private String messageId;

    /**
     * The id stays null until setMessageId is called, so two acknowledgements built empty compare
     * equal.
     */
    public CreateMessageAckDto() {
    }

    public CreateMessageAckDto(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CreateMessageAckDto that = (CreateMessageAckDto) o;
        // Objects.equals lets a null id equal another null id instead of throwing.
        return Objects.equals(messageId, that.messageId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(messageId);
    }

    @Override
    public String toString() {
        // The id is printed without quotes, so a null id and the string null look the same.
        return "CreateMessageAckDto{" + "messageId=" + messageId + '}';
    }
}
