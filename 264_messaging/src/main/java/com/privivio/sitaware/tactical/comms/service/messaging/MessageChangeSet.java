package com.privivio.sitaware.tactical.comms.service.messaging;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;

import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Contains messages along with a token corresponding to the messages in the change set.
 *
 * @deprecated Replaced by {@link MessageChangeSetV2}
 */
@Deprecated
@JapiAnnotations.SDKUsersImplement
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MessageChangeSet", propOrder = {
    "token",
    "messages"})
public class MessageChangeSet {

    private static final long serialVersionUID = 100L;
    
    /**
     * The messages that haven been received since the given change token. Cannot be null.
     */
    @XmlElement(name = "Messages", required = true, nillable = false)
    protected Collection<Message> messages;
    
    /**
     * The change token associated with this change set. Cannot be null or negative.
     */
    @XmlElement(name = "Token", required = true, nillable = false)
    protected long token;
    
    /**
     * Empty constructor.
     */
    public MessageChangeSet() {
        // Leaves messages null and token 0 until JAXB or the setters fill the fields.
        super();
    }
    
    /**
     * Creates a new MessageChangeSet.
     *
     * @param token the last received change token
     * @param messages the messages that have changed
     * @throws NullPointerException if messages is null
     * @throws IllegalArgumentException if token is negative
     */
    public MessageChangeSet(long token, Collection<Message> messages) {
        super();
        
        // Messages are checked before the token, so when both are invalid a NullPointerException
        // is thrown.
        if (messages == null) {
            throw new NullPointerException("messages may no be null");
        }
        
        if (token < 0) {
            throw new IllegalArgumentException("token may not be negative");
        }

        // Stored by reference. Later changes to the caller's collection show through getMessages.
        this.messages = messages;
        this.token = token;
    }
    
    /**
     * Get the change token associated with this change set.
     *
     * @return the change token
     */
    public long getToken() {
        return token;
    }

    /**
     * Sets the change token.
     * @param token the change token to set
     */
    public void setToken(long token) {
        // Unlike the constructor, there is no range check here, so a negative token is stored as
        // given.
        this.token = token;
    }

    /**
     * Get collection of messages that has been received since the last received token.
     *
     * @return the messages that have changed
     */
    public Collection<Message> getMessages() {
        return messages;
    }

    /**
     * Sets the messages.
     * @param messages the messages
     */
    public void setMessages(Collection<Message> messages) {
        // Null is accepted here. Only the constructor enforces non-null messages.
        this.messages = messages;
    }

}
