package com.privivio.sitaware.common.services.networkconfiguration.notification;

import java.io.Serializable;
import java.util.Objects;
import java.util.Set;

/**
 * POJO for JSON representation of a notification to tell which network adapters are currently activated.
 */
public class NetworkAdapterUpdate implements Serializable {
    private final Set<String> activeNetworkAdapters;

    /**
     * Constructor for NetworkAdapterUpdate.
     *
     * @param activeNetworkAdapters the set of currently activated network adapters
     */
    public NetworkAdapterUpdate(Set<String> activeNetworkAdapters) {
        // The set is stored as given, not copied, so later changes by the caller show through the
        // getter, equals and hashCode.
        this.activeNetworkAdapters = activeNetworkAdapters;
    }

    /**
     * Get set of currently activated network adapters.
     *
     * @return the set of activated network adapters
     */
    public Set<String> getActiveNetworkAdapters() {
        return activeNetworkAdapters;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        NetworkAdapterUpdate that = (NetworkAdapterUpdate) o;
        // Two updates are equal when their sets are equal. A null set equals only another null
        // set.
        return Objects.equals(activeNetworkAdapters, that.activeNetworkAdapters);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // The hash uses the same set as equals, so it changes if that set is mutated.
        return Objects.hash(activeNetworkAdapters);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "NetworkAdapterUpdate{" +
                "activeNetworkAdapters=" + activeNetworkAdapters +
                '}';
    }
}
