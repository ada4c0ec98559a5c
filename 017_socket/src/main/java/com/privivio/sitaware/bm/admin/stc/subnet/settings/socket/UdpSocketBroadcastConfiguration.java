package com.privivio.sitaware.bm.admin.stc.subnet.settings.socket;

import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.annotations.SocketBoolean;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.annotations.SocketIpSubnetCidr;
import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingParsers;

import java.io.IOException;
import java.net.InetAddress;

/**
 * This class is part of the UDP socket configurations group.
 * It defines and handles a UDP socket configuration for the 
 * broadcasting type network.
 */
@SuppressWarnings("PMD.TooManyFields")
public class UdpSocketBroadcastConfiguration extends UdpSocketConfigurationBase {
    
    /**
     * DEFAULT instance for BROADCAST UDP socket type. 
     * Extends the UDPSocketConfigurationBase.DEFAULT constants
     */
    public static final transient UdpSocketBroadcastConfiguration DEFAULT = 
            new UdpSocketBroadcastConfiguration(UdpSocketConfigurationBase.DEFAULT.getSocketId(), 
                    UdpSocketConfigurationBase.DEFAULT.getPort(), 
                    "127.0.0.0/24",
                    UdpSocketConfigurationBase.DEFAULT.getMtuSize(), 
                    UdpSocketConfigurationBase.DEFAULT.shouldOverwriteMtu(), 
                    UdpSocketConfigurationBase.DEFAULT.getBandwidth(), 
                    UdpSocketConfigurationBase.DEFAULT.isActive(), 
                    UdpSocketConfigurationBase.DEFAULT.getLinkStateNodesExpiryTimeInSeconds(), 
                    UdpSocketConfigurationBase.DEFAULT.getBurstIntervalInSeconds(), 
                    UdpSocketConfigurationBase.DEFAULT.getMtuSize() * 8 * 1000 * 2 / UdpSocketConfigurationBase.DEFAULT.getBandwidth(), 
                    UdpSocketConfigurationBase.DEFAULT.isFilterLocalhost()); 
    
    /**
     * Parser for a single broadcast socket configuration
     */
    public static final transient SettingParser<UdpSocketBroadcastConfiguration> PARSER = 
            (SettingParser) new SettingParsers.GenericParserMultiString(UdpSocketBroadcastConfiguration.class,
                    new String[]{"configurationItems"});    
    
    /**
     * Parser for an array of broadcast socket configurations
     */
    public static final transient SettingParser<UdpSocketBroadcastConfiguration[]> ARR_PARSER = 
            (SettingParser) new SettingParsers.ArrayParserMultiString(UdpSocketBroadcastConfiguration.class, 
                    PARSER);
    
    @SocketIpSubnetCidr(key = "defaultSubnetMask")
    private String subnetIdentifier;
    
    /**
     * Boxed so that the setter can store null. Only the twelve-argument constructor turns null
     * into false; the setter and getter pass null through.
     */
    @SocketBoolean(key = "broadcastOnly", shouldDisplay = false, isRequired = false)
    private Boolean broadcastOnly = false;
    
    /**
     * Constructs a configuration with the values of {@link #DEFAULT}.
     */
    public UdpSocketBroadcastConfiguration() {
        this(DEFAULT.getSocketId(), DEFAULT.getPort(), DEFAULT.getSubnetIdentifier(), DEFAULT.getMtuSize(),
                DEFAULT.shouldOverwriteMtu(), DEFAULT.getBandwidth(), DEFAULT.isActive(),
                DEFAULT.getLinkStateNodesExpiryTimeInSeconds(), DEFAULT.getBurstIntervalInSeconds(),
                DEFAULT.getLinkLatency(), DEFAULT.isFilterLocalhost());
    }

    /**
     * Constructor for the BASE capabilities of the UDP broadcast socket.
     * 
     * @param socketConfigId - string with the user specified configuration id
     * @param linkStateNodesExpiryTimeInSeconds - number of seconds once the socket expires
     * @param active  - boolean determines if the socket is enabled
     */
    public UdpSocketBroadcastConfiguration(String socketConfigId, int linkStateNodesExpiryTimeInSeconds, boolean active) {
        // Leaves the subnet identifier null, so getBroadcastAddress throws until
        // setSubnetIdentifier is called. broadcastOnly keeps its initial false.
        super(socketConfigId, linkStateNodesExpiryTimeInSeconds, active);
    }
    
