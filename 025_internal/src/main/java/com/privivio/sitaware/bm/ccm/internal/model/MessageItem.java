package com.privivio.sitaware.bm.ccm.internal.model;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Model class for holding all information on a message. This class is observable and provides ways to add
 * and remove listeners. If changes are made to underlying values, all listeners will be notified through
 * the function "modelChanged(...)".
 */
public class MessageItem extends ModelBase<MessageItem> implements Cloneable, ModelBase.ModelChangeListener<AttachmentItem> {

    private String messageKey;
    private String sender;
    private String messageType;
    private List<String> receivers = new LinkedList<>();
    private Date sendTime;
    private Date expirationTime;
    private boolean confirmRead;
    private String subject;
    private String messageText;
    private List<AttachmentItem> attachments = new LinkedList<>();

    private boolean selected = false;
    private Map<String, String> customAttributes;

    /**
     * Any change on an attachment this item listens to is passed on as a change of the whole
     * message, so message listeners also see attachment edits.
     */
    @Override
    public void modelChanged(AttachmentItem modelObj, Object... params) {
        fireModelChanged(this);
    }

    @Override
    public void addListener(ModelChangeListener<MessageItem> listener) {
        // Every registered listener is notified here, not only the new one, so the new listener
        // gets the current state right away.
        super.addListener(listener);
        fireModelChanged(this);
    }

    public String getMessageKey() {
        return messageKey;
    }

    public void setMessageKey(String messageKey) {
        this.messageKey = messageKey;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String recipient) {
        this.sender = recipient;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    /**
     * Read-only view over the stored list, so later changes to a list passed to setReceivers still
     * show through here.
     */
    public List<String> getReceivers() {
        return Collections.unmodifiableList(receivers);
    }

    public void setReceivers(List<String> receivers) {
        // The caller's list is stored as given.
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

    /**
     * Listening moves from the old items to the new ones before the field is replaced, so items
     * that leave the message stop forwarding their changes. A null list is accepted and leaves
     * nothing to listen to.
     */
    public void setAttachments(List<AttachmentItem> attachmentItems) {

        // Remove us as a listener from the current items
        if (attachments != null) {
            for (AttachmentItem item : attachments) {
                item.removeListener(this);
            }
        }

        // Add us as a listener to the new items
        if (attachmentItems != null) {
            for (AttachmentItem item : attachmentItems) {
                item.addListener(this);
            }
        }

        this.attachments = attachmentItems;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Map<String, String> getCustomAttributes() {
        // Null when no attributes were set; otherwise a read-only view of the copy made in
        // setCustomAttributes.
        return (customAttributes != null) ? Collections.unmodifiableMap(customAttributes) : null;
    }

    public void setCustomAttributes(Map<String, String> customAttributes) {
        // Copied so later changes to the caller's map do not reach this item.
        this.customAttributes = (customAttributes != null) ? new HashMap<>(customAttributes) : null;
    }

    @Override
    public MessageItem clone() throws CloneNotSupportedException {

        // All fields are shallow-copied first, except the listeners, which start empty; the lists,
        // dates and map are replaced below so the clone shares none of them with this item.
        MessageItem cloned = (MessageItem) super.clone();

        // Clone the attachments (note that we don't pass 'this' as listener - we're passing all changes on cloned
        // attachment to the listeners of the cloned message.
        if (attachments != null) {
            List<AttachmentItem> attachmentItems = new LinkedList<>();
            for (AttachmentItem attachmentItem : attachments) {
                AttachmentItem attachmentItemClone = (AttachmentItem) attachmentItem.clone();
                attachmentItems.add(attachmentItemClone);
            }
            // Going through the setter registers the clone on each copied attachment.
            cloned.setAttachments(attachmentItems);
        }

        // Clone MessageItem.receivers
        if (receivers != null) {
            cloned.setReceivers(new LinkedList<>(receivers));
        }

        // Clone MessageItem.expirationTime
        cloned.setExpirationTime(expirationTime != null ? (Date) expirationTime.clone() : null);

        // Clone MessageItem.sendTime
        cloned.setSendTime(sendTime != null ? (Date) sendTime.clone() : null);

        // Clone MessageItem.customAttributes
        if (customAttributes != null) {
            cloned.setCustomAttributes(new HashMap<>(customAttributes));
        }

        return cloned;
    }
}
