package com.privivio.sitaware.bm.admin.stc.core.settings.protocol;

/**
 * Base holding only the network service id. The protected no-arg constructor leaves it null.
 */
public class NetworkServiceConfiguration {
    private String networkServiceId;

    /**
     * Gets the Network service id
     *
     * @return The Network service id
     */
    public String getNetworkServiceId() {
        return networkServiceId;
    }

    public NetworkServiceConfiguration(String networkServiceId) {
        this.networkServiceId = networkServiceId;
    }

    protected NetworkServiceConfiguration() {
    }
}
