package com.privivio.sitaware.bm.admin.stc.subnet.settings.socket;

import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.annotations.SocketInteger;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.annotations.SocketIpSubnetCidr;
import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingParsers;
import com.privivio.sitaware.framework.utility.util.StringResourceManager;

import java.io.IOException;
import java.net.InetAddress;
import java.util.HashSet;

/**
 * UDP socket configuration for a hub server.
 */
public class UdpSocketHubServerConfiguration extends UdpSocketConfigurationBase
{
    private static final transient StringResourceManager rm = new StringResourceManager(UdpSocketMulticastConfiguration.class.getClassLoader());

    /**
     * Default for clientsTtl. The field's annotation only requires a value of at least 0.
     */
    public static final transient int DEFAULT_CLIENTS_TTL = 300_000;

    /**
     * The link latency default is mtu * 8 * 1000 * 2 / bandwidth in int arithmetic, scaled before
     * the division. For example, an MTU of 1500 and a bandwidth of 9600 give 24000000 / 9600 =
     * 2500. A zero default bandwidth would throw ArithmeticException while this class initialises.
     */
    public static final transient UdpSocketHubServerConfiguration DEFAULT = new UdpSocketHubServerConfiguration(
            UdpSocketConfigurationBase.DEFAULT.getSocketId(),
            UdpSocketConfigurationBase.DEFAULT.getPort(),
            "127.0.0.0/24",
            UdpSocketConfigurationBase.DEFAULT.getMtuSize(),
            UdpSocketConfigurationBase.DEFAULT.shouldOverwriteMtu(),
            UdpSocketConfigurationBase.DEFAULT.getBandwidth(),
            DEFAULT_CLIENTS_TTL,
            UdpSocketConfigurationBase.DEFAULT.isActive(),
            UdpSocketConfigurationBase.DEFAULT.getLinkStateNodesExpiryTimeInSeconds(),
            UdpSocketConfigurationBase.DEFAULT.getBurstIntervalInSeconds(),
            UdpSocketConfigurationBase.DEFAULT.getMtuSize() * 8 * 1000 * 2 / UdpSocketConfigurationBase.DEFAULT.getBandwidth(),
            UdpSocketConfigurationBase.DEFAULT.isFilterLocalhost()
    );

    public static final transient SettingParser<UdpSocketHubServerConfiguration> PARSER = (SettingParser) new SettingParsers.GenericParserMultiString(UdpSocketHubServerConfiguration.class,
            new HashSet<String>() {{ add("configurationItems"); }});

    public static final transient SettingParser<UdpSocketHubServerConfiguration[]> ARR_PARSER = (SettingParser) new SettingParsers.ArrayParserMultiString(UdpSocketHubServerConfiguration.class,
            PARSER);

    /**
     * The subnet this socket will send and receive packages on.
     */
    @SocketIpSubnetCidr(key = "defaultSubnetMask")
    private String subnetIdentifier;

    @SocketInteger(key = "clientsTtl", shouldDisplay = false, minValue = 0)
    private int clientsTtl;

    /**
     * Copies every value from DEFAULT. This works only because DEFAULT is built with the full
     * constructor. If DEFAULT used this constructor, it would read a still-null DEFAULT and fail
     * with NullPointerException.
     */
    public UdpSocketHubServerConfiguration() {
        this(DEFAULT.getSocketId(), DEFAULT.getPort(), DEFAULT.getSubnetIdentifier(), DEFAULT.getMtuSize(),
                DEFAULT.shouldOverwriteMtu(), DEFAULT.getBandwidth(), DEFAULT.getClientsTTL(),
                DEFAULT.isActive(), DEFAULT.getLinkStateNodesExpiryTimeInSeconds(), DEFAULT.getBurstIntervalInSeconds(),
                DEFAULT.getLinkLatency(), DEFAULT.isFilterLocalhost());
    }

    /**
     * Leaves subnetIdentifier null and clientsTtl 0, so both must be set afterwards where they are
     * needed.
     */
    public UdpSocketHubServerConfiguration(final String socketConfigId, final int linkStateNodesExpiryTimeInSeconds, final boolean active) {
        super(socketConfigId, linkStateNodesExpiryTimeInSeconds, active);
    }

    /**
     * Constructor.
     *
     * @param socketConfigId the unique socket id of this configuration.
     * @param port the port to send and receive on.
     * @param subnetIdentifier the network IP and subnet to send and receive on.
     * @param mtuSize the mtuSize on this socket (or the machine if not set for socket)
     * @param shouldOverwriteMtu should the machine MTU be overwritten by the socket settings
     * @param bandWidth the bandwidth settings for this socket
     * @param clientsTtl the time to live when adding clients from subnet and adding them to socket
     * @param active the state recorded within the configuration file having inactive/active flag
     * @param linkStateNodesExpiryTimeInSeconds the expiry period of link state table
     * @param burstIntervalInSeconds the burst interval to use when sending link state messages
     * @param maxLatencyInMilliSeconds the maximum latency in milliseconds
     * @param isFilterLocalhost flag should the localhost be filtered from socket
     */
    public UdpSocketHubServerConfiguration(String socketConfigId, int port, String subnetIdentifier, int mtuSize,
                                           boolean shouldOverwriteMtu, int bandWidth, int clientsTtl, boolean active,
                                           final int linkStateNodesExpiryTimeInSeconds, final int burstIntervalInSeconds,
                                           final int maxLatencyInMilliSeconds, final boolean isFilterLocalhost)
    {
        super(socketConfigId, port, mtuSize, shouldOverwriteMtu, bandWidth, active, linkStateNodesExpiryTimeInSeconds,
                burstIntervalInSeconds, maxLatencyInMilliSeconds, isFilterLocalhost);
        this.subnetIdentifier = subnetIdentifier;
        this.clientsTtl = clientsTtl;

    }

    /**
     * The network identifier is the CIDR subnet string, the same value getSubnetIdentifier
     * returns.
     */
    @Override
    public String getNetworkIdentifier() {
        return subnetIdentifier;
    }

    /**
     * Always null for a hub server, so callers must not rely on getting a broadcast address from
     * this type.
     */
    @Override
    public InetAddress getBroadcastAddress() {
        return null;
    }

    public String getSubnetIdentifier() {
        return subnetIdentifier;
    }

    public void setSubnetIdentifier(String subnetIdentifier) {
        this.subnetIdentifier = subnetIdentifier;
    }

    public void setClientsTtl(int clientsTtl) {
        this.clientsTtl = clientsTtl;
    }

    public int getClientsTTL() {
        return clientsTtl;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void accept(SocketConfigVisitor visitor) throws IOException
    {
        // Double dispatch means the visitor receives the hub server overload.
        visitor.visitHubServerConfig(this);
    }

}
