/*
 * Holds the settings for a UDP socket that sends to a multicast group: the group address and TTL,
 * the subnet used as the network identifier, and a multicast-only flag. The port, MTU, bandwidth
 * and link-state values are kept by UdpSocketConfigurationBase. getBroadcastAddress resolves the
 * group address string on first use and caches it until setMulticastGroupAddress changes it.
 * PARSER reads a single configuration from settings, ARR_PARSER reads an array, and accept hands
 * the object to visitMulticastConfig.
 */
package com.privivio.sitaware.bm.admin.stc.subnet.settings.socket;

import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.annotations.SocketBoolean;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.annotations.SocketInteger;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.annotations.SocketIpAddress;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.annotations.SocketIpSubnetCidr;
import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingParsers;

import java.io.IOException;
import java.net.InetAddress;

/**
 * UDP Socket configuration class which works with multicast addresses.
 */
public final class UdpSocketMulticastConfiguration extends UdpSocketConfigurationBase {
	/**
	 * Built by the no-arg constructor, so it has port 23330, TTL 3, multicastOnly false, and a
	 * null group address and subnet.
	 */
	public static final transient UdpSocketMulticastConfiguration DEFAULT = new UdpSocketMulticastConfiguration();
	public static final transient SettingParser<UdpSocketMulticastConfiguration> PARSER =
        (SettingParser) new SettingParsers.GenericParserMultiString(UdpSocketMulticastConfiguration.class, new String[]{"configurationItems"});
	/**
	 * Uses PARSER for each element, so PARSER must already be initialised; the declaration order
	 * guarantees this.
	 */
	public static final transient SettingParser<UdpSocketMulticastConfiguration[]> ARR_PARSER =
        (SettingParser) new SettingParsers.ArrayParserMultiString(UdpSocketMulticastConfiguration.class, PARSER);
	/**
	 * Transient cache of the resolved group address, cleared whenever the group address string is
	 * replaced.
	 */
	private transient InetAddress broadcastAddress = null;
	@SocketIpAddress(key = "multicastGroupIP")
	private String multicastGroupAddress;
	/**
	 * The range 0 to 255 matches the one-byte IP TTL field. The initial 3 survives only in the
	 * constructors that do not assign multicastTtl.
	 */
	@SocketInteger(key = "multicastTTL", isRequired = false, minValue = 0, maxValue = 255)
	private int multicastTtl = 3;
	@SocketIpSubnetCidr(key = "defaultSubnetMask")
	private String subnetIdentifier;
	@SocketBoolean(key = "multicastOnly", shouldDisplay = false, isRequired = false)
	private Boolean multicastOnly = false;

	/**
	 * Link latency uses int arithmetic, for example MTU 1500 and bandwidth 9600 give 24000000 /
	 * 9600 = 2500. A zero default bandwidth would throw ArithmeticException, and because DEFAULT
	 * runs this constructor, the class would fail to initialise.
	 */
	public UdpSocketMulticastConfiguration() {
		setPort(23330);
		// Uses the same int formula as the hub server default.
		setLinkLatency(
		        UdpSocketConfigurationBase.DEFAULT.getMtuSize() * 8 * 1000 * 2 / UdpSocketConfigurationBase.DEFAULT.getBandwidth()
        );
	}

	/**
	 * Leaves the group address and subnet null, TTL at 3 and multicastOnly false.
	 */
	public UdpSocketMulticastConfiguration(final String socketConfigId, final int linkStateNodesExpiryTimeInSeconds, final boolean active) {
		super(socketConfigId, linkStateNodesExpiryTimeInSeconds, active);
	}

	public UdpSocketMulticastConfiguration(final String socketConfigId, final int port, final int mtuSize,
										   final boolean shouldOverwriteMtu, final int bandWidth,
										   final String subnetId, final String destinationAddress, final int ttl,
										   final boolean active, final int linkStateNodesExpiryTimeInSeconds,
										   final int burstIntervalInSeconds, final int maxLatencyInMilliSeconds,
										   final boolean isFilterLocalhost) {

        // Delegates with multicastOnly false.
        this(
            socketConfigId,
            port,
            mtuSize,
            shouldOverwriteMtu,
            bandWidth,
            subnetId,
            destinationAddress,
            ttl,
            active,
            linkStateNodesExpiryTimeInSeconds,
            burstIntervalInSeconds,
            maxLatencyInMilliSeconds,
            isFilterLocalhost,
            false
        );
	}

    public UdpSocketMulticastConfiguration(final String socketConfigId, final int port, final int mtuSize,
                                           final boolean shouldOverwriteMtu, final int bandWidth,
                                           final String subnetId, final String destinationAddress, final int ttl,
                                           final boolean active, final int linkStateNodesExpiryTimeInSeconds,
                                           final int burstIntervalInSeconds, final int maxLatencyInMilliSeconds,
                                           final boolean isFilterLocalhost, final Boolean multicastOnly) {

        super(socketConfigId, port, mtuSize, shouldOverwriteMtu, bandWidth, active, linkStateNodesExpiryTimeInSeconds,
                burstIntervalInSeconds, maxLatencyInMilliSeconds, isFilterLocalhost);
        this.multicastGroupAddress = destinationAddress;
        this.multicastTtl = ttl;
        this.subnetIdentifier = subnetId;
        // A null flag becomes false.
        this.multicastOnly = (null != multicastOnly) && multicastOnly;
    }

	public String getMulticastGroupAddress() {
		return multicastGroupAddress;
	}

	public void setMulticastGroupAddress(final String multicastGroupAddress) {
		this.multicastGroupAddress = multicastGroupAddress;
		// Clears the cache so the next getBroadcastAddress resolves the new address.
		broadcastAddress = null;
	}

	public int getMulticastTtl() {
		return multicastTtl;
	}

	public void setMulticastTtl(final int multicastTtl) {
		this.multicastTtl = multicastTtl;
	}

	@Override
	public InetAddress getBroadcastAddress() throws IOException {
		// Resolution happens once; InetAddress.getByName may throw UnknownHostException, which is
		// an IOException.
		if (null == broadcastAddress) {
			if (getMulticastGroupAddress() == null) {
				// Thrown before any lookup when no group address has been set.
				throw new IllegalStateException("Cannot get a broadcast address if no multicast group has been defined");
			}

			broadcastAddress = InetAddress.getByName(getMulticastGroupAddress());
		}

		return broadcastAddress;
	}

	@Override
	public String getNetworkIdentifier() {
		// The network identifier is the subnet, not the multicast group. setNetworkIdentifier and
		// setSubnetIdentifier write the same field.
		return subnetIdentifier;
	}

	public void setNetworkIdentifier(String subnetIdentifier) {
		this.subnetIdentifier = subnetIdentifier;
	}

    /**
     * {@inheritDoc}
     */
	@Override
	public void accept(SocketConfigVisitor visitor) throws IOException {
		visitor.visitMulticastConfig(this);
	}

	public String getSubnetIdentifier() {
		return subnetIdentifier;
	}

	public void setSubnetIdentifier(String subnetIdentifier) {
		this.subnetIdentifier = subnetIdentifier;
	}

	public Boolean getMulticastOnly() {
		return multicastOnly;
	}

	/**
	 * Unlike the constructor, this setter stores null as given, so getMulticastOnly can then
	 * return null.
	 */
	public void setMulticastOnly(Boolean multicastOnly) { this.multicastOnly = multicastOnly; }
}
