/*
 * Last link of the extension chain: opaque extra data, a holder of external message id entries and
 * a further ExtensionPoint. Equality compares all three fields, the array by content.
 */
package com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.extension;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class MessageExtensionPoint3 implements Serializable {
    private byte[] extraData;
    private ArrayOfExternalMessageIds externalMessageIds;
    private ExtensionPoint extension;

    public byte[] getExtraData() {
        return extraData;
    }

    public void setExtraData(byte[] value) {
        this.extraData = value;
    }

    public ArrayOfExternalMessageIds getExternalMessageIds() {
        return externalMessageIds;
    }

    public void setExternalMessageIds(ArrayOfExternalMessageIds value) {
        this.externalMessageIds = value;
    }

    public ExtensionPoint getExtension() {
        return extension;
    }

    public void setExtension(ExtensionPoint value) {
        this.extension = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MessageExtensionPoint3 that = (MessageExtensionPoint3) o;
        return Arrays.equals(extraData, that.extraData) &&
                Objects.equals(externalMessageIds, that.externalMessageIds) &&
                Objects.equals(extension, that.extension);
    }

    @Override
    public int hashCode() {
        // Combines the hash of the two object fields with the array's content hash. With all three
        // null, Objects.hash(null, null) is 961 and Arrays.hashCode(null) is 0, giving 31 * 961 =
        // 29791. Overflow wraps silently as int arithmetic.
        return 31 * Objects.hash(externalMessageIds, extension) + Arrays.hashCode(extraData);
    }
}
