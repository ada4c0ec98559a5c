/*
 * Describes one status provider for display: its id, its label and whether it reports an error,
 * compared and hashed by all three fields.
 */
package com.privivio.sitaware.mobile.common.services.systemstatus.service;

import java.io.Serializable;
import java.util.Objects;

/**
 * A system status provider, as the web UI gets it.
 */
public class SystemStatusProviderInfo implements Serializable {
    /**
     * Key of the provider; the loader test expects it to be the id carried in the descriptor's
     * path, such as radio.
     */
    private String providerId;
    private String displayName;
    private boolean error;

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass test keeps subclass instances unequal to this class.
        if (o == null || getClass() != o.getClass()) return false;
        SystemStatusProviderInfo that = (SystemStatusProviderInfo) o;
        return error == that.error && Objects.equals(providerId, that.providerId) && Objects.equals(displayName, that.displayName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(providerId, displayName, error);
    }
}
