/*
 * Pairs an FFT user's UUID with a short data extension key so the pair acts as one value-based
 * key; equals and hashCode both use the two fields and treat null the same way, which keeps them
 * consistent for hash maps and sets.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v1;

import com.privivio.sitaware.framework.utility.DontObfuscateClass;

import java.io.Serializable;
import java.util.UUID;

/**
 * Key identifying a user data extension by user ID and data extension key.
 */
@DontObfuscateClass
public class UserDataExtensionKey implements Serializable {

    /** The user ID of the associated FFT user */
    private UUID userId;

    /** Data extension key associated with the data extension */
    private Short dataExtensionKey;

    /**
     * Leaves both fields null until the setters fill them in. Changing a field while the key sits
     * in a hash-based collection changes its hash code, so the collection can no longer find it.
     */
    public UserDataExtensionKey() {

    }

    public UserDataExtensionKey(UUID userId, Short dataExtensionKey) {
        this.userId = userId;
        this.dataExtensionKey = dataExtensionKey;
    }

    public UUID getUserId() {
        return userId;
    }

    public void setUserId(UUID userId) {
        this.userId = userId;
    }

    public Short getDataExtensionKey() {
        return dataExtensionKey;
    }

    public void setDataExtensionKey(Short dataExtensionKey) {
        this.dataExtensionKey = dataExtensionKey;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserDataExtensionKey that = (UserDataExtensionKey) o;

        if (userId != null ? !userId.equals(that.userId) : that.userId != null) return false;
        return dataExtensionKey != null ? dataExtensionKey.equals(that.dataExtensionKey) : that.dataExtensionKey == null;

    }

    @Override
    public int hashCode() {
        // A null field counts as 0, so a key with both fields null hashes to 0, and one with only
        // a user ID hashes to 31 times that UUID's hash.
        int result = userId != null ? userId.hashCode() : 0;
        result = 31 * result + (dataExtensionKey != null ? dataExtensionKey.hashCode() : 0);
        return result;
    }
}
