package com.privivio.sitaware.mobile.common.services.chat.api.notification;

import com.privivio.sitaware.mobile.common.services.chat.client.model.Conversation;

import java.io.Serializable;
import java.util.Collection;

/**
 * Notification class for notifications related to the conversation model
 */
public class ConversationUpdate extends ChatNotification<Conversation> implements Serializable {

    /**
     * Leaves added, updated and deleted null, so every inherited getter throws
     * NullPointerException on an instance built this way.
     */
    public ConversationUpdate() {

    }

    /**
     * Constructor
     *
     * @param added   the added conversations
     * @param updated the updated conversations
     * @param deleted the deleted conversations
     */
    public ConversationUpdate(Collection<Conversation> added, Collection<Conversation> updated, Collection<String> deleted) {
        super(added, updated, deleted);
    }

}
