/*
 * Holds a serializable description of an attachment plugin: a name and two flags fixed at
 * construction, plus a mutable count of available attachments set afterwards. Equality and hashing
 * use only the three constructor values, so instances differing only in count compare equal.
 */
package com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.plugin;

import java.io.Serializable;
import java.util.Objects;

public class AttachmentPluginInfo implements Serializable {

    private final String name;
    private final boolean isSelectable;
    private final boolean hasApplicationAttachments;
    /**
     * Not set by the constructor, so it starts at 0 until setAvailableAttachmentsSize is called.
     */
    private int availableAttachmentsSize;

    public AttachmentPluginInfo(String name, boolean isSelectable, boolean hasApplicationAttachments) {
        this.name = name;
        this.isSelectable = isSelectable;
        this.hasApplicationAttachments = hasApplicationAttachments;
    }

    public int getAvailableAttachmentsSize() {
        return this.availableAttachmentsSize;
    }

    public void setAvailableAttachmentsSize(int availableAttachmentsSize) {
        this.availableAttachmentsSize = availableAttachmentsSize;
    }

    public String getName() {
        return this.name;
    }

    public boolean getIsSelectable() {
        return this.isSelectable;
    }

    public boolean getHasApplicationAttachments() {
        return this.hasApplicationAttachments;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class comparison means a subclass instance is never equal to a plain instance.
        if (o == null || getClass() != o.getClass()) return false;
        AttachmentPluginInfo that = (AttachmentPluginInfo) o;
        // Objects.equals lets two null names match.
        return isSelectable == that.isSelectable && hasApplicationAttachments == that.hasApplicationAttachments && Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, isSelectable, hasApplicationAttachments);
    }
}