    /**
     * Constructs a new UDP Broadcast type configuration that is not broadcast only.
     * 
     * @param socketConfigId - string with the user specified configuration id
     * @param port default UDP port
     * @param subnetIdentifier the subnet identifier
     * @param mtuSize the MTU size for this socket configuration
     * @param mtuSizeSet flag for indicating if the MTU size should be overwritten
     * @param bandWidth the bandwidth of this socket configuration
     * @param active flag for indicating if this socket configuration should be enabled
     * @param linkStateNodesExpiryTimeInSeconds - number of seconds once the socket expires
     * @param burstIntervalInSeconds the burst interval in seconds
     * @param linkLatency the link latency for bm gateway
     * @param filterLocalhost flag for indicating if localhost traffic should be filtered
     */
    public UdpSocketBroadcastConfiguration(
            String socketConfigId, int port, String subnetIdentifier, int mtuSize, 
            boolean mtuSizeSet, int bandWidth, boolean active, 
            int linkStateNodesExpiryTimeInSeconds,
            int burstIntervalInSeconds, int linkLatency, boolean filterLocalhost) {
        // Delegates with broadcastOnly set to false.
        this(socketConfigId, port, subnetIdentifier, mtuSize, mtuSizeSet, bandWidth, active, 
            linkStateNodesExpiryTimeInSeconds, burstIntervalInSeconds, linkLatency, 
            filterLocalhost, false);
    }
    
    /**
     * Constructs a new UDP Broadcast type configuration.
     * 
     * @param socketConfigId - string with the user specified configuration id
     * @param port default UDP port
     * @param subnetIdentifier the subnet identifier
     * @param mtuSize the MTU size for this socket configuration
     * @param mtuSizeSet flag for indicating if the MTU size should be overwritten
     * @param bandWidth the bandwidth of this socket configuration
     * @param active flag for indicating if this socket configuration should be enabled
     * @param linkStateNodesExpiryTimeInSeconds - number of seconds once the socket expires
     * @param burstIntervalInSeconds the burst interval in seconds
     * @param linkLatency the link latency for bm gateway
     * @param filterLocalhost flag for indicating if localhost traffic should be filtered
     * @param broadcastOnly flag for broadcast only; null is treated as false
     */
    public UdpSocketBroadcastConfiguration(
            String socketConfigId, int port, String subnetIdentifier, int mtuSize, 
            boolean mtuSizeSet, int bandWidth, boolean active, 
            int linkStateNodesExpiryTimeInSeconds,
            int burstIntervalInSeconds, int linkLatency, boolean filterLocalhost,
            Boolean broadcastOnly) {
        super(socketConfigId, port, mtuSize, mtuSizeSet, bandWidth, active, 
            linkStateNodesExpiryTimeInSeconds, burstIntervalInSeconds, linkLatency, 
            filterLocalhost);
        // Unboxing null would throw a NullPointerException, hence the null check. Both null and
        // false give false.
        this.broadcastOnly = broadcastOnly != null && broadcastOnly;
        this.subnetIdentifier = subnetIdentifier;
    }

    /**
     * Finds the broadcast address of the configured subnet.
     * 
     * @throws IOException
     */
    @Override
    public InetAddress getBroadcastAddress() throws IOException {
        // Only null is rejected here; an empty string is handed to SubnetFinder as it is.
        if (getSubnetIdentifier() != null) {
            // The bind address is resolved first because the broadcast address is derived from it
            // together with the subnet. Either step may throw IOException.
            return SubnetFinder.findBroadcastAddress(
                    SubnetFinder.findAddressToBind(this.subnetIdentifier), this.subnetIdentifier);
        } else {
            // This exception is unchecked, so callers that catch only IOException will not see it.
            throw new IllegalStateException("Cannot get a broadcast address if no subnet identifier has been defined");
        }
    }

    public String getSubnetIdentifier() {
        return subnetIdentifier;
    }
    
    public void setSubnetIdentifier(String subnetIdentifier) {
        this.subnetIdentifier = subnetIdentifier;
    }
    
    public Boolean getBroadcastOnly() {
        return broadcastOnly;
    }

    public void setBroadcastOnly(Boolean broadcastOnly) {
        this.broadcastOnly = broadcastOnly;
    }

    /**
     * May be null, unlike the hub client, which falls back to a standard subnet. getAddressToBind
     * passes this value straight to SubnetFinder.
     */
    @Override
    public String getNetworkIdentifier() {
        return subnetIdentifier;
    }
    
    /**
     * accept method re-defined for visitor design pattern
     */
    @Override
    public void accept(SocketConfigVisitor visitor) throws IOException {
        // Double dispatch: the visitor's broadcast handler receives this instance.
        visitor.visitBroadcastConfig(this); 
    }
}
