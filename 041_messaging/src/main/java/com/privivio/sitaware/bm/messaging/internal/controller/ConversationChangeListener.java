package com.privivio.sitaware.bm.messaging.internal.controller;

import com.privivio.sitaware.bm.messaging.provider.Conversation;

import java.util.Collection;

/**
 * The ConversationChangeListener is used to get updates about changes to conversations
 */
public interface ConversationChangeListener {
    /**
     * Called when all conversations in the model are loaded
     * @param conversations The loaded conversations
     */
    void conversationsLoaded(Collection<Conversation> conversations);

    /**
     * Called when a new conversation has been added to the model
     * @param conversation The added conversation
     */
    void conversationAdded(Conversation conversation);

    /**
     * Called when a conversation has been removed from the model
     * @param conversation The removed conversation
     */
    void conversationRemoved(Conversation conversation);

    /**
     * Called when an existing conversation has been updated in the model
     * @param conversation The updated conversation
     */
    void conversationUpdated(Conversation conversation);
}
