package com.privivio.sitaware.mobile.common.services.chat.client.model.dto;

import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentMeta;

import java.util.Collection;
import java.util.Objects;

/**
 * Data Transfer Object that makes it easier to validate multiple meta data items at the same time.
 */
public class ValidateAttachmentsDto {

    /**
     * Has no default, so getMetaItems returns null until the setter is called.
     */
    private Collection<AttachmentMeta> metaItems;

    /**
     * Gets the attachment meta items.
     * @return attachment meta items.
     */
    public Collection<AttachmentMeta> getMetaItems() {
        return metaItems;
    }

    /**
     * Sets the attachment meta items.
     * @param metaItems attachment meta items.
     */
    public void setMetaItems(Collection<AttachmentMeta> metaItems) {
        this.metaItems = metaItems;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ValidateAttachmentsDto that = (ValidateAttachmentsDto) o;
        // Collection contents, and for lists their order, decide equality.
        return Objects.equals(metaItems, that.metaItems);
    }

    @Override
    public int hashCode() {
        return Objects.hash(metaItems);
    }
}
