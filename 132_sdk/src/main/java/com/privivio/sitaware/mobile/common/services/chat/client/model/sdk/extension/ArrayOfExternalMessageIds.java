/*
 * Wraps a lazily created list of ExternalMessageIdEntry values; the getter returns the live list,
 * so callers add entries to it directly.
 */
package com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.extension;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ArrayOfExternalMessageIds implements Serializable {
    private List<ExternalMessageIdEntry> externalMessageIdEntries;

    public List<ExternalMessageIdEntry> getExternalMessageIdEntries(){
        if (externalMessageIdEntries == null)
            externalMessageIdEntries = new ArrayList<>();
        return externalMessageIdEntries;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ArrayOfExternalMessageIds that = (ArrayOfExternalMessageIds) o;
        // Compares the field itself, so an instance whose getter was never called (null) is not
        // equal to one whose getter created an empty list.
        return Objects.equals(externalMessageIdEntries, that.externalMessageIdEntries);
    }

    @Override
    public int hashCode() {
        return Objects.hash(externalMessageIdEntries);
    }
}
