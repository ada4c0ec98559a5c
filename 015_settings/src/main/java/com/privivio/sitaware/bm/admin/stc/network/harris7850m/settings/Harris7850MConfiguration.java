package com.privivio.sitaware.bm.admin.stc.network.harris7850m.settings;

import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.annotations.SocketBoolean;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.annotations.SocketInteger;
import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingParsers;
import com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.settings.SnmpRadioMulticastConfiguration;

/**
 * Configuration for the Harris 7850M socket.
 * Contains the settings used by the STC to configure and use the Harris7850M socket.
 */
public class Harris7850MConfiguration extends SnmpRadioMulticastConfiguration {

    /**
     * Shared template read by the no-argument constructor. It is built with the full constructor
     * so it does not depend on itself. Values in order: 161 SNMP port, 162 trap port, 5000 max
     * SNMP response timeout, 10 round trip factor, and a null subnet identifier. It has setters,
     * so changing it changes every later default-constructed instance.
     */
    public static final transient Harris7850MConfiguration DEFAULT =
            new Harris7850MConfiguration("default", true, 0, "192.168.0.1",
                "224.0.5.1", 3, 23330, 500, 161, 162, 1_000, 3_000, 1_000, null,
                200, true, false, 5000, 10);

    @SocketInteger(key = "snmpTrapPort", shouldDisplay = false)
    private int snmpTrapPort;

    @SocketBoolean(key = "autoConfigureEnabled", shouldDisplay = false)
    private boolean autoConfigureEnabled;

    /**
     * Unlike the neighbouring fields, this one has no socket annotation. It is set only through
     * the constructor or its setter.
     */
    private int maxSnmpResponseTimeout;

    @SocketInteger(key = "roundTripFactor", shouldDisplay = false)
    private int roundTripFactor;

    /**
     * The raw cast is needed because the generic parser is not typed to this class. The assignment
     * is unchecked.
     */
    public static final transient SettingParser<Harris7850MConfiguration> PARSER =
            (SettingParser) new SettingParsers.GenericParserMultiString(Harris7850MConfiguration.class,
                    new String[]{"configurationItems"});
    /**
     * This must stay below PARSER. Static fields initialise in order, so moving it above would
     * pass a null element parser.
     */
    public static final transient SettingParser<Harris7850MConfiguration[]> ARR_PARSER =
            (SettingParser) new SettingParsers.ArrayParserMultiString(Harris7850MConfiguration.class, PARSER);

    /**
     * Creates a configuration with the default values.
     */
    public Harris7850MConfiguration() {
        // Each value is copied from DEFAULT in constructor order. A new field must be added to
        // DEFAULT's arguments and to this list.
        this(
                DEFAULT.getSocketId(),
                DEFAULT.isActive(),
                DEFAULT.getLinkStateNodesExpiryTimeInSeconds(),
                DEFAULT.getRadioLocalNetworkInterface(),
                DEFAULT.getMulticastDestinationAddress(),
                DEFAULT.getMulticastTtl(),
                DEFAULT.getStcDataPort(),
                DEFAULT.getMtuSize(),
                DEFAULT.getSnmpPort(),
                DEFAULT.getSnmpTrapPort(),
                DEFAULT.getMinWaitTimeBeforeBufferFill(),
                DEFAULT.getMaxDataInBurst(),
                DEFAULT.getBufferCheckRate(),
                DEFAULT.getSubnetIdentifier(),
                DEFAULT.getTransmissionTimeout(),
                DEFAULT.isAutoConfigureEnabled(),
                DEFAULT.isAlwaysUseMulticast(),
                DEFAULT.getMaxSnmpResponseTimeout(),
                DEFAULT.getRoundTripFactor());

    }

