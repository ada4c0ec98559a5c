/*
 * Wraps a collection of conversation ids whose messages are to be deleted, with equality and
 * hashing based only on that collection.
 */
package com.privivio.sitaware.mobile.common.services.chat.client.model.dto;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

/**
 * Data Transfer Object that makes it easier to delete the messages of multiple conversations
 */
public class DeleteConversationMessagesDto {

    private Collection<String> conversationIds;

    public DeleteConversationMessagesDto() {
        // Starts with an empty mutable list, so a new instance returns a collection that can be
        // added to; only setConversationIds(null) makes the getter return null.
        conversationIds = new ArrayList<>();
    }

    public Collection<String> getConversationIds() {
        return conversationIds;
    }

    public void setConversationIds(Collection<String> conversationIds) {
        this.conversationIds = conversationIds;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        DeleteConversationMessagesDto that = (DeleteConversationMessagesDto) o;
        return Objects.equals(conversationIds, that.conversationIds);
    }

    @Override
    public int hashCode() {
        return Objects.hash(conversationIds);
    }
}
