/*
 * Forms the first link of a nested extension chain: opaque extra data, a messageOverride flag and
 * an optional MessageExtensionPoint2, which itself nests MessageExtensionPoint3. Equality and
 * hashing recurse through that chain, so two points are equal only if every level matches.
 */
package com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.extension;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class MessageExtensionPoint implements Serializable {
    private byte[] extraData;
    private boolean messageOverride;
    private MessageExtensionPoint2 extension;

    public byte[] getExtraData() {
        return extraData;
    }

    public void setExtraData(byte[] value) {
        this.extraData = value;
    }

    public boolean isMessageOverride() {
        return messageOverride;
    }

    public void setMessageOverride(boolean value) {
        this.messageOverride = value;
    }

    public MessageExtensionPoint2 getExtension() {
        return extension;
    }

    public void setExtension(MessageExtensionPoint2 value) {
        this.extension = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MessageExtensionPoint that = (MessageExtensionPoint) o;
        // extraData is compared by content; a null array equals only another null array, and
        // Arrays.hashCode maps null to 0.
        return Arrays.equals(extraData, that.extraData) &&
                Objects.equals(messageOverride, that.messageOverride) &&
                Objects.equals(extension, that.extension);
    }

    @Override
    public int hashCode() {
        return Objects.hash(Arrays.hashCode(extraData), messageOverride, extension);
    }
}
