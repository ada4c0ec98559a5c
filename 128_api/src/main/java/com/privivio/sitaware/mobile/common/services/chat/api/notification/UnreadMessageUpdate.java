package com.privivio.sitaware.mobile.common.services.chat.api.notification;

import com.privivio.sitaware.mobile.common.services.chat.client.model.Message;

import java.io.Serializable;
import java.util.Collection;

/**
 * Notification class for unread message notifications related to the chat notifications
 * (sending unread messages out)
 */
public class UnreadMessageUpdate implements Serializable {

    /**
     * The collection is kept and returned as given, with no copy or read-only wrapper, unlike
     * ChatNotification. A null value is returned as null.
     */
    private final Collection<Message> unreadMessages;

    /**
     * Constructor
     *
     * @param unreadMessages the unreadMessages
     */
    public UnreadMessageUpdate(Collection<Message> unreadMessages) {
        this.unreadMessages = unreadMessages;
    }

    /**
     * Returns the unread messages.
     *
     * @return the unread messages from the model
     */
    public Collection<Message> getUnreadMessages() {
        return unreadMessages;
    }
}
