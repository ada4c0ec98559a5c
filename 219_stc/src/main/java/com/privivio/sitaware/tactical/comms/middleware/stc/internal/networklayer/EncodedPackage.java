package com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService.StcCompatibilityVersion;

import java.util.List;

/**
 * Immutable DTO containing a list of decoded {@link NetworkServiceData} objects as well as the {@link StcCompatibilityVersion}
 * extracted from the datagram header.
 */
public class EncodedPackage {
    private final List<NetworkServiceData> services;
    private final StcCompatibilityVersion version;

    /**
     * Ctr.
     * @param data The decoded things
     * @param version The protocol revision number.
     */
    public EncodedPackage(List<NetworkServiceData> data, StcCompatibilityVersion version) {
        // Null list or version is rejected with IllegalArgumentException; the list itself is kept
        // by reference, not copied.
        if (data == null) {
            throw new IllegalArgumentException("Data is null");
        } else if (version == null) {
            throw new IllegalArgumentException("Compatibility version is null");
        }
        this.services = data;
        this.version = version;
    }

    public StcCompatibilityVersion getVersion() {
        return version;
    }

    public List<NetworkServiceData> getServices() {
        return services;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        
        final EncodedPackage other = (EncodedPackage) obj;
        
        if (!services.equals(other.services)) { 
            return false;
        }
        
        return (version == other.version);
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, so equal packages share a hash.
        return 31 * services.hashCode() + version.hashCode();
    }
}
