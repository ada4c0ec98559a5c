/*
 * Pairs an alias with an IP address string for one endpoint; the no-argument constructor leaves
 * both fields null.
 */
package com.privivio.sitaware.bm.admin.stc.ccm.settings;

public class CcmAddressConfiguration {

    private String addressAlias;
    private String ipAddress;

    public CcmAddressConfiguration() {
    }

    public CcmAddressConfiguration(String addressAlias, String ipAddress) {
        this.addressAlias = addressAlias;
        this.ipAddress = ipAddress;
    }

    public String getAddressAlias() {
        return addressAlias;
    }

    public String getIpAddress() {
        return ipAddress;
    }
}
