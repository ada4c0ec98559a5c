package com.privivio.sitaware.bm.admin.stc.subnet.settings.socket;

import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.annotations.SocketBandwidth;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.annotations.SocketBoolean;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.annotations.SocketInteger;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.annotations.SocketIpPort;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Class implements the base for the UDP socket configuration types. 
 * All types extend this class with respected specific capabilities.
 * According to the UDP socket type additional attributes can be defined or removed.
 * 
 * @see UdpSocketHubClientConfiguration
 * @see UdpSocketBroadcastConfiguration
 * @see UdpSocketHubServerConfiguration
 */
@SuppressWarnings("PMD.TooManyFields")
public abstract class UdpSocketConfigurationBase extends SocketConfigurationBase {
    
    /**
     * Instance holding the default values of a UDP socket configuration
     */
    public static final transient UdpSocketConfigurationBase DEFAULT = new UdpSocketConfigurationBase() {

        @Override
        public InetAddress getBroadcastAddress() throws IOException {
            // The defaults instance has no network, so it has no send address.
            return null;
        }

        @Override
        public String getNetworkIdentifier() {
            return null;
        }

        @Override
        public void accept(SocketConfigVisitor visitor) {
            // DEFAULT only carries default values and is no socket type, so no visitor handler
            // exists for it.
            throw new IllegalStateException("Wrong type of socket configuration is specified: no type");
        }
    }; 

    /**
     * The field initializers here are what the three-argument constructor keeps: port 24440,
     * bandwidth 10_000_000, link latency 100, burst interval 0 and localhost filtering on.
     */
    @SocketIpPort(key = "port", isRequired = false)
    private int port = 24440;
    
    @SocketBandwidth(key = "bandWidth", isRequired = false)
    private int bandwidth = 10_000_000;
    
    @SocketInteger(key = "linkLatencyMs", shouldDisplay = false, minValue = 0, isRequired = false)
    private int linkLatency = 100;
    
    @SocketInteger(key = "burstIntervalInSeconds", shouldDisplay = false, minValue = 0, isRequired = false)
    private int burstIntervalInSeconds = 0;

    @SocketBoolean(key = "filterLocalhost", shouldDisplay = false, isRequired = false)
    private boolean filterLocalhost = true;
    
    /**
     * These become the values of DEFAULT, which every subclass default and both builders copy:
     * active, MTU overwrite on and node expiry 0.
     */
    public UdpSocketConfigurationBase() {
        super();
        setActive(true);
        setMtuSizeSet(true);
        setLinkStateNodesExpiryTimeInSeconds(0);
    }
    
    
    /**
     * Constructor for the BASE capabilities of the specific UDP socket.
     * It is expected that the capabilities might be further extended 
     * by the methods provided in the extending classes.
     * 
     * @param socketConfigId - string with the user specified configuration id
     * @param linkStateNodesExpiryTimeInSeconds - number of seconds once the socket expires
     * @param active  - boolean determines if the socket is enabled
     */   
    public UdpSocketConfigurationBase(String socketConfigId, int linkStateNodesExpiryTimeInSeconds, boolean active) {
        // The super constructor takes active before the expiry time, the reverse of this parameter
        // order. The UDP fields keep their initial values.
        super(socketConfigId, active, linkStateNodesExpiryTimeInSeconds);
    }

    /**
     * Constructs a new UDP socket configuration.
     * 
     * @param socketConfigId the UID of this socket configuration
     * @param port default UDP port
     * @param mtuSize the MTU size for this socket configuration
     * @param mtuSizeSet flag for indicating if the MTU size should be overwritten
     * @param bandwidth the bandwidth of this socket configuration
     * @param active flag for indicating if this socket configuration should be enabled
     * @param linkStateNodesExpiryTimeInSeconds - number of seconds once the socket expires
     * @param burstIntervalInSeconds the burst interval in seconds
     * @param linkLatency the link latency for bm gateway
     * @param filterLocalhost flag for indicating if localhost traffic should be filtered
     */
    public UdpSocketConfigurationBase(String socketConfigId, int port,
            int mtuSize, boolean mtuSizeSet,int bandwidth, boolean active, int linkStateNodesExpiryTimeInSeconds, int burstIntervalInSeconds, int linkLatency, boolean filterLocalhost) 
    {
        // The super constructor expects the MTU flag before the MTU size, and expiry before
        // active. Keep this mapping when changing either signature.
        super(socketConfigId, mtuSizeSet, mtuSize, linkStateNodesExpiryTimeInSeconds, active);
        this.port = port;
        this.bandwidth = bandwidth;
        this.burstIntervalInSeconds = burstIntervalInSeconds;
        this.linkLatency = linkLatency;
        this.filterLocalhost = filterLocalhost;
    }

    /**
     * Getters and setters for the attributes
     */
    public void setLinkLatency(int linkLatency) {
        this.linkLatency = linkLatency;
    }

    public void setBurstIntervalInSeconds(int burstIntervalInSeconds) {
        this.burstIntervalInSeconds = burstIntervalInSeconds;
    }

    public void setFilterLocalhost(boolean filterLocalhost) {
        this.filterLocalhost = filterLocalhost;
    }

    public int getBurstIntervalInSeconds() {
		return burstIntervalInSeconds;
	}

	public void setBandwidth(int bandwidth) {
        this.bandwidth = bandwidth;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    /**
     * Returns the target network identifier for a UDP socket configuration,
     * used to find the address to bind.
     * @return the targetNetworkIdentifier
     */
    abstract public String getNetworkIdentifier();

    /**
     * Returns the actual address used for binding this UDP socket.
     * 
     * @return the addressToBind
     * @throws IOException 
     */
    public InetAddress getAddressToBind() throws IOException{
        // Whatever the subclass returns is passed on, so a null network identifier reaches
        // SubnetFinder.
        return SubnetFinder.findAddressToBind(getNetworkIdentifier());
    }

    /**
     * Returns the address this UDP socket sends to.
     * 
     * @return the broadcast address
     * @throws IOException
     */
    abstract public InetAddress getBroadcastAddress() throws IOException;

    public int getBandwidth() {
        return this.bandwidth;
    }

    public boolean isFilterLocalhost() {
        return filterLocalhost;
    }

    public int getLinkLatency() {
        return linkLatency;
    }
    
    abstract public void accept(SocketConfigVisitor visitor) throws IOException;

    String validateSubnetIdentifier(String subnetIdentifier) {
        String defaultSubnet = "0.0.0.0/0";
        return subnetIdentifier != null && !"".equals(subnetIdentifier) ? subnetIdentifier : defaultSubnet; 
    }
}
