package com.privivio.sitaware.mobile.desktop.framework.stc.internal.client.notification;

import java.io.Serializable;

/**
 * Wrapper class for encapsulating what data is required to connect to the
 * mobile server.
 */
public class StcConfiguration implements Serializable {
    /**
     * Serializable with final fields; the no-arg constructor leaves a null address and localHost
     * false.
     */
    private final String ipAddress;
    private final boolean localHost;

    /**
     * Empty constructor, used for REST requests.
     */
    public StcConfiguration() {
        this.ipAddress = null;
        this.localHost = false;
    }

    /**
     * Creates an StcConfiguration with the IP Address and whether it is running on localhost
     *
     * @param ipAddress valid host IP Address
     * @param localHost whether the STC is running on localhost
     */
    public StcConfiguration(String ipAddress, boolean localHost) {
        // localHost is supplied by the caller. StcNotificationProvider derives it from the address
        // via StcManagerUtil.
        this.ipAddress = ipAddress;
        this.localHost = localHost;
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
     * Get whether the STC is running on localhost
     *
     * @return True if the STC is running on localhost
     */
    public boolean isLocalHost() {
        return localHost;
    }
}
