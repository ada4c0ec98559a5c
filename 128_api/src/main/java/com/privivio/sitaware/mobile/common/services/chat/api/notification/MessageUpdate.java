package com.privivio.sitaware.mobile.common.services.chat.api.notification;

import com.privivio.sitaware.mobile.common.services.chat.client.model.Message;

import java.io.Serializable;
import java.util.Collection;

/**
 * Update class for notifications related to the message model
 */
public class MessageUpdate extends ChatNotification<Message> implements Serializable {

    /**
     * All three collections stay null here, and the inherited getters throw NullPointerException
     * when they wrap null.
     */
    public MessageUpdate() {

    }

    /**
     * Constructor
     *
     * @param added   the added messages
     * @param updated the updated messages
     * @param deleted the deleted messages
     */
    public MessageUpdate(Collection<Message> added, Collection<Message> updated, Collection<String> deleted) {
        super(added, updated, deleted);
    }

}
