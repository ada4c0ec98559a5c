/*
 * Pairs a network service id with a network id as one value key; both parts are required non-null,
 * and equality and hashing cover both.
 */
package com.privivio.sitaware.bm.admin.stc.core.settings.protocol;

/**
 * Unique key network service id and network id
 */
public class NsNetworkId {

    private final String networkServiceId;

    private final String networkId;

    /**
     * Rejecting null for either part lets equals and hashCode call methods on the fields without
     * null checks.
     */
    public NsNetworkId(String networkServiceId, String networkId) {

        if (networkServiceId == null) {
            throw new IllegalArgumentException("Network Service Id may not be null");
        }

        if (networkId == null) {
            throw new IllegalArgumentException("Network Id may not be null");
        }

        this.networkServiceId = networkServiceId;
        this.networkId = networkId;
    }

    public String getNetworkServiceId() {
        return networkServiceId;
    }

    public String getNetworkId() {
        return networkId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain
        // NsNetworkId.
        if (o == null || getClass() != o.getClass()) return false;

        NsNetworkId that = (NsNetworkId) o;

        if (!networkServiceId.equals(that.networkServiceId)) return false;
        return networkId.equals(that.networkId);

    }

    @Override
    public int hashCode() {
        // Example: ns "a" and nw "b" give 31 * 97 + 98 = 3105.
        int result = networkServiceId.hashCode();
        result = 31 * result + networkId.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "NsNetworkId{" +
                "ns: '" + networkServiceId + '\'' +
                ", nw: '" + networkId + '\'' +
                '}';
    }
}
