/*
 * Holds the discovery settings: a probe subnet identifier, a receive port, a probe interval and a
 * legacy port. Each is set in the constructor and can be replaced through its setter.
 */
package com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.settings;

public class DiscoveryConfiguration {

    private String discoveryProbeSubnetIdentifier;
    /**
     * Boxed so it can be null, as in DEFAULT. The setter takes an int, so once a value is set
     * through it, it can't go back to null.
     */
    private Integer discoveryReceivePort;
    private long discoveryProbeInterval;

    private Integer discoveryLegacyPort;

    /**
     * Subnet identifier and receive port are null, the interval is 10 and the legacy port is 9092.
     * This is one shared instance with public setters, so calling a setter on it changes what
     * every user of DEFAULT reads.
     */
    public static final DiscoveryConfiguration DEFAULT = new DiscoveryConfiguration(
            null,
            null,
            10,
            9092
    );

    public DiscoveryConfiguration(String discoveryProbeSubnetIdentifier,
                                  Integer discoveryReceivePort,
                                  long discoveryProbeInterval,
                                  Integer discoveryLegacyPort) {
        this.discoveryProbeSubnetIdentifier = discoveryProbeSubnetIdentifier;
        this.discoveryReceivePort = discoveryReceivePort;
        this.discoveryProbeInterval = discoveryProbeInterval;
        this.discoveryLegacyPort = discoveryLegacyPort;
    }

    public String getDiscoveryProbeSubnetIdentifier() {
        return discoveryProbeSubnetIdentifier;
    }

    public Integer getDiscoveryReceivePort() {
        return discoveryReceivePort;
    }

    public long getDiscoveryProbeInterval() {
        return discoveryProbeInterval;
    }

    public Integer getDiscoveryLegacyPort() {
        return discoveryLegacyPort;
    }

    public void setDiscoveryProbeSubnetIdentifier(String discoveryProbeSubnetIdentifier) {
        this.discoveryProbeSubnetIdentifier = discoveryProbeSubnetIdentifier;
    }

    public void setDiscoveryReceivePort(int discoveryReceivePort) {
        this.discoveryReceivePort = discoveryReceivePort;
    }

    public void setDiscoveryProbeInterval(long discoveryProbeInterval) {
        this.discoveryProbeInterval = discoveryProbeInterval;
    }

    public void setDiscoveryLegacyPort(Integer discoveryLegacyPort) {
        this.discoveryLegacyPort = discoveryLegacyPort;
    }
}
