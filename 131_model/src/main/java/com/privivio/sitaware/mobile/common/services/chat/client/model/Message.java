package com.privivio.sitaware.mobile.common.services.chat.client.model;

import com.fasterxml.jackson.annotation.JsonRawValue;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Address;
import com.privivio.sitaware.mobile.common.services.chat.client.model.util.ToJsonStringDeserializer;

import java.io.Serializable;
import java.util.Collection;
import java.util.Objects;

/**
 * The main interface Message class.
 */
public abstract class Message implements Serializable {
    /**
     * Filled from getClassType() in the constructor, so the concrete class name is stored as data
     * alongside the other fields.
     */
    private String classType;

    /**
     * The id of the message
     */
    private String id;

    /**
     * Represents the text or the path/name of a file from which the raw text can be read.
     *
     * @see TextMessage
     */
    private String text;

    /**
     * The type of the message.
     */
    private String type;

    /**
     * The conversation id that the message belongs to
     */
    private String conversationId;

    /**
     * The unique key of the message (may be null)
     */
    private String messageKey;

    /**
     * Custom data set in the message. This is an optional data. Is in JSON format
     */
    @JsonDeserialize(using = ToJsonStringDeserializer.class)
    @JsonRawValue
    private String customData;

    /**
     * The priority of the message
     */
    private int priority;

    /**
     * The send time of the message
     */
    private long sendTime;

    /**
     * The receivers of the message
     */
    private Collection<Address> receivers;

    /**
     * The sender of the message.
     */
    private Address sender;

    /**
     * The classification of the message
     */
    private Integer classification;

    /**
     * Leaves classType and every other field null or zero. Only the other constructor fills
     * classType.
     */
    public Message() {
    }

    /**
     * getClassType() is a virtual call made during construction, so subclass overrides run before
     * their own fields are initialized and must not read them.
     */
    public Message(String id, Address sender, Collection<Address> receivers, String text, String type, long sendTime, int priority, Integer classification) {
        this.classType = getClassType();
        this.id = id;
        this.text = text;
        this.type = type;
        this.priority = priority;
        this.sendTime = sendTime;
        this.receivers = receivers;
        this.sender = sender;
        this.classification = classification;
    }

    /**
     * The name of the concrete message class.
     */
    public abstract String getClassType();

    /**
     * The message id.
     */
    public String getId() {
        return id;
    }

    /**
     * Setters replace values without checks, so id and the other fields may be set to null.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * The message text.
     */
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * The message type.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The id of the Conversation in which the message is transmitted in.
     */
    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    /**
     * The message key of the message.
     */
    public String getMessageKey() {
        return messageKey;
    }

    public void setMessageKey(String messageKey) {
        this.messageKey = messageKey;
    }

    /**
     * Custom data of the message in JSON format.
     */
    public String getCustomData() {
        return customData;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

    /**
     * The priority of the message.
     */
    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * The time of the sending operation.
     */
    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    /**
     * Addresses of to whom the message was destined.
     */
    public Collection<Address> getReceivers() {
        return receivers;
    }

    public void setReceivers(Collection<Address> receivers) {
        this.receivers = receivers;
    }

    /**
     * The Address of the sender of this message.
     */
    public Address getSender() {
        return sender;
    }

    public void setSender(Address sender) {
        this.sender = sender;
    }

    /**
     * Classification for this message.
     */
    public Integer getClassification() {
        return classification;
    }

    public void setClassification(Integer classification) {
        this.classification = classification;
    }

    /**
     * Requires the exact same class and compares every field, including classType, conversation
     * id, message key and custom data.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Message message = (Message) o;
        return priority == message.priority
               && sendTime == message.sendTime
               && Objects.equals(classType, message.classType)
               && Objects.equals(id, message.id)
               && Objects.equals(text, message.text)
               && Objects.equals(type, message.type)
               && Objects.equals(conversationId, message.conversationId)
               && Objects.equals(messageKey, message.messageKey)
               && Objects.equals(customData, message.customData)
               && Objects.equals(receivers, message.receivers)
               && Objects.equals(sender, message.sender)
               && Objects.equals(classification, message.classification);
    }

    /**
     * Hashes the same twelve fields that equals compares.
     */
    @Override
    public int hashCode() {
        return Objects.hash(
                classType,
                id,
                text,
                type,
                conversationId,
                messageKey,
                customData,
                priority, sendTime,
                receivers,
                sender,
                classification
        );
    }

    /**
     * Puts the full text and custom data into the output.
     */
    @Override
    public String toString() {
        return "Message{"
               + "classType='" + classType + '\''
               + ", id='" + id + '\''
               + ", text='" + text + '\''
               + ", type='" + type + '\''
               + ", conversationId='" + conversationId + '\''
               + ", messageKey='" + messageKey + '\''
               + ", customData='" + customData + '\''
               + ", priority=" + priority
               + ", sendTime=" + sendTime
               + ", receivers=" + receivers
               + ", sender=" + sender
               + ", classification=" + classification + '}';
    }
}
