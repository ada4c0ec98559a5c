/*
 * Builds hub server configurations by adding a clients TTL to the shared builder settings.
 */
package com.privivio.sitaware.bm.admin.stc.subnet.settings.socket;

public class UdpSocketHubServerConfigBuilder extends UdpSocketConfigBuilder<UdpSocketHubServerConfigBuilder, UdpSocketHubServerConfiguration>{
    /**
     * Starts from the hub server DEFAULT's TTL.
     */
    private int clientsTtl = UdpSocketHubServerConfiguration.DEFAULT.getClientsTTL();

    public UdpSocketHubServerConfigBuilder clientsTTL(int ttl) {
        this.clientsTtl = ttl;
        return this;
    }

    @Override
    protected UdpSocketHubServerConfigBuilder getThis() {
        return this;
    }
    
    @Override
    public UdpSocketHubServerConfiguration build() {
        // Arguments are positional, and many are ints: subnet follows port and TTL precedes
        // active, so reordering them mismatches silently.
        return new UdpSocketHubServerConfiguration(socketConfigId, port, subnetIdentifier, mtuSize, 
            mtuSizeSet, bandWidth, clientsTtl, active, linkStateNodesExpiryTimeInSeconds, burstIntervalInSeconds,
            linkLatency, filterLocalhost);
    }
}
