/*
 * Holds the multicast group, subnet mask and port for one Harris Falcon2 position driver, plus the
 * common fields inherited from HarrisPositionConfig, and supplies the parsers that
 * HarrisSaSettings.MULTICAST_ARR uses to read an array of them.
 */
package com.privivio.sitaware.bm.admin.stc.sensor.harris.sa.config.settings;

import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingParsers;

/**
 * Configuration settings for Harris Falcon2 using MULTICAST
 */
public class HarrisMulticastPositionConfig extends HarrisPositionConfig {

    public static final transient SettingParser<HarrisMulticastPositionConfig> PARSER
            = new SettingParsers.GenericParserMultiString<>(HarrisMulticastPositionConfig.class);
    public static final transient SettingParser<HarrisMulticastPositionConfig[]> ARR_PARSER
            = new SettingParsers.ArrayParserMultiString<>(HarrisMulticastPositionConfig.class, PARSER);

    /**
     * Defaults to 23011; the group address and subnet mask have no default and stay null unless
     * given.
     */
    private int port = 23011;
    private String multicastGroupAddress;
    private String subnetMask;

    /**
     * Constructor for setting.
     */
    public HarrisMulticastPositionConfig() {
    }

    /**
     * Takes an Integer so that a null port keeps the 23011 default. The group and mask are copied
     * as given, null included, and the common fields keep the base class defaults.
     */
    public HarrisMulticastPositionConfig(Integer port, String multicastGroupAddress, String subnetMask) {
        this.port = port != null ? port : this.port;
        this.multicastGroupAddress = multicastGroupAddress;
        this.subnetMask = subnetMask;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getMulticastGroupAddress() {
        return multicastGroupAddress;
    }

    public void setMulticastGroupAddress(String multicastGroupAddress) {
        this.multicastGroupAddress = multicastGroupAddress;
    }

    public String getSubnetMask() {
        return subnetMask;
    }

    public void setSubnetMask(String subnetMask) {
        this.subnetMask = subnetMask;
    }

    @Override
    public String toString() {
        // Appends the base class text so that the shared fields also appear in the output.
        return "HarrisUdpMulticastPositionConfig{"
                + "port=" + port
                + ", multicastGroupAddress='" + multicastGroupAddress + '\''
                + ", subnetMask='" + subnetMask + '\''
                + "} " + super.toString();

    }
}
