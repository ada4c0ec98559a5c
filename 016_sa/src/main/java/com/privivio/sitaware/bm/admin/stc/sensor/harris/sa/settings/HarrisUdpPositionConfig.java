package com.privivio.sitaware.bm.admin.stc.sensor.harris.sa.settings;

import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingParsers;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * XML model object for UDP port configuration.
 */
public class HarrisUdpPositionConfig extends HarrisPositionConfig {

    /**
     * ARR_PARSER is built from PARSER, so PARSER must stay declared first. A reversed order would
     * hand null to the array parser.
     */
    public static final transient SettingParser<HarrisUdpPositionConfig> PARSER = new SettingParsers
            .GenericParserMultiString<>(HarrisUdpPositionConfig.class);
    public static final transient SettingParser<HarrisUdpPositionConfig[]> ARR_PARSER = new SettingParsers
            .ArrayParserMultiString<>(HarrisUdpPositionConfig.class, PARSER);

    /**
     * Used when no port is configured or the constructor receives null.
     */
    private int port = 10011;
    /**
     * Null or empty means data from any radio is recognised.
     */
    private String radioIpAddress = null;

    public HarrisUdpPositionConfig() {
    }

    /**
     * Constructor for UDP port configuration.
     *
     * @param port           the PortNumber loaded from settings.
     * @param radioIpAddress the IP address of a specific radio to recognise a radio for.
     */
    public HarrisUdpPositionConfig(Integer port, String radioIpAddress) {
        this.port = port != null ? port : this.port;
        this.radioIpAddress = radioIpAddress;
    }

    /**
     * Gets the PortNumber.
     *
     * @return PortNumber.
     */
    public int getPort() {
        return port;
    }

    /**
     * Sets the PortNumber.
     *
     * @param port PortNumber.
     */
    public void setPort(int port) {
        this.port = port;
    }

    /**
     * Gets the IP address of a specific radio to recognise a radio for.
     *
     * @return RadioIpAddress.
     */
    public String getRadioIpAddress() {
        return radioIpAddress;
    }

    /**
     * Sets the IP address of a specific radio to recognise a radio for.
     *
     * @param radioIpAddress IP address of a specific radio.
     */
    public void setRadioIpAddress(String radioIpAddress) {
        this.radioIpAddress = radioIpAddress;
    }

    /**
     * Gets the address of a specific radio that should be recognised.
     *
     * @return The address for a specific radio or null if all radios should be recognised.
     */
    public InetAddress getRadioAddress() {
        InetAddress radioAddress;

        if (radioIpAddress == null || radioIpAddress.isEmpty()) {
            radioAddress = null;
        } else {
            try {
                // Accepts a literal address or a host name. A host name may trigger a name lookup
                // on every call, because the result is not cached.
                radioAddress = InetAddress.getByName(radioIpAddress);
            } catch (UnknownHostException ignore) {
                // An unresolvable value falls back to null. Callers and the UDP validator then
                // treat it the same as "any radio".
                radioAddress = null;
            }
        }

        return radioAddress;
    }
}
