package com.privivio.sitaware.mobile.common.services.chat.client.model;

import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Address;

import java.util.Collection;

/**
 * Conversation between two {@link Address}es
 */
public class PrivateConversation extends Conversation {

    /**
     * Constructor for PrivateConversation
     *
     * @param id id of the conversation
     * @param participants participants in the conversation
     * @param latestMessage the latest message
     * @param unreadMessageCount unread message count
     */
    public PrivateConversation(String id, Collection<Address> participants, Message latestMessage, long unreadMessageCount) {
        // The second superclass argument is always the literal "DEFAULT", so callers of this
        // constructor cannot choose that value.
        super(id, "DEFAULT", participants, latestMessage, unreadMessageCount);
    }

}
