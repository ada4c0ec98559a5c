/*
 * Gathers what is needed to send one message into a conversation: ids, type, text, a custom data
 * JSON string, priority, acknowledgement flag, classification, sender, participants, attachments,
 * custom attributes and an extension point. It has no explicit constructor, so every field starts
 * at its Java default: null references, priority 0 and needsAck false. Three collection getters
 * substitute an empty list for null, while equals, hashCode and toString read the raw fields.
 */
package com.privivio.sitaware.mobile.common.services.chat.client.model.dto;

import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Address;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Attachment;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.custom.attribute.CustomAttributeEntry;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.extension.MessageExtensionPoint;

import java.util.Collection;
import java.util.Collections;
import java.util.Objects;

public class SendMessageDto {
    private String conversationId;
    private String messageType;
    private String messageText;
    /**
     * Stored exactly as passed to setCustomDataJson; nothing here parses or checks that it is
     * JSON.
     */
    private String customDataJson;
    private int priority;
    private boolean needsAck;
    /**
     * Boxed, so an unset classification stays null and is distinct from 0.
     */
    private Integer classification;
    private Address sender;
    private Collection<Address> participants;
    private Collection<Attachment> attachments;
    private Collection<CustomAttributeEntry> customAttributeEntries;
    private MessageExtensionPoint messageExtensionPoint;

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public String getCustomDataJson() {
        return customDataJson;
    }

    public void setCustomDataJson(String customData) {
        this.customDataJson = customData;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public boolean getNeedsAck() {
        return needsAck;
    }

    public void setNeedsAck(boolean needsAck) {
        this.needsAck = needsAck;
    }

    public Integer getClassification() {
        return classification;
    }

    public void setClassification(Integer classification) {
        this.classification = classification;
    }

    public Address getSender() {
        return sender;
    }

    public void setSender(Address sender) {
        this.sender = sender;
    }

    public Collection<Address> getParticipants() {
        if (participants == null) {
            // Replaces a null field with Collections.emptyList(), which is immutable: adding to
            // the returned collection throws UnsupportedOperationException, so callers that need
            // to grow it must first pass a mutable collection to setParticipants. The replacement
            // is stored, so later calls return the same instance.
            participants = Collections.emptyList();
        }

        return participants;
    }

    public void setParticipants(Collection<Address> participants) {
        this.participants = participants;
    }

    public Collection<Attachment> getAttachments() {
        if (attachments == null) {
            // Same null-to-immutable-empty-list replacement as getParticipants; call
            // setAttachments with a mutable collection before adding.
            attachments = Collections.emptyList();
        }
        return attachments;
    }

    public void setAttachments(Collection<Attachment> attachments) {
        this.attachments = attachments;
    }

    public Collection<CustomAttributeEntry> getCustomAttributeEntries() {
        if (customAttributeEntries == null) {
            // Same defaulting as the other collection getters; setCustomAttributeEntries(null)
            // restores the null state until the next call.
            customAttributeEntries = Collections.emptyList();
        }
        return customAttributeEntries;
    }

    public void setCustomAttributeEntries(Collection<CustomAttributeEntry> customAttributeEntries) {
        this.customAttributeEntries = customAttributeEntries;
    }

    public MessageExtensionPoint getMessageExtensionPoint() {
        return messageExtensionPoint;
    }

    public void setMessageExtensionPoint(MessageExtensionPoint messageExtensionPoint) {
        this.messageExtensionPoint = messageExtensionPoint;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SendMessageDto that = (SendMessageDto) o;
        // Compares the raw fields, not the getters, so a collection that was never read is still
        // null and does not equal an empty one. For example, if getParticipants() was called on
        // one instance but not the other, the two compare unequal until the second one is read
        // too. The getClass check keeps subclasses from matching.
        return priority == that.priority && needsAck == that.needsAck && Objects.equals(conversationId, that.conversationId) &&
                Objects.equals(messageType, that.messageType) && Objects.equals(messageText, that.messageText) &&
                Objects.equals(customDataJson, that.customDataJson) && Objects.equals(classification, that.classification) &&
                Objects.equals(sender, that.sender) && Objects.equals(participants, that.participants) &&
                Objects.equals(attachments, that.attachments) &&
                Objects.equals(customAttributeEntries, that.customAttributeEntries) &&
                Objects.equals(messageExtensionPoint, that.messageExtensionPoint);
    }

    @Override
    public int hashCode() {
        // Built from the same fields as equals, so it also changes when a defaulting getter
        // replaces a null collection.
        return Objects.hash(conversationId, messageType, messageText, customDataJson, priority, needsAck, classification,
                            sender, participants, attachments, customAttributeEntries, messageExtensionPoint);
    }

    @Override
    public String toString() {
        // Includes the message text and custom data JSON verbatim, so the whole payload appears
        // wherever this object is printed.
        return "SendMessageDto{" +
                "conversationId='" + conversationId + '\'' +
                ", messageType='" + messageType + '\'' +
                ", messageText='" + messageText + '\'' +
                ", customDataJson='" + customDataJson + '\'' +
                ", priority=" + priority +
                ", needsAck=" + needsAck +
                ", classification=" + classification +
                ", sender=" + sender +
                ", participants=" + participants +
                ", attachments=" + attachments +
                ", customAttributeEntries=" + customAttributeEntries +
                ", messageExtensionPoint=" + messageExtensionPoint +
                '}';
    }
}
