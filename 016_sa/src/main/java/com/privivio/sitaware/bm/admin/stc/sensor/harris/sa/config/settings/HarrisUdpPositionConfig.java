/*
 * Holds the UDP port and radio IP address for one Harris Falcon2 position driver on top of the
 * common HarrisPositionConfig fields, and supplies the parsers that HarrisSaSettings.UDP_ARR uses.
 */
package com.privivio.sitaware.bm.admin.stc.sensor.harris.sa.config.settings;

import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingParsers;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Configuration settings for Harris Falcon2 using UDP
 */
public class HarrisUdpPositionConfig extends HarrisPositionConfig {

    public static final transient SettingParser<HarrisUdpPositionConfig> PARSER
            = new SettingParsers.GenericParserMultiString<>(HarrisUdpPositionConfig.class);
    public static final transient SettingParser<HarrisUdpPositionConfig[]> ARR_PARSER
            = new SettingParsers.ArrayParserMultiString<>(HarrisUdpPositionConfig.class, PARSER);

    /**
     * Defaults to 10011, while radioIpAddress stays null unless it is set.
     */
    private int port = 10011;
    private String radioIpAddress = null;

    /**
     * Constructor used by SettingsParser.
     */
    public HarrisUdpPositionConfig() {
    }
    
    /**
     * A null port keeps 10011. The address string is stored unchecked and is only resolved later,
     * by getRadioAddress.
     */
    public HarrisUdpPositionConfig(Integer port, String radioIpAddress) {
        this.port = port != null ? port : this.port;
        this.radioIpAddress = radioIpAddress;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getRadioIpAddress() {
        return radioIpAddress;
    }

    public void setRadioIpAddress(String radioIpAddress) {
        this.radioIpAddress = radioIpAddress;
    }

    /**
     * Resolves the stored string on each call, which may mean a name lookup. Null or empty text
     * and any UnknownHostException all give null, so callers and the UDP_ARR validator cannot tell
     * a missing address from an unresolvable one.
     */
    public InetAddress getRadioAddress() {
        if (radioIpAddress == null || radioIpAddress.isEmpty()) {
            return null;
        }
        try {
            return InetAddress.getByName(radioIpAddress);
        } catch (UnknownHostException ignore) {
            return null;
        }
    }

    @Override
    public String toString() {
        return "HarrisUdpPositionConfig{"
                + "port=" + port
                + ", radioIpAddress='" + radioIpAddress + '\''
                + "} " + super.toString();

    }
}
