package com.privivio.sitaware.bm.admin.stc.subnet.settings.socket;

/*
 * Builder for UdpSocketBroadcastConfiguration.
 */
public class UdpSocketBroadcastConfigBuilder extends UdpSocketConfigBuilder<UdpSocketBroadcastConfigBuilder, UdpSocketBroadcastConfiguration> {
    /**
     * Flag indicating whether this {@link UdpSocketBroadcastConfiguration} should be treated
     * as broadcast only.
     */
    protected boolean broadcastOnly = UdpSocketBroadcastConfiguration.DEFAULT.getBroadcastOnly();

    @Override
    protected UdpSocketBroadcastConfigBuilder getThis() {
        // Returns the concrete builder type so inherited setters can be chained.
        return this;
    }

    @Override
    public UdpSocketBroadcastConfiguration build() {
        // The argument order must match the UdpSocketBroadcastConfiguration constructor.
        return new UdpSocketBroadcastConfiguration(socketConfigId, port, subnetIdentifier, mtuSize, mtuSizeSet,
                bandWidth, active, linkStateNodesExpiryTimeInSeconds, burstIntervalInSeconds, linkLatency, filterLocalhost, broadcastOnly);
    }

    /**
     * Sets up a UDP over IP broadcast configuration to be used as a broadcast only transport.
     * @param broadcastOnly flag indicating whether this {@link UdpSocketBroadcastConfiguration} should be treated
     *                      as broadcast only; null is treated as false.
     * @return the builder.
     */
    public UdpSocketBroadcastConfigBuilder broadcastOnly(Boolean broadcastOnly) {
        // The null check comes first because unboxing a null Boolean throws NullPointerException.
        this.broadcastOnly = (broadcastOnly != null && (boolean) broadcastOnly);
        return this;
    }
}
