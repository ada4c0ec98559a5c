/*
 * Callback interface for message changes: a full load of the messages of a selected conversation,
 * and single messages added to or removed from a conversation.
 */
package com.privivio.sitaware.bm.messaging.internal.controller;

import com.privivio.sitaware.bm.messaging.internal.model.ConversationImpl;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;

import java.util.Collection;

public interface MessageChangeListener {
    void messagesLoaded(ConversationImpl selectedConversation, Collection<Message> messages);
    void messageAdded(ConversationImpl conversation, Message message);
    void messageRemoved(ConversationImpl conversation, Message message);
}
