/*
 * Second link of the extension chain, holding a nullable Integer classification and an optional
 * MessageExtensionPoint3 next to opaque extra data. Equality and hashing cover all three fields
 * and recurse into the next link.
 */
package com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.extension;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class MessageExtensionPoint2 implements Serializable {
    private byte[] extraData;
    private Integer classification;
    private MessageExtensionPoint3 extension;

    public byte[] getExtraData() {
        return extraData;
    }

    public void setExtraData(byte[] value) {
        this.extraData = value;
    }

    public Integer getClassification() {
        return classification;
    }

    /**
     * The value is a boxed Integer, so equals and hashCode keep null apart from 0.
     */
    public void setClassification(Integer value) {
        this.classification = value;
    }

    public MessageExtensionPoint3 getExtension() {
        return extension;
    }

    public void setExtension(MessageExtensionPoint3 value) {
        this.extension = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MessageExtensionPoint2 that = (MessageExtensionPoint2) o;
        return Arrays.equals(extraData, that.extraData) &&
                Objects.equals(classification, that.classification) &&
                Objects.equals(extension, that.extension);
    }

    @Override
    public int hashCode() {
        // The array's content hash goes into Objects.hash as one boxed value, so two instances
        // with equal byte contents hash alike.
        return Objects.hash(Arrays.hashCode(extraData), classification, extension);
    }
}
