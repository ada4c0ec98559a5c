package com.privivio.sitaware.mobile.common.services.chat.api.sdk;

import com.privivio.sitaware.framework.service.utility.sdk.SDKDeprecated;
import com.privivio.sitaware.framework.service.utility.sdk.SDKProvidedService;
import com.privivio.sitaware.mobile.common.services.chat.client.model.AttachmentMeta;
import com.privivio.sitaware.mobile.common.services.chat.client.model.custom.attribute.CustomAttributeEntry;
import com.privivio.sitaware.mobile.common.services.chat.client.model.extension.MessageExtensionPoint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

/**
 * Deprecated and to be removed in a future version!
 * A chat message passed through the SDK.
 */
@SDKProvidedService
@SDKDeprecated(since = "3.3")
@Deprecated
public class MessageDto {
    private String type;
    private String text;
    private int priority;
    private boolean needsAck;
    /**
     * Both collections start empty and their setters ignore null, so these getters never return
     * null.
     */
    private Collection<AttachmentMeta> attachments = new ArrayList<>();
    private Collection <CustomAttributeEntry> customAttributeEntries = new ArrayList<>();
    private MessageExtensionPoint messageExtensionPoint;

    public MessageDto() {
    }

    /**
     * Sets the text in the {@link MessageDto} with a priority of 0. No attachments are present.
     * @param text The string containing the text.
     */
    public MessageDto(String text){
        // Type and extension point stay null and needsAck stays false.
        this.text = text;
        this.priority = 0;
    }

    /**
     * Sets the text, priority, type, acknowledgment flag, attachments, custom attributes and extension point
     * for this {@link MessageDto}
     * @param text The string containing the text.
     * @param priority The priority of the message.
     * @param type The type of the message.
     * @param needsAck Whether the message needs an acknowledgment.
     * @param attachments The attachment(s) present in the message.
     * @param customAttributeEntries Custom attributes added to the message.
     * @param messageExtensionPoint The message extension point of the message.
     */
    public MessageDto(String text, int priority, String type, boolean needsAck, Collection<AttachmentMeta> attachments,
                      Collection<CustomAttributeEntry> customAttributeEntries,
                      MessageExtensionPoint messageExtensionPoint){
        this.text = text;
        this.priority = priority;
        this.type = type;
        this.needsAck = needsAck;
        // Goes through the setters so a null collection keeps the empty default instead of being
        // stored.
        setAttachments(attachments);
        setCustomAttributes(customAttributeEntries);
        // Assigned directly, unlike in setMessageExtensionPoint, so null can be set here.
        this.messageExtensionPoint = messageExtensionPoint;
    }

    /**
     * Gets the type of the message.
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the type of the message.
     * @param type The type to be set for the message.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Gets the message text
     */
    public String getText() {
        return text;
    }

    /**
     * Sets the message text
     * @param text The string containing the text.
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * Gets the priority of the message.
     */
    public int getPriority() {
        return priority;
    }

    /**
     * Sets the priority of the message.
     * @param priority The priority of the message.
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Gets the attachment(s) in the message.
     */
    public Collection<AttachmentMeta> getAttachments() {
        return attachments;
    }

    /**
     * Sets the attachment(s) for the message.
     * @param attachments The attachments to be set for the message.
     */
    public void setAttachments(Collection<AttachmentMeta> attachments) {
        if(attachments != null){
            // The caller's collection is stored as given, so later changes by either side show up
            // in this message and in equals and hashCode.
            this.attachments = attachments;
        }
    }

    /**
     * Gets the custom attributes in the message.
     */
    public Collection<CustomAttributeEntry> getCustomAttributeEntries() {
        return customAttributeEntries;
    }

    /**
     * Sets the custom attributes of the message.
     * @param customAttributeEntries The custom attributes to be set for the message.
     */
    public void setCustomAttributes(Collection<CustomAttributeEntry> customAttributeEntries) {
        if(customAttributeEntries != null){
            this.customAttributeEntries = customAttributeEntries;
        }
    }

    /**
     * Gets the message extension point associated with the message.
     */

    public MessageExtensionPoint getMessageExtensionPoint() {
        return messageExtensionPoint;
    }

    /**
     * Sets the message extension point associated with the message.
     * @param messageExtensionPoint The message extension point to be set for the message.
     */
    public void setMessageExtensionPoint(MessageExtensionPoint messageExtensionPoint) {
        // Null is ignored, so once set, the extension point cannot be cleared through this setter.
        if(messageExtensionPoint != null) {
            this.messageExtensionPoint = messageExtensionPoint;
        }
    }


    /**
     * Flag used to determine if a message needs Acknowledge
     */
    public boolean getNeedsAck() {
        return this.needsAck;
    }

    /**
     * Flag used to set/change if a message needs Acknowledge
     * @param needsAck true if acknowledge
     */
    public void setNeedsAck(boolean needsAck) {
        this.needsAck = needsAck;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MessageDto that = (MessageDto) o;
        // All seven fields take part, matching hashCode. They are mutable, so changing a message
        // held in a hash-based collection breaks lookups of it.
        return priority == that.priority &&
                Objects.equals(type, that.type) &&
                Objects.equals(text, that.text) &&
                Objects.equals(needsAck, that.needsAck) &&
                Objects.equals(attachments, that.attachments) &&
                Objects.equals(customAttributeEntries, that.customAttributeEntries) &&
                Objects.equals(messageExtensionPoint, that.messageExtensionPoint);
    }

    @Override
    public int hashCode() {
        // Must use the same fields as equals so that equal messages hash alike.
        return Objects.hash(type, text, priority, attachments, needsAck, customAttributeEntries, messageExtensionPoint);
    }

    @Override
    public String toString() {
        return "MessageDto{" +
                "type='" + type + '\'' +
                ", text='" + text + '\'' +
                ", priority=" + priority +
                ", needsAck=" + needsAck +
                ", attachments=" + attachments +
                ", customAttributeEntries=" + customAttributeEntries +
                ", messageExtensionPoint=" + messageExtensionPoint +
                '}';
    }
}
