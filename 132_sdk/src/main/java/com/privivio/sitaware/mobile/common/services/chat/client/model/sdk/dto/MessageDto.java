/*
 * Carries a chat message as plain data: type, text, an integer priority, an acknowledgement flag,
 * attachment metadata, custom attribute entries and an optional MessageExtensionPoint chain. The
 * two collections start as empty ArrayLists and their setters ignore null, so their getters never
 * return null. The extension point starts null and likewise cannot be set back to null once set.
 * Equality and hashing cover every field.
 */
package com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.dto;

import com.privivio.sitaware.framework.service.utility.sdk.SDKProvidedService;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentMeta;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.custom.attribute.CustomAttributeEntry;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.extension.MessageExtensionPoint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

@SDKProvidedService
public class MessageDto {

    private String type;
    private String text;
    private int priority;
    private boolean needsAck;
    private Collection<AttachmentMeta> attachments = new ArrayList<>();
    private Collection<CustomAttributeEntry> customAttributeEntries = new ArrayList<>();
    private MessageExtensionPoint messageExtensionPoint;


    public MessageDto() {
    }

    public MessageDto(String text){
        this.text = text;
        // Priority is 0 either way, as that is the int default; type stays null and needsAck
        // false.
        this.priority = 0;
    }

    public MessageDto(String text, int priority, String type, boolean needsAck,
                      Collection<AttachmentMeta> attachments, Collection<CustomAttributeEntry> customAttributeEntries,
                      MessageExtensionPoint messageExtensionPoint){
        this.text = text;
        this.priority = priority;
        this.type = type;
        this.needsAck = needsAck;
        // Goes through the setters so that a null collection argument keeps the empty default list
        // instead of storing null; the extension point, by contrast, is assigned directly and may
        // be null.
        setAttachments(attachments);
        setCustomAttributes(customAttributeEntries);
        this.messageExtensionPoint = messageExtensionPoint;
    }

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

    public int getPriority() { return priority; }

    public void setPriority(int priority) { this.priority = priority; }

    public Collection<AttachmentMeta> getAttachments() {
        return attachments;
    }

    /**
     * Stores the caller's collection itself, not a copy, so later changes by the caller show
     * through getAttachments and affect equals and hashCode; a null argument is ignored.
     */
    public void setAttachments(Collection<AttachmentMeta> attachments) {
        if(attachments != null)
            this.attachments = attachments;
    }

    public Collection<CustomAttributeEntry> getCustomAttributeEntries() { return customAttributeEntries; }

    /**
     * Same null rule and no-copy storage as setAttachments.
     */
    public void setCustomAttributes(Collection<CustomAttributeEntry> customAttributeEntries) {
        if(customAttributeEntries != null)
            this.customAttributeEntries = customAttributeEntries;
    }

    public MessageExtensionPoint getMessageExtensionPoint() {
        return messageExtensionPoint;
    }

    /**
     * A null argument leaves the current extension point in place, so this setter cannot clear it
     * once it is set.
     */
    public void setMessageExtensionPoint(MessageExtensionPoint messageExtensionPoint) {
        if (messageExtensionPoint != null)
            this.messageExtensionPoint = messageExtensionPoint;
    }

    public boolean getNeedsAck() {
        return needsAck;
    }

    public void setNeedsAck(boolean needsAck) {
        this.needsAck = needsAck;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MessageDto that = (MessageDto) o;
        // needsAck is compared through Objects.equals, which boxes both booleans and gives the
        // same result as ==. Collections are compared with their own equals, so the outcome
        // depends on the collection types held.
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
