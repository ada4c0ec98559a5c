/*
 * Holds one message's fields for display and editing, and tells listeners when its selected flag
 * changes. Calling setConfirmRead(true) attaches a receipt built from the current sender, so the
 * sender has to be set first. Custom attributes live in a map that also stores the originating
 * message key. clone() makes a separate copy of the attachments, receivers, dates and attribute
 * map.
 */
package com.privivio.sitaware.bm.messaging.internal.view;

import com.privivio.sitaware.bm.messaging.internal.message.MessageState;
import com.privivio.sitaware.bm.messaging.provider.ProviderAddress;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.PriorityType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Represents a message
 */
public class MessageItem extends ChangeableListItem implements Cloneable {

    private String messageKey;
    private String sender;
    private String messageType;
    /**
     * Starts as an empty list, but setReceivers stores whatever list it is given, without copying
     * it.
     */
    private List<String> receivers = new LinkedList<>();
    private Date sendTime;
    private Date expirationTime;
    private boolean confirmRead;
    private PriorityType priority;
    private String subject;
    private String messageText;
    private List<AttachmentItem> attachments = new LinkedList<>();
    private boolean draft;
    private boolean read;
    /**
     * Created only by setConfirmRead(true), and never cleared here.
     */
    private MessageReceipt receipt;
    /**
     * The only field whose change raises a change event.
     */
    private boolean selected = false;
    /**
     * Null until either setter runs; when setOriginatingMessageKey creates it, it is a Hashtable,
     * and when setCustomAttributes sets it, it is a HashMap copy.
     */
    private Map<String, String> customAttributes;
    private Integer classification;
    /**
     * Null until setProviderAddresses is called; after that it is an unmodifiable snapshot.
     */
    private List<ProviderAddress> providerAddresses;

    public String getMessageKey() {
        return messageKey;
    }

    public void setMessageKey(String messageKey) {
        this.messageKey = messageKey;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public List<String> getReceivers() {
        return Collections.unmodifiableList(receivers);
    }

    public void setReceivers(List<String> receivers) {
        this.receivers = receivers;
    }

    public Date getSendTime() {
        return sendTime;
    }

    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
    }

    public Date getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(Date expirationTime) {
        this.expirationTime = expirationTime;
    }

    public boolean isConfirmRead() {
        return confirmRead;
    }

    public void setConfirmRead(boolean confirmRead) {
        this.confirmRead = confirmRead;
        // The receipt captures the sender as it is at this moment, so a later setSender does not
        // update it. Passing false leaves any existing receipt in place.
        if (confirmRead) {
            setReceipt(new MessageReceipt(sender));
        }
    }

    public PriorityType getPriority() {
        return priority;
    }

    public void setPriority(PriorityType priority) {
        this.priority = priority;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public List<AttachmentItem> getAttachments() {
        return Collections.unmodifiableList(attachments);
    }

    public void setAttachments(List<AttachmentItem> attachmentItems) {
        attachments = attachmentItems;
    }

    public boolean hasAttachments() {
        return attachments != null && !attachments.isEmpty();
    }

    public MessageReceipt getReceipt() {
        return receipt;
    }

    private void setReceipt(MessageReceipt receipt) {
        this.receipt = receipt;
    }

    public boolean isDraft() {
        return draft;
    }

    public void setDraft(boolean draft) {
        this.draft = draft;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        // Compares before assigning, so setting the same value again fires no event.
        boolean fireEvent = this.selected != selected;
        this.selected = selected;
        if (fireEvent) {
            fireChangeEvent();
        }
    }

    public Integer getClassification() {
        return classification;
    }

    public void setClassification(Integer classification) {
        this.classification = classification;
    }

    public void setProviderAddresses(List<ProviderAddress> providerAddresses) {
        // Copies first, so later edits to the caller's list do not show through here.
        this.providerAddresses = Collections.unmodifiableList(new ArrayList<>(providerAddresses));
    }

    public List<ProviderAddress> getProviderAddresses() {
        return providerAddresses;
    }

    /**
     * Convenience method that composes message subject and body together.
     *
     * @return composed text
     */
    public String getComposedText() {
        // Example: subject "Status" and text "All clear" give "Status: All clear". A null or empty
        // subject leaves only the text.
        StringBuilder b = new StringBuilder();

        if (getSubject() != null && !getSubject().isEmpty()) {
            b.append(getSubject()).append(": ");
        }

        b.append(getMessageText());
        return b.toString();
    }

    public String getOriginatingMessageKey() {
        String key = null;
        if (customAttributes != null) {
            // Scans every entry for the exact key; returns null when there is no map or no such
            // entry.
            for (Map.Entry<String, String> customAttribute : customAttributes.entrySet()) {
                if (customAttribute.getKey().equals("OriginatingMessageKey")) {
                    key = customAttribute.getValue();
                    break;
                }
            }
        }

        return key;
    }

    public void setOriginatingMessageKey(String originatingMessageKey) {
        if (customAttributes == null) {
            // The map is created lazily so that messages without custom attributes keep a null
            // map.
            customAttributes = new Hashtable<>();
        }

        customAttributes.put("OriginatingMessageKey", originatingMessageKey);
    }

    public Map<String, String> getCustomAttributes() {
        // Returns a read-only view of the live map, or null when no attributes were set.
        return customAttributes != null ? Collections.unmodifiableMap(customAttributes) : null;
    }

    public void setCustomAttributes(Map<String, String> customAttributes) {
        // Stores a copy, so the caller's map and this message do not share later edits.
        this.customAttributes = customAttributes != null ? new HashMap<>(customAttributes) : null;
    }

    @Override
    public MessageItem clone() throws CloneNotSupportedException {
        // super.clone() copies every field by reference, so the steps below replace the mutable
        // ones with the clone's own copies.
        MessageItem cloned = (MessageItem) super.clone();

        if(attachments != null) {
            List<AttachmentItem> attachmentItems = new LinkedList<>();
            for(AttachmentItem attachmentItem : attachments) {
                // Each attachment is cloned too, so edits to an attachment on the copy do not
                // reach the original.
                AttachmentItem attachmentItemClone = attachmentItem.clone();
                attachmentItems.add(attachmentItemClone);
            }
            cloned.setAttachments(attachmentItems);
        }
        if(receivers != null) {
            cloned.setReceivers(new LinkedList<>(receivers));
        }
        cloned.setExpirationTime(expirationTime != null ? (Date) expirationTime.clone() : null);
        cloned.setSendTime(sendTime != null ? (Date) sendTime.clone() : null);
        if (customAttributes != null) {
            // setCustomAttributes copies this map again. The receipt and provider addresses are
            // still the same objects as in the original.
            cloned.setCustomAttributes(new HashMap<>(customAttributes));
        }

        return cloned;
    }

    public enum MessagePriority {
        ROUTINE, PRIORITY, IMMEDIATE, FLASH
    }

    public static class MessageReceipt {
        private final String sender;
        private Set<String> receivers;
        /**
         * Every new receipt starts as UNREAD.
         */
        private MessageState state = MessageState.UNREAD;

        public MessageReceipt(String sender) {
            this.sender = sender;
        }

        public MessageState getState() {
            return state;
        }

        public Set<String> getReceivers() {
            // Created on first access and then returned live, so callers add receivers straight
            // into this set.
            if (receivers == null) {
                receivers = new HashSet<>(5);
            }
            return receivers;
        }

        public void setState(MessageState status) {
            this.state = status;
        }

    }

}
