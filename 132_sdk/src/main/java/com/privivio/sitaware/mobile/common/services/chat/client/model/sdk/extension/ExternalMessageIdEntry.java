/*
 * Holds one external message id as raw bytes, with a type string, opaque extra data and a further
 * ExtensionPoint. The plain getters and setters store and return the arrays themselves without
 * copying.
 */
package com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.extension;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class ExternalMessageIdEntry implements Serializable {
    private byte[] extraData;
    private String type;
    private byte[] id;
    private ExtensionPoint extension;

    public byte[] getExtraData() {
        return extraData;
    }

    public void setExtraData(byte[] value) {
        this.extraData = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public byte[] getId() {
        return id;
    }

    public void setId(byte[] value) {
        this.id = value;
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
        ExternalMessageIdEntry that = (ExternalMessageIdEntry) o;
        // Byte arrays are compared by content with Arrays.equals rather than by reference, and
        // hashCode uses Arrays.hashCode so equal contents give equal hashes. Changing an array's
        // contents after the entry is put in a hash-based collection changes its hash.
        return Arrays.equals(extraData, that.extraData) &&
                Objects.equals(type, that.type) &&
                Arrays.equals(id, that.id) &&
                Objects.equals(extension, that.extension);
    }

    @Override
    public int hashCode() {
        return Objects.hash(Arrays.hashCode(extraData), type, Arrays.hashCode(id), extension);
    }
}
