package com.privivio.sitaware.bm.admin.stc.subnet.settings.socket;

import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.annotations.SocketIpAddress;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.annotations.SocketIpSubnetCidr;
import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingParsers;

import java.io.IOException;
import java.net.InetAddress;
import java.util.HashSet;

@SuppressWarnings("PMD.TooManyFields")
public final class UdpSocketHubClientConfiguration extends UdpSocketConfigurationBase  {
    
    /**
     * DEFAULT instance for HUB_CLIENT UDP socket type. 
     * Extends the UDPSocketConfigurationBase.DEFAULT constants
     */
    public static final transient UdpSocketHubClientConfiguration DEFAULT = 
            new UdpSocketHubClientConfiguration(UdpSocketConfigurationBase.DEFAULT.getSocketId(), 
                    UdpSocketConfigurationBase.DEFAULT.getPort(), 
                    UdpSocketConfigurationBase.DEFAULT.getMtuSize(), 
                    UdpSocketConfigurationBase.DEFAULT.shouldOverwriteMtu(), 
                    UdpSocketConfigurationBase.DEFAULT.getBandwidth(),
                    null,
                    UdpSocketConfigurationBase.DEFAULT.getNetworkIdentifier(), 
                    UdpSocketConfigurationBase.DEFAULT.isActive(), 
                    UdpSocketConfigurationBase.DEFAULT.getLinkStateNodesExpiryTimeInSeconds(), 
                    UdpSocketConfigurationBase.DEFAULT.getBurstIntervalInSeconds(), 
                    UdpSocketConfigurationBase.DEFAULT.getMtuSize() * 8 * 1000 * 2 / UdpSocketConfigurationBase.DEFAULT.getBandwidth(), 
                    UdpSocketConfigurationBase.DEFAULT.isFilterLocalhost());
    
    /**
     * Parser for a single hub client socket configuration
     */
    public static final transient SettingParser<UdpSocketHubClientConfiguration> PARSER = 
            (SettingParser) new SettingParsers.GenericParserMultiString(UdpSocketHubClientConfiguration.class, 
            new HashSet<String>() {{
                // Double-brace initialization creates an anonymous HashSet subclass holding the
                // single name passed to the parser.
                add("configurationItems");
            }});
    
    /**
     * Parser for an array of hub client socket configurations
     */
    public static final transient SettingParser<UdpSocketHubClientConfiguration[]> ARR_PARSER = 
            (SettingParser) new SettingParsers.ArrayParserMultiString(UdpSocketHubClientConfiguration.class,
                PARSER);

    /**
     * Used only when the field is null or empty, which the validating constructor and setter
     * prevent. The three-argument constructor, however, leaves it null.
     */
    private static final transient String STANDARD_SUBNET_IDENTIFIER = "127.0.0.0/24";
    
    /**
     * Cache of the resolved hub server address; it is cleared whenever the address changes.
     */
    private transient InetAddress broadcastAddress = null;
    
    @SocketIpAddress(key = "hubServerAddress")
    private String hubServerAddress;
  
    @SocketIpSubnetCidr(key = "defaultSubnetMask", isRequired = false)
    private String subnetIdentifier;

    /**
     * Constructs a configuration with the values of {@link #DEFAULT}.
     */
    public UdpSocketHubClientConfiguration() {
        // The link latency is recomputed from MTU and bandwidth with the same formula used for
        // DEFAULT, so it equals DEFAULT's value.
        this(DEFAULT.getSocketId(), DEFAULT.getPort(), DEFAULT.getMtuSize(), DEFAULT.shouldOverwriteMtu(),
                DEFAULT.getBandwidth(), DEFAULT.getHubServerAddress(), DEFAULT.getNetworkIdentifier(),
                DEFAULT.isActive(), DEFAULT.getLinkStateNodesExpiryTimeInSeconds(), DEFAULT.getBurstIntervalInSeconds(),
                DEFAULT.getMtuSize() * 8 * 1000 * 2 / DEFAULT.getBandwidth(), DEFAULT.isFilterLocalhost());
    }
    
