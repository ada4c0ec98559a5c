/*
 * Holds the link state network service parameters: five int values plus the network service id
 * passed to NetworkServiceConfiguration, read through getters, with no setters in this class.
 * DEFAULT_CFG supplies the built-in values. The no-argument constructor copies those values.
 * LINK_STATE_CONFIGURATION_SETTING_PARSER is the parser that NetworkServiceLinkStateSettings hands
 * to its setting builder for this type.
 */
package com.privivio.sitaware.bm.admin.stc.core.settings.protocol;

import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingParsers;

/**
 * LinkState network service specific settings
 */
public class NetworkServiceLinkStateConfiguration extends NetworkServiceConfiguration {

    /**
     * Built with the six-argument constructor because the no-argument one reads DEFAULT_CFG, which
     * is still null while this initializer runs. Defaults are service id "255", sending interval
     * LINK_STATE_SENDING_INTERVAL_SECONDS (30), 4 neighbors, 1 neighborhood bridge, a throttling
     * size threshold of 100 and a throttling interval of 60.
     */
    public static final transient NetworkServiceLinkStateConfiguration DEFAULT_CFG = new NetworkServiceLinkStateConfiguration(Integer.toString(255),
            ProtocolConstants.LINK_STATE_SENDING_INTERVAL_SECONDS,
            4,
            1,
            100,
            60);

    /**
     * Declared after DEFAULT_CFG; static fields initialize in textual order, and
     * NetworkServiceLinkStateSettings reads both through its builder.
     */
    public static final transient SettingParser<NetworkServiceLinkStateConfiguration> LINK_STATE_CONFIGURATION_SETTING_PARSER = new SettingParsers.
            GenericParserMultiString<>(NetworkServiceLinkStateConfiguration.class);

    private int sendingIntervalInSeconds;
    private int noOfNeighbors;
    private int noOfNeighborhoodBridges;
    private int networkSizeBeforeEnablingThrottling;
    private int throttlingIntervalInSeconds;

    /**
     * Stores every argument as given with no range checks, so zero or negative values pass through
     * unchanged.
     */
    public NetworkServiceLinkStateConfiguration(String networkServiceId,
                                                int sendingIntervalInSeconds,
                                                int noOfNeighbors,
                                                int noOfNeighborhoodBridges,
                                                int networkSizeBeforeEnablingThrottling,
                                                int throttlingIntervalInSeconds) {
        super(networkServiceId);
        this.sendingIntervalInSeconds = sendingIntervalInSeconds;
        this.noOfNeighbors = noOfNeighbors;
        this.noOfNeighborhoodBridges = noOfNeighborhoodBridges;
        this.networkSizeBeforeEnablingThrottling = networkSizeBeforeEnablingThrottling;
        this.throttlingIntervalInSeconds = throttlingIntervalInSeconds;
    }

    /**
     * Copies each value from DEFAULT_CFG, so an instance made this way carries exactly the default
     * values, including the "255" service id.
     */
    public NetworkServiceLinkStateConfiguration() {
        this(NetworkServiceLinkStateConfiguration.DEFAULT_CFG.getNetworkServiceId(),
                NetworkServiceLinkStateConfiguration.DEFAULT_CFG.getSendingIntervalInSeconds(),
                NetworkServiceLinkStateConfiguration.DEFAULT_CFG.getNoOfNeighbors(),
                NetworkServiceLinkStateConfiguration.DEFAULT_CFG.getNoOfNeighborhoodBridges(),
                NetworkServiceLinkStateConfiguration.DEFAULT_CFG.getNetworkSizeBeforeEnablingThrottling(),
                NetworkServiceLinkStateConfiguration.DEFAULT_CFG.getThrottlingIntervalInSeconds());
    }

    public int getSendingIntervalInSeconds() {
        return sendingIntervalInSeconds;
    }

    public int getNoOfNeighbors() {
        return noOfNeighbors;
    }

    public int getNoOfNeighborhoodBridges() {
        return noOfNeighborhoodBridges;
    }

    public int getNetworkSizeBeforeEnablingThrottling() {
        return networkSizeBeforeEnablingThrottling;
    }

    public int getThrottlingIntervalInSeconds() {
        return throttlingIntervalInSeconds;
    }
}
