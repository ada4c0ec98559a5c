package com.privivio.sitaware.mobile.desktop.framework.stc.internal.client.notification;

/**
 * Wrapper class for FrontLine specific configuration data.
 */
public class FlConfiguration {
    /**
     * All fields are final, so an instance cannot change once built.
     */
    private final String ipAddress;
    private final boolean autoConnectAfterInterval;
    private final int autoConnectIntervalInSeconds;

    /**
     * Empty constructor, used for REST requests.
     */
    public FlConfiguration() {
        // No-arg defaults: no address, auto-connect off and a zero-second interval.
        this.ipAddress = null;
        this.autoConnectAfterInterval = false;
        this.autoConnectIntervalInSeconds = 0;
    }

    /**
     * Creates an FlConfiguration for use with frontline
     *
     * @param ipAddress The IP Address of the STC
     * @param autoConnectAfterInterval Whether to automatically connect after an interval
     * @param autoConnectIntervalInSeconds The interval in seconds after which to automatically connect
     */
    public FlConfiguration(String ipAddress, boolean autoConnectAfterInterval, int autoConnectIntervalInSeconds) {
        // ipAddress may be null when STC_IP is unset. A localhost setting arrives here already
        // replaced by the loopback address.
        this.ipAddress = ipAddress;
        this.autoConnectAfterInterval = autoConnectAfterInterval;
        this.autoConnectIntervalInSeconds = autoConnectIntervalInSeconds;
    }

    /**
     * Get the IP address of the STC
     *
     * @return The IP address of the STC
     */
    public String getIpAddress() {
        return ipAddress;
    }

    /**
     * Get whether to automatically connect after an interval
     *
     * @return True if auto connect after interval is enabled, false if disabled
     */
    public boolean isAutoConnectAfterInterval() {
        return autoConnectAfterInterval;
    }

    /**
     * Get the interval in seconds after which to automatically connect
     *
     * @return The interval in seconds after which to automatically connect
     */
    public int getAutoConnectIntervalInSeconds() {
        return autoConnectIntervalInSeconds;
    }
}
