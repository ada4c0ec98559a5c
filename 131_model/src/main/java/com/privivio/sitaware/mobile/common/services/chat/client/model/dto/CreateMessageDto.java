package com.privivio.sitaware.mobile.common.services.chat.client.model.dto;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentMeta;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.custom.attribute.CustomAttributeEntry;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.extension.MessageExtensionPoint;
import com.privivio.sitaware.mobile.common.services.chat.client.model.util.ToJsonStringDeserializer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

/**
 * Describes one message to be sent to every conversation listed in conversationIds.
 */
public class CreateMessageDto {

    private String type;
    private String text;
    /**
     * Defaults to 0 when not set by the constructor or the setter.
     */
    private int priority;
    private boolean needsAck;
    /**
     * Stays null when not set, unlike the primitive priority.
     */
    private Integer classification;
    private Collection<String> conversationIds; //Conversations to send messages to
    private Collection<AttachmentMeta> attachments;
    private Collection<CustomAttributeEntry> customAttributeEntries;
    private MessageExtensionPoint messageExtensionPoint;

    /**
     * Jackson reads this field with ToJsonStringDeserializer instead of its default String
     * handling.
     */
    @JsonDeserialize(using = ToJsonStringDeserializer.class)
    private String customData;

    public CreateMessageDto() {}

    /**
     * Collections are stored by reference and not copied, so later changes made by the caller show
     * through.
     */
    public CreateMessageDto(String type, String text, int priority, boolean needsAck, Integer classification,
                      Collection<String> conversationIds, Collection<AttachmentMeta> attachments,
                      Collection<CustomAttributeEntry> customAttributeEntries, MessageExtensionPoint messageExtensionPoint,
                      String customData) {
        this.type = type;
        this.text = text;
        this.priority = priority;
        this.needsAck = needsAck;
        this.classification = classification;
        this.conversationIds = conversationIds;
        this.attachments = attachments;
        this.customAttributeEntries = customAttributeEntries;
        this.messageExtensionPoint = messageExtensionPoint;
        this.customData = customData;
    }

    /**
     * Gets the type of the chatroom message.
     * @return type of the message
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Gets the priority of the message.
     * @return the message priority
     */
    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /***
     * Returns if the chatroom message requires acknowledgement.
     * @return true if the message requires acknowledgement.
     */
    public boolean getNeedsAck() {
        return needsAck;
    }

    public void setNeedsAck(boolean needsAck) {
        this.needsAck = needsAck;
    }

    /**
     * Get the security classification of message.
     * @return security classification of message.
     */
    public Integer getClassification() {
        return classification;
    }

    public void setClassification(Integer classification) {
        this.classification = classification;
    }

    /**
     * Gets all the conversations the message will be sent to.
     * @return a collection of conversions the message will be sent to.
     */
    public Collection<String> getConversationIds() {
        // There is no default here, so this can return null. The other two collections get an
        // empty default.
        return conversationIds;
    }

    public void setConversationIds(Collection<String> conversationIds) {
        this.conversationIds = conversationIds;
    }

    /**
     * Gets any attachments to be included in the message.
     * @return a collection of attachments.
     */
    public Collection<AttachmentMeta> getAttachments() {
        // Unlike TextMessage, the default is a mutable ArrayList stored in the field. Elements a
        // caller adds to the returned collection are kept in the DTO.
        if(attachments == null) {
            attachments = new ArrayList<>();
        }
        return attachments;
    }

    public void setAttachments(Collection<AttachmentMeta> attachments) {
        this.attachments= attachments;
    }

    /**
     * Gets any custom attributes to be included in the message.
     * @return a collection of custom attributes.
     */
    public Collection<CustomAttributeEntry> getCustomAttributeEntries() {
        // Mutable default, as for attachments. The first call also changes what equals and
        // hashCode see.
        if(customAttributeEntries == null) {
            customAttributeEntries = new ArrayList<>();
        }
        return customAttributeEntries;
    }

    public void setCustomAttributeEntries(Collection<CustomAttributeEntry> customAttributeEntries) {
        this.customAttributeEntries = customAttributeEntries;
    }

    /**
     * Gets the extension point of the message.
     * @return the messages extension point.
     */
    public MessageExtensionPoint getMessageExtensionPoint() {
        return messageExtensionPoint;
    }

    public void setMessageExtensionPoint(MessageExtensionPoint messageExtensionPoint) {
        this.messageExtensionPoint = messageExtensionPoint;
    }

    /**
     * Gets any custom data included in the message.
     * @return custom data.
     */
    public String getCustomData() {
        return customData;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        CreateMessageDto that = (CreateMessageDto) o;
        // Fields are compared directly, so a null collection and an empty one differ until a
        // getter has replaced the null.
        return priority == that.priority && needsAck == that.needsAck && Objects.equals(type, that.type) &&
                Objects.equals(text, that.text) && Objects.equals(classification, that.classification) &&
                Objects.equals(conversationIds, that.conversationIds) &&
                Objects.equals(attachments, that.attachments) &&
                Objects.equals(customAttributeEntries, that.customAttributeEntries) &&
                Objects.equals(messageExtensionPoint, that.messageExtensionPoint) &&
                Objects.equals(customData, that.customData);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, text, priority, needsAck, classification, conversationIds, attachments,
                            customAttributeEntries, messageExtensionPoint, customData);
    }

    @Override
    public String toString() {
        // Prints the message text and customData in full.
        return "CreateMessageDto{" +
                "type='" + type + '\'' +
                ", text='" + text + '\'' +
                ", priority=" + priority +
                ", needsAck=" + needsAck +
                ", classification=" + classification +
                ", conversationIds=" + conversationIds +
                ", attachments=" + attachments +
                ", customAttributeEntries=" + customAttributeEntries +
                ", messageExtensionPoint=" + messageExtensionPoint +
                ", customData='" + customData + '\'' +
                '}';
    }
}
