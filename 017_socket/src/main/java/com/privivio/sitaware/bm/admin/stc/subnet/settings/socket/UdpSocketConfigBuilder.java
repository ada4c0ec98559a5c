/*
 * Collects UDP socket settings through chained setter calls, each field starting from a default,
 * and leaves it to a subclass to turn them into one configuration object in build. The self type
 * T, returned by getThis, keeps every chained call typed as the concrete builder, so subclass-only
 * setters stay reachable after inherited ones.
 */
package com.privivio.sitaware.bm.admin.stc.subnet.settings.socket;

@SuppressWarnings({"PMD.AssignmentInOperand", "PMD.DataflowAnomalyAnalysis"})
public abstract class UdpSocketConfigBuilder<T extends UdpSocketConfigBuilder<T, U>, U extends UdpSocketConfigurationBase> {
    // Start values are read from the base DEFAULT instance when the builder is created, so a build
    // with no setter calls mirrors those defaults.
    protected String socketConfigId = UdpSocketConfigurationBase.DEFAULT.getSocketId();
    
    protected int port = UdpSocketConfigurationBase.DEFAULT.getPort();

    protected int mtuSize = UdpSocketConfigurationBase.DEFAULT.getMtuSize();
    
    protected boolean mtuSizeSet = UdpSocketConfigurationBase.DEFAULT.shouldOverwriteMtu();

    protected int bandWidth = UdpSocketConfigurationBase.DEFAULT.getBandwidth();

    protected boolean active = UdpSocketConfigurationBase.DEFAULT.isActive();

    protected int linkStateNodesExpiryTimeInSeconds = UdpSocketConfigurationBase.DEFAULT.getLinkStateNodesExpiryTimeInSeconds();
    
    protected int burstIntervalInSeconds = UdpSocketConfigurationBase.DEFAULT.getBurstIntervalInSeconds();

    protected int linkLatency = UdpSocketConfigurationBase.DEFAULT.getLinkLatency();

    // Unlike the fields above, the subnet and localhost filter defaults come from the hub server
    // configuration's DEFAULT.
    protected String subnetIdentifier = UdpSocketHubServerConfiguration.DEFAULT.getSubnetIdentifier();

    protected boolean filterLocalhost = UdpSocketHubServerConfiguration.DEFAULT.isFilterLocalhost();

    public T socketConfigId(String socketConfigId) {
        this.socketConfigId = socketConfigId;
        return getThis();
    }
    
    public T port(int port) {
        this.port = port;
        return getThis();
    }

    // Giving a size also sets mtuSizeSet, so an explicit size is always flagged to overwrite.
    public T mtuSize(int mtuSize) {
        this.mtuSize = mtuSize;
        this.mtuSizeSet = true;
        return getThis();
    }

    public T bandwidth(int bandwidth) {
        this.bandWidth = bandwidth;
        return getThis();
    }

    public T active(boolean active) {
        this.active = active;
        return getThis();
    }
    
    public T linkStateNodesExpiryTimeInSeconds(int linkStateNodesExpiryTimeInSeconds) {
        this.linkStateNodesExpiryTimeInSeconds = linkStateNodesExpiryTimeInSeconds;
        return getThis();
    }
    
    public T burstIntervalInSeconds(int burstIntervalInSeconds) {
        this.burstIntervalInSeconds = burstIntervalInSeconds;
        return getThis();
    }
    
    public T linkLatencyMs(final Integer linkLatencyMs) {
        // A null argument falls back to 50, not to the start value taken from DEFAULT.
        this.linkLatency = linkLatencyMs != null ? linkLatencyMs : 50;
        return getThis();
    }

    public T filterLocalHost(final Boolean filterLocalhost) {
        // A null argument falls back to true.
        this.filterLocalhost = filterLocalhost != null ? filterLocalhost : true;
        return getThis();
    }
    
    public T subnetIdentifier(String subnetIdentifier) {
        this.subnetIdentifier = subnetIdentifier;
        return getThis();
    }
    
    // Subclasses return this; it lets the shared setters return the concrete builder type.
    protected abstract T getThis();
    
    public abstract U build();
}