    /**
     * Constructor.
     *
     * @param socketId The socketID for the adaptor.
     * @param active enabled flag
     * @param linkStateNodesExpiryTimeInSeconds Expiry time of link state nodes in seconds.
     * @param radioLocalNetworkInterface Local network interface of the radio.
     * @param multicastDestinationAddress Multicast address.
     * @param multicastTtl Multicast time-to-live.
     * @param stcDataPort The port used by STC to send and receive data.
     * @param mtuSize MTU size.
     * @param snmpPort Port used for communication with the SNMP agent, default 161.
     * @param snmpTrapPort Port used for listening to unsolicited SNMP messages, default 162.
     * @param minWaitTimeBeforeBufferFill Minimum wait time before the buffer is filled.
     * @param maxDataInBurst Maximum amount of data in a burst.
     * @param bufferCheckRate Rate at which the buffer is checked.
     * @param subnetIdentifier Identifier of the subnet.
     * @param transmissionTimeout Transmission timeout.
     * @param autoConfigureEnabled Whether auto configuration is enabled.
     * @param alwaysUseMulticast Whether multicast is always used.
     * @param maxSnmpResponseTimeout Maximum time to wait for an SNMP response.
     * @param roundTripFactor A parameter that increases the scan rate from the minimum performance requirement.
     */
    public Harris7850MConfiguration(String socketId, boolean active,
                                    int linkStateNodesExpiryTimeInSeconds, String radioLocalNetworkInterface,
                                    String multicastDestinationAddress, int multicastTtl, int stcDataPort,
                                    int mtuSize, int snmpPort, int snmpTrapPort, int minWaitTimeBeforeBufferFill,
                                    int maxDataInBurst, int bufferCheckRate, String subnetIdentifier,
                                    int transmissionTimeout, boolean autoConfigureEnabled,
                                    Boolean alwaysUseMulticast, Integer maxSnmpResponseTimeout,
                                    int roundTripFactor) {
        // The trap port, auto-configure flag, SNMP response timeout and round trip factor are not
        // handed to the superclass. They live only in this class.
        super(socketId, active, linkStateNodesExpiryTimeInSeconds, radioLocalNetworkInterface, multicastDestinationAddress,
                multicastTtl, stcDataPort, mtuSize, snmpPort, minWaitTimeBeforeBufferFill, maxDataInBurst,
                bufferCheckRate, subnetIdentifier,
                transmissionTimeout, alwaysUseMulticast);

        this.snmpTrapPort = snmpTrapPort;
        this.autoConfigureEnabled = autoConfigureEnabled;
        // The boxed Integer is unboxed here, so a null value throws NullPointerException.
        this.maxSnmpResponseTimeout = maxSnmpResponseTimeout;
        this.roundTripFactor = roundTripFactor;
    }

    /**
     * Get SNMP Trap port.
     *
     * @return the SNMP trap port
     */
    public int getSnmpTrapPort() {
        return snmpTrapPort;
    }

    /**
     * Set SNMP Trap port.
     *
     * @param snmpTrapPort the SNMP trap port
     */
    public void setSnmpTrapPort(int snmpTrapPort) {
        this.snmpTrapPort = snmpTrapPort;
    }

    /**
     * Is auto configure enabled.
     *
     * @return whether auto configuration is enabled
     */
    public boolean isAutoConfigureEnabled() {
        return autoConfigureEnabled;
    }

    /**
     * Set auto configure enabled.
     *
     * @param autoConfigureEnabled whether auto configuration is enabled
     */
    public void setAutoConfigureEnabled(boolean autoConfigureEnabled) {
        this.autoConfigureEnabled = autoConfigureEnabled;
    }

    /**
     * Get the maximum SNMP response timeout.
     *
     * @return the maximum SNMP response timeout
     */
    public int getMaxSnmpResponseTimeout() {
        return maxSnmpResponseTimeout;
    }

    /**
     * Set the maximum SNMP response timeout.
     *
     * @param maxSnmpResponseTimeout the maximum SNMP response timeout
     */
    public void setMaxSnmpResponseTimeout(int maxSnmpResponseTimeout) {
        this.maxSnmpResponseTimeout = maxSnmpResponseTimeout;
    }

    /**
     * Get the round trip factor.
     *
     * Round trip factor is a parameter that increases the scan rate from the minimum performance requirement.
     *
     * @return the round trip factor
     */
    public int getRoundTripFactor() {
        return roundTripFactor;
    }

    /**
     * Set the round trip factor.
     *
     * Round trip factor is a parameter that increases the scan rate from the minimum performance requirement.
     *
     * @param roundTripFactor the round trip factor
     */
    public void setRoundTripFactor(int roundTripFactor) {
        this.roundTripFactor = roundTripFactor;
    }
}
