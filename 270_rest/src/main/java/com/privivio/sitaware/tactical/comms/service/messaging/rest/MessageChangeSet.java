/*
 * Pairs a collection of messages with a long token. The checking constructor refuses a null
 * collection or a negative token. The no-argument constructor and the setters apply no such
 * checks.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.rest;

import com.privivio.sitaware.tactical.comms.service.messaging.model.rest.Message;

import java.util.Collection;

/**
 * Messages received since a token, with the token to ask from next time.
 */
public class MessageChangeSet {

    protected Collection<Message> messages;

    protected long token;

    public MessageChangeSet() {
    }

    /**
     * Both checks run before any field is set, so nothing is stored when one fails. For example,
     * token -1 throws IllegalArgumentException, while token 0 is accepted.
     */
    public MessageChangeSet(long token, Collection<Message> messages) {
        if (messages == null) {
            throw new NullPointerException("messages may no be null");
        }
        if (token < 0) {
            throw new IllegalArgumentException("token may not be negative");
        }
        this.messages = messages;
        this.token = token;
    }

    public long getToken() {
        return token;
    }

    public void setToken(long token) {
        this.token = token;
    }

    public Collection<Message> getMessages() {
        return messages;
    }

    public void setMessages(Collection<Message> messages) {
        this.messages = messages;
    }
}
