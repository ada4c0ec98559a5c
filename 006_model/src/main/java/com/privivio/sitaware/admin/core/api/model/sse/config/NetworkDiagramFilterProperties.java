/*
 * Holds a named filter for a network diagram: the network it belongs to, its own id, and the
 * subnets it hides.
 */
package com.privivio.sitaware.admin.core.api.model.sse.config;

import java.util.Collection;
import java.util.UUID;

public class NetworkDiagramFilterProperties {
    private UUID stcNetworkId;
    private UUID id;
    private String name;
    private Collection<UUID> hiddenSubnets;

    public NetworkDiagramFilterProperties() { }

    /**
     * Keeps the given collection itself rather than a copy, so later changes made through either
     * reference are seen by both.
     */
    public NetworkDiagramFilterProperties(UUID stcNetworkId, UUID id, String name, Collection<UUID> hiddenSubnets) {
        this.stcNetworkId = stcNetworkId;
        this.id = id;
        this.name = name;
        this.hiddenSubnets = hiddenSubnets;
    }

    public UUID getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Collection<UUID> getHiddenSubnets() {
        return hiddenSubnets;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(UUID id) {
        this.id = id;
    }

    public void setHiddenSubnets(Collection<UUID> hiddenSubnets) {
        this.hiddenSubnets = hiddenSubnets;
    }

    /**
     * Needs hiddenSubnets set first: after the no-argument constructor it is null and this throws
     * NullPointerException; whether duplicates are kept depends on the collection passed in.
     */
    public void addHiddenSubnet(UUID subnetId) {
        hiddenSubnets.add(subnetId);
    }

    /**
     * Same precondition as addHiddenSubnet; removing an id that is absent leaves the collection
     * unchanged.
     */
    public void removeHiddenSubnet(UUID subnetId) {
        hiddenSubnets.remove(subnetId);
    }

    public UUID getStcNetworkId() { return stcNetworkId; }

    public void setStcNetworkId(UUID stcNetworkId) { this.stcNetworkId = stcNetworkId; }
}
