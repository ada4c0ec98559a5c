/*
 * Broadcasts message events to the registered MessageChangeListeners, reading messages from a
 * ConversationStorage. The protected fire methods pass a conversation and a message to each
 * listener, and selection events read the selected conversation's messages from storage. A
 * listener added while storage has a current conversation is sent that conversation's messages at
 * once, so it does not wait for the next selection.
 */
package com.privivio.sitaware.bm.messaging.internal.controller;

import com.privivio.sitaware.bm.messaging.internal.model.ConversationImpl;
import com.privivio.sitaware.bm.messaging.internal.model.ConversationStorage;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessagesController {

    private final List<MessageChangeListener> messageChangeListeners = new CopyOnWriteArrayList<>();
    private final ConversationStorage storage;

    public MessagesController(ConversationStorage storage) {
        this.storage = storage;
    }

    protected void fireMessageAdded(ConversationImpl added, Message message) {
        for (MessageChangeListener listener : messageChangeListeners) {
            listener.messageAdded(added, message);
        }
    }

    /**
     * Storage is read once per listener, not once per event. A null selection sends each listener
     * a null conversation with an empty collection.
     */
    protected void fireNewConversationSelected(ConversationImpl selected) {
        for (MessageChangeListener listener : messageChangeListeners) {
            Collection<Message> messages = Collections.emptyList();
            if (selected != null) {
                messages = storage.getMessagesForConversation(selected);
            }
            listener.messagesLoaded(selected, messages);
        }
    }

    protected void fireMessageRemoved(ConversationImpl removed, Message message) {
        for (MessageChangeListener listener : messageChangeListeners) {
            listener.messageRemoved(removed, message);
        }
    }

    /**
     * A null listener is rejected with IllegalArgumentException. The replay happens after the
     * listener is added, and nothing is sent when storage has no current conversation.
     */
    public void addMessageChangeListener(MessageChangeListener l) {
        if (l == null) {
            throw new IllegalArgumentException("The listener is null");
        }
        messageChangeListeners.add(l);
        if (storage.getCurrentConversation() != null) {
            l.messagesLoaded(storage.getCurrentConversation(), storage.getMessagesForConversation(storage.getCurrentConversation()));
        }
    }

    public void removeMessageChangeListener(MessageChangeListener l) {
        if (l == null) {
            throw new IllegalArgumentException("The listener is null");
        }
        messageChangeListeners.remove(l);
    }
}