    /**
     * Constructor for the BASE capabilities of the UDP hub client socket.
     * 
     * @param socketConfigId - string with the user specified configuration id
     * @param linkStateNodesExpiryTimeInSeconds - number of seconds once the socket expires
     * @param active  - boolean determines if the socket is enabled
     */
    public UdpSocketHubClientConfiguration(String socketConfigId, int linkStateNodesExpiryTimeInSeconds, boolean active) {
        super(socketConfigId, linkStateNodesExpiryTimeInSeconds, active);    
    }
    
    /**
     * Constructs a new UDP Hub Client socket configuration
     * 
     * @param socketConfigId the UID of this socket configuration
     * @param port default UDP port
     * @param mtuSize the MTU size for this socket configuration
     * @param mtuSizeSet flag for indicating if the MTU size should be overwritten
     * @param bandWidth the bandwidth of this socket configuration
     * @param hubServerAddress hubServerAddress to which the client will send data
     * @param subnetIdentifier the subnet identifier
     * @param active flag for indicating if this socket configuration should be enabled
     * @param linkStateNodesExpiryTimeInSeconds - number of seconds once the socket expires
     * @param burstIntervalInSeconds the burst interval in seconds
     * @param linkLatency the link latency for bm gateway
     * @param filterLocalhost flag for indicating if localhost traffic should be filtered
     */
    public UdpSocketHubClientConfiguration(String socketConfigId, int port, 
            int mtuSize, boolean mtuSizeSet, int bandWidth, String hubServerAddress,  
            String subnetIdentifier, boolean active, int linkStateNodesExpiryTimeInSeconds, int burstIntervalInSeconds, 
            int linkLatency, boolean filterLocalhost) {
        super(socketConfigId, port, mtuSize, mtuSizeSet, bandWidth, active, linkStateNodesExpiryTimeInSeconds, burstIntervalInSeconds, linkLatency, filterLocalhost);
        this.hubServerAddress = hubServerAddress;
        this.subnetIdentifier = validateSubnetIdentifier(subnetIdentifier);
    }
    
    /**
     * Getters and setters
     */
    public String getHubServerAddress() {
        return hubServerAddress;
    }

    public void setHubServerAddress(String hubServerAddress) {
        // Clear the cache first, so the next getBroadcastAddress resolves the new host instead of
        // returning the old address.
        broadcastAddress = null;
        this.hubServerAddress = hubServerAddress;
    }

    @Override
    public InetAddress getBroadcastAddress() throws IOException {
        // The address is resolved once and then cached. A failed lookup throws before caching, so
        // the next call tries again.
        if (broadcastAddress == null) {
            if (getHubServerAddress() == null) {
                // This exception is unchecked, distinct from the IOException thrown when the name
                // cannot be resolved.
                throw new IllegalStateException("Cannot get a broadcast address if no hub server address has been defined");
            }
            // A literal IP address is parsed without a lookup. A host name may cause a DNS query
            // and throws UnknownHostException if it cannot be resolved.
            broadcastAddress = InetAddress.getByName(getHubServerAddress());
        }

        return broadcastAddress;
    }
    
    public void setSubnetIdentifier(String subnetIdentifier) {
        this.subnetIdentifier = validateSubnetIdentifier(subnetIdentifier);
    }

    @Override
    public String getNetworkIdentifier() {
        return subnetIdentifier == null || subnetIdentifier.isEmpty() ? STANDARD_SUBNET_IDENTIFIER : subnetIdentifier;
    }
    
    /**
     * Returns the stored value, which differs from getNetworkIdentifier only when it is null or
     * empty.
     */
    public String getSubnetIdentifier() {
        return subnetIdentifier;
    }
    
 
    /**
     * accept method re-defined for visitor design pattern
     */
    @Override
    public void accept(SocketConfigVisitor visitor) throws IOException {
        visitor.visitHubClientConfig(this);     
    }
}
