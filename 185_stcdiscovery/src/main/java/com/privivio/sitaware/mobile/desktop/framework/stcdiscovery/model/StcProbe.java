package com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.model;

/**
 * A probe for a SitAware Stc. This is used from a client to get the host information (ip and port) from a SitAware Stc.
 */
public class StcProbe {

    private final String ownIp;
    private final String ownPort;

    /**
     * Both values go verbatim into the probe's reply-to address as "ip:port".
     */
    public StcProbe(String ownIp, String ownPort) {
        this.ownIp = ownIp;
        this.ownPort = ownPort;
    }

    public String getOwnIp() {
        return ownIp;
    }

    public String getOwnPort() {
        return ownPort;
    }
}
