/*
 * Builds hub client configurations by adding a hub server address to the shared builder settings.
 */
package com.privivio.sitaware.bm.admin.stc.subnet.settings.socket;

public class UdpSocketHubClientConfigBuilder extends UdpSocketConfigBuilder<UdpSocketHubClientConfigBuilder, UdpSocketHubClientConfiguration> {
    /**
     * Stays null unless set, and the built configuration's getBroadcastAddress then throws
     * IllegalStateException.
     */
    private String hubServerAddress;

    @Override
    protected UdpSocketHubClientConfigBuilder getThis() {
        return this;
    }

    public UdpSocketHubClientConfigBuilder hubServerAddress(String hubServerAddress) {
        this.hubServerAddress = hubServerAddress;
        return this;
    }

    @Override
    public UdpSocketHubClientConfiguration build() {
        return new UdpSocketHubClientConfiguration(socketConfigId, port, mtuSize, 
                mtuSizeSet, bandWidth, hubServerAddress, subnetIdentifier, 
                active, linkStateNodesExpiryTimeInSeconds, burstIntervalInSeconds, linkLatency, filterLocalhost);
    }
}
