/*
 * Mutable bean that describes an attachment by its key, sender, recipients, size, send time and
 * status. Equality and hash use the key alone, so two objects with the same key but a different
 * status or size count as one in a set or as a map key. Changing the key after the object has been
 * put into a hash collection makes it unfindable there.
 */
package com.privivio.sitaware.mobile.common.services.chat.api.model;

import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Address;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentStatus;

import java.util.Collection;
import java.util.Objects;

/**
 * An attachment of a received HF message whose content has not been transferred. Two are equal when their keys are.
 */
public class UnavailableAttachment {

    private String key;
    private Address sender;
    private Collection<Address> recipients;
    private long size;
    private long sendTime;
    private AttachmentStatus status;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Address getSender() {
        return sender;
    }

    public void setSender(Address sender) {
        this.sender = sender;
    }

    public Collection<Address> getRecipients() {
        return recipients;
    }

    public void setRecipients(Collection<Address> recipients) {
        this.recipients = recipients;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public AttachmentStatus getStatus() {
        return status;
    }

    public void setStatus(AttachmentStatus status) {
        this.status = status;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Because getClass is compared, an instance of a subclass never equals an instance of this
        // class, even with the same key.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Two attachments whose keys are both null are equal.
        return Objects.equals(key, ((UnavailableAttachment) o).key);
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null key, which stays consistent with equals treating
        // null keys as equal.
        return Objects.hashCode(key);
    }
}
