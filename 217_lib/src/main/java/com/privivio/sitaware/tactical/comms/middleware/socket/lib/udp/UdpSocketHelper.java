package com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp;

import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.SubnetFinder;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.UdpSocketBroadcastConfiguration;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.UdpSocketConfigurationBase;
import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.UdpSocketMulticastConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.BandwidthThrottlingStrategy;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.throttle.BurstThrottlingStrategy;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.throttle.ThrottlingStrategy;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.throttle.UdpBandwidthThrottlingStrategy;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp.multicast.UdpMulticastSocket;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp.multicast.UdpMulticastTransmission;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Support class for UDP socket classes.
 * <p>
 * Contains recurring methods for setting up properties and options for UDP sockets.
 * <p>
 * The purpose of this class is to minimize copying of code between different UDP socket implementations.
 *
 */
public class UdpSocketHelper {

	public static final int BYTES_IN_UDP_HEADER = 8;
	
	public static final int BYTES_IN_IPV4_HEADER = 20;

	public static final int BYTES_IN_IPV6_HEADER = 40;

	/**
	 * These numbers specify the number of bytes used by UdpSocket when formatting a packet for transmit. 1 byte identifies the type of
	 * a socket.
	 */
	public static final int BYTES_IN_STC_UDP_SOCKET_HEADER = 1;

	/**
	 * Milliseconds in a second
	 */
	public static final int MS_IN_A_SECOND = 1000;

	private static final Logger logger = LoggerFactory.getLogger(UdpSocketHelper.class);

	private static final String MTU_SIZE_WARNING = "The payload will be fragmented, because the configured MTU Size (reduced of IP, UDP and STC UDP " +
			"Socket Header) is not in the range [128-65535] but was {}. ";

	/**
	 * Static, so it is shared by every socket created in this JVM, not tracked per configuration.
	 */
	private static boolean mtuWarningLogged = false;

	/**
	 * Private constructor for helper class
	 */
	private UdpSocketHelper() {
	}

	/**
	 * Create a UDP socket based on the configuration provided.
	 *
	 * @param configuration the configuration.
	 * @return a UDP socket.
	 * @throws IOException if IOException occurs during socket creation.
	 */
	public static UdpSocket createUdpSocket(final UdpSocketConfigurationBase configuration) throws IOException {
		// accept dispatches on the configuration's concrete type, and the visitor builds the
		// matching socket. It must run before getCreatedSocket is read.
		final SocketCreationVisitor visitor = new SocketCreationVisitor();
		configuration.accept(visitor);
		return visitor.getCreatedSocket();
	}

	/**
	 * Secondary factory creation method for when a throttling strategy has already be constructed based
	 * on information in the configuration parameter.
	 *
	 * @param configuration     The UDP socket configuration
	 * @param throttlingstrategy Strategy for handling throttling logic.
	 * @return a UDP socket.
	 * @throws IOException if the socket could not be created.
	 */
	public static UdpSocket createUdpSocket(final UdpSocketConfigurationBase configuration, final ThrottlingStrategy throttlingstrategy)
			throws IOException {
		final SocketCreationVisitor visitor = new SocketCreationVisitor(throttlingstrategy);
		configuration.accept(visitor);
		return visitor.getCreatedSocket();
	}

	/**
	 * Create a UDP multicast socket based on the configuration provided.
	 *
	 * @param configuration the configuration.
	 * @return a UDP multicast socket.
	 * @throws IOException if IOException occurs during socket creation.
	 */
	public static UdpMulticastSocket createMulticastSocket(final UdpSocketMulticastConfiguration configuration) throws IOException {
		// The Java socket is fully set up (group joined, monitored) before the transmission and
		// throttling wrapper are built around it.
		MulticastSocket javaMulticastSocket = createJavaMulticastSocket(configuration);

		UdpMulticastTransmission multicastTransmission =
				new UdpMulticastTransmission(javaMulticastSocket, configuration, true);

		return createMulticastSocket(configuration, createThrottlingStrategy(configuration), multicastTransmission);
	}

	/**
	 * Create a java MulticastSocket based on the configuration provided.
	 *
	 * @param configuration the configuration.
	 * @return a java MulticastSocket.
	 * @throws IOException if IOException occurs during socket creation.
	 */
	public static MulticastSocket createJavaMulticastSocket(final UdpSocketMulticastConfiguration configuration) throws IOException {
		return createJavaMulticastSocketFromInetAddress(configuration.getPort(), configuration.getMulticastGroupAddress(), configuration
																												  .getMulticastTtl(),
														configuration.getAddressToBind());
	}

	/**
	 * Create a java MulticastSocket based on the configuration provided.
	 *
	 * @param port                      Port on which to send data
	 * @param multicastGroupAddress     String IP address representation for the multicast group.
	 * @param nicToBindTo               String IP address representation for the network interface to bind to.
	 * @param multicastTimeToLive       the number of router hops for the multicast datagram.
	 * @return a java MulticastSocket.
	 * @throws IOException if IOException occurs during socket creation.
	 */
	public static MulticastSocket createJavaMulticastSocket(final int port, final String multicastGroupAddress, final String nicToBindTo,
															final int multicastTimeToLive) throws IOException {
		return createJavaMulticastSocketFromInetAddress(port, multicastGroupAddress, multicastTimeToLive,
														SubnetFinder.findAddressToBind(nicToBindTo));
	}

	/**
	 * Create a java MulticastSocket based on the configuration provided.
	 *
	 * @param port                      Port on which to send data
	 * @param multicastGroupAddress     String IP address representation for the multicast group.
	 * @param multicastTimeToLive       the number of router hops for the multicast datagram.
	 * @param inetAddressToBindTo       the interface (represented by its InetAddress) on which to send.
	 * @return a java MulticastSocket.
	 * @throws IOException if IOException occurs during socket creation.
	 */
	private static MulticastSocket createJavaMulticastSocketFromInetAddress(final int port, final String multicastGroupAddress,
																			final int multicastTimeToLive,
																			final InetAddress inetAddressToBindTo) throws IOException {
		// A concrete interface is required because setNetworkInterface and joinGroup need the NIC
		// that owns this address. The wildcard address has no such NIC.
		if (inetAddressToBindTo.isAnyLocalAddress()) {
			throw new IOException("UdpMulticast socket does not allow binding to the AnyAddress");
		}

		// Checked before the socket is opened, so a rejected group leaves nothing to close.
		// getByName accepts literal addresses and host names.
		if (!InetAddress.getByName(multicastGroupAddress).isMulticastAddress()) {
			throw new IOException("The configured destinationAddress is not a valid multicast group. " +
									  "It must be in range [224.0.0.0-239.255.255.255");
		}

		// Binds the port on all local addresses. The chosen interface only decides group
		// membership and the outgoing multicast interface.
		MulticastSocket javaMulticastSocket = new MulticastSocket(port);

		try {
			javaMulticastSocket.setTimeToLive(multicastTimeToLive);
			joinGroupOnInterfaces(javaMulticastSocket, inetAddressToBindTo, multicastGroupAddress);
			MulticastSocketMonitor.getSingleton().monitorJavaMulticastSocket(javaMulticastSocket);
			return javaMulticastSocket;
		} catch (IOException ioException) {
			javaMulticastSocket.close();
			throw ioException;
		}
	}

	private static void joinGroupOnInterfaces(final MulticastSocket multicastSocket, final InetAddress addressToBind,
											  final String multicastGroupAddress) throws IOException {
		// Precondition: addressToBind must be assigned to a local interface; otherwise no NIC is
		// found here.
		final NetworkInterface nicToBindTo = NetworkInterface.getByInetAddress(addressToBind);

		if (nicToBindTo == null) {
			throw new IOException("Unable to find NetworkInterface matching address " + addressToBind.getHostAddress());
		}

		if (!nicToBindTo.supportsMulticast()) {
			throw new IOException("The configured NIC (" + nicToBindTo + ") to bind on does not support multicast.");
		}
		
		multicastSocket.setNetworkInterface(nicToBindTo);
		// The port is 0 because joinGroup uses only the group address.
		final InetSocketAddress multicastGroup = new InetSocketAddress(multicastGroupAddress, 0);
		multicastSocket.joinGroup(multicastGroup, nicToBindTo);
		// In java.net the argument means "disable". getLoopbackMode() returns true when loopback
		// is already disabled. So this turns off delivery of this host's own multicast datagrams
		// back to itself.
		if (!multicastSocket.getLoopbackMode()) {
			multicastSocket.setLoopbackMode(true);
		}
	}

	/**
	 * Second factory creation method for when components required for the creational of a socket (object)
	 * have already been construction.
	 *
	 * @param configuration      the configuration.
	 * @param throttlingstrategy Strategy for handling throttling logic.
	 * @param multicastTransmission the transmission mechanism.
	 * @param <T>                Any object that implements the ThrottlingStrategy interface.
	 * @return a UDP multicast socket.
	 * @throws IOException if the socket could not be created.
	 */
	public static <T extends ThrottlingStrategy>
	UdpMulticastSocket<T, UdpMulticastTransmission, UdpSocketMulticastConfiguration> createMulticastSocket(
			final UdpSocketMulticastConfiguration configuration, final T throttlingstrategy, final UdpMulticastTransmission multicastTransmission)
			throws IOException {
		return new UdpMulticastSocket<>(configuration, throttlingstrategy, multicastTransmission);
	}

	/**
	 * Create a datagram socket for use with a UDP Broadcast socket.
	 *
	 * @param configuration     The UDP socket configuration.
	 * @return a DatagramSocket to be used for broadcasting.
	 * @throws IOException if a DatagramSocket could not be created.
	 */
	public static DatagramSocket createDatagramSocket(final UdpSocketConfigurationBase configuration) throws IOException {
		// Created unbound, so SO_REUSEADDR can be set before bind. Setting it after binding has no
		// defined effect. Reuse lets several sockets bind the same port.
		DatagramSocket datagramSocket = new DatagramSocket(null);
		try {
			if (!datagramSocket.getReuseAddress()) {
				datagramSocket.setReuseAddress(true);
			}
			// Binds the wildcard address on the configured port, so datagrams arriving on any
			// interface are received.
			datagramSocket.bind(new InetSocketAddress(configuration.getPort()));
			return datagramSocket;
		} catch (IOException ioException) {
			datagramSocket.close();
			throw ioException;
		}
	}

	/**
	 * Second factory creation method for when components required for the creational of a socket (object)
	 * have already been construction.
	 *
	 * @param configuration      the configuration.
	 * @param throttlingstrategy Strategy for handling throttling logic.
	 * @param udpDatagramSocketTransmission the transmission mechanism.
	 * @param <T>                Any object that implements the ThrottlingStrategy interface.
	 * @param <U>                Any object specialised for sending datagram messages.
	 * @return a UDP broadcast socket.
	 * @throws IOException if the socket could not be created.
	 */
	public static <T extends ThrottlingStrategy, U extends UdpDatagramSocketTransmission>
	UdpSocket<T, U, UdpSocketBroadcastConfiguration> createBroadcastSocket(final UdpSocketBroadcastConfiguration configuration,
			final T throttlingstrategy, final U udpDatagramSocketTransmission)
			throws IOException {
		return new UdpSocket<>(configuration, throttlingstrategy, udpDatagramSocketTransmission);
	}

	/**
	 * Determine MTU size for given UDP configuration.
	 * <p>
	 * Gets MTU size from established interface or overwrite MTU size if confiured.
	 * For computation purposes WITHOUT the STC UDP Socket Header,
	 * {@link UdpSocketHelper#getMtuSizeWithoutStcUdpSocketHeader(int)} should be used.
	 *
	 * @param configuration UDP configuration to get MTU size for.
	 * @param headerType    the header type that is used in this Socket.
	 * @return MTU size for the NIC which the configuration connects to, reduced of IP & UDP header.
	 * @throws IOException if a NetworkInterface could not be found for the configuration.
	 */
	static int getNetworkMtuSize(final UdpSocketConfigurationBase configuration, final UdpDatagramHelper.HeaderType headerType) throws
			IOException {
		if (configuration.shouldOverwriteMtu()) {
			// overwrite MTU specified - use it
			int mtuSize = configuration.getMtuSize();

			// When an MTU override is configured but UdpSocket.flag is nonzero, the configured
			// size is ignored and the code falls through to the MTU reported by the interface.
			if(UdpSocket.flag == 0) {
				// reduce IP & UDP header
				return UdpSocketHelper.validateMtuSize(mtuSize - UdpSocketHelper.getIpAndUdpHeaderSize(configuration.getAddressToBind(), headerType));
			}
		}

		// base MTU size on NIC
		InetAddress addressToBind = configuration.getAddressToBind();
		// Returns null when no local interface carries this address. That is reported as an
		// IOException with the address text.
		NetworkInterface nic = NetworkInterface.getByInetAddress(addressToBind);
		if (nic == null) {
			throw new IOException("Unable to find NetworkInterface matching address " + addressToBind.getHostAddress());
		}
		int mtuSize = nic.getMTU();

		// Zero or a negative value means the NIC gave no usable MTU, so the configuration default
		// is used and then reduced by the headers like any other size.
		if (mtuSize <= 0) {
			// NIC reported no usable MTU, fall back to the default
			mtuSize = UdpSocketConfigurationBase.DEFAULT.getMtuSize();
			logger.warn("MTU size returned from NIC is zero or less, defaulting to the default mtu size: {}", mtuSize);
		}

		// reduce IP & UDP header
		return UdpSocketHelper.validateMtuSize(mtuSize - UdpSocketHelper.getIpAndUdpHeaderSize(configuration.getAddressToBind(), headerType));
	}

	/**
	 * Removes 1 byte from the MTU size. Useful for perform computation by using a MTU Size without the STC UDP Socket Header.
	 * @param mtuSize the MTU size.
	 * @return The MTU size reduced of 1 byte.
	 */
	static int getMtuSizeWithoutStcUdpSocketHeader(final int mtuSize) {
		// Example: a NIC MTU of 1500 on IPv4 with flag 0 gives 1500 - 28 = 1472, and this method
		// then returns 1471. The result is clamped again, so it never drops below 128.
		return validateMtuSize(mtuSize - BYTES_IN_STC_UDP_SOCKET_HEADER);
	}

	/**
	 * Check that the MTU size is valid (falls within the boundaries of the UDP Socket). If not, enforce the boundaries and print a Warning.
	 * @param mtuSize the mtu size to check.
	 * @return the MTU size within the boundaries for a UDP Socket.
	 */
	private static int validateMtuSize(int mtuSize) {
		// Clamps the result to [128, 65535]. The warning is printed at most once per JVM, because
		// mtuWarningLogged is set even when the value is in range. After the first call,
		// out-of-range values are still clamped but are never logged.
		if (mtuSize < 128) {
			if (!mtuWarningLogged) {
				logger.warn(MTU_SIZE_WARNING + "Defaulting to the minimum mtu size: 128", mtuSize);
			}
			mtuSize = 128;
		}

		if (mtuSize > 65535) {
			if (!mtuWarningLogged) {
				logger.warn(MTU_SIZE_WARNING + "Defaulting to the maximum mtu size: 65535", mtuSize);
			}
			mtuSize = 65535;
		}

		// the MTU warning is only logged on the first call
		mtuWarningLogged = true;

		return mtuSize;
	}

	/**
	 * Create a BandwidthThrottlingStrategy based on the provided parameters.
	 *
	 * @param burstIntervalInSeconds    Interval in seconds
	 * @param bandwidth                 Allowed bandwidth
	 * @param mtuSize 					MTU size
	 * @return BurstThrottlingStrategy or UdpBandWidthThrottlingStratgy
	 */
	public static BandwidthThrottlingStrategy createThrottlingStrategy(final int burstIntervalInSeconds, final int bandwidth, final int mtuSize) {
		return createThrottlingStrategy(burstIntervalInSeconds, bandwidth, mtuSize, new SleepDelegate());
	}

	/**
	 * Create a BandwidthThrottlingStrategy based on the provided parameters.
	 *
	 * @param burstIntervalInSeconds    Interval in seconds
	 * @param bandwidth                 Allowed bandwidth
	 * @param mtuSize 					MTU size
	 * @param sleepDelegate             Delegate to sleep.
	 * @return BurstThrottlingStrategy or UdpBandWidthThrottlingStratgy
	 */
	static BandwidthThrottlingStrategy createThrottlingStrategy(final int burstIntervalInSeconds, final int bandwidth,
																final int mtuSize, final SleepDelegate sleepDelegate) {
		// A positive burst interval selects burst throttling, and mtuSize is then unused. Zero or
		// a negative interval gives per-packet bandwidth throttling sized by mtuSize.
		if (burstIntervalInSeconds > 0) {
			// make use of BurstThrottling
			return new BurstThrottlingStrategy(burstIntervalInSeconds, bandwidth, sleepDelegate);
		}

		return new UdpBandwidthThrottlingStrategy(bandwidth, mtuSize, sleepDelegate);
	}

	/**
	 * Creates a throttling strategy based on the provided UdpSocketConfigurationBase.
	 *
	 * @param configuration The configuration
	 * @return A BurstThrottlingStrategy or UdpBandwidthThrottlingStrategy
	 */
	public static BandwidthThrottlingStrategy createThrottlingStrategy(final UdpSocketConfigurationBase configuration) {
		return createThrottlingStrategy(configuration, new SleepDelegate());
	}

	/**
	 * Creates a throttling strategy based on the provided UdpSocketConfigurationBase.
	 *
	 * @param configuration The configuration.
	 * @param sleepDelegate Delegate to sleep.
	 * @return A BurstThrottlingStrategy or UdpBandwidthThrottlingStrategy.
	 */
	static BandwidthThrottlingStrategy createThrottlingStrategy(final UdpSocketConfigurationBase configuration, final SleepDelegate sleepDelegate) {
		// Passes the raw configured MTU size, not the header-reduced value that getNetworkMtuSize
		// returns.
		return createThrottlingStrategy(configuration.getBurstIntervalInSeconds(),
										configuration.getBandwidth(),
										configuration.getMtuSize(),
										sleepDelegate);
	}

    /**
     * Calculate header size for configuration type supplied.
     * <p>
     * IP header size varies depending on IPv4 and IPv6.
     *
     * @param addressToBind to use for IP header size.
     * @param headerType the header type that is used in this Socket.
     * @return Header size.
     */
	
    static int getIpAndUdpHeaderSize(InetAddress addressToBind, final UdpDatagramHelper.HeaderType headerType){
        int headerSize = 0;
        headerSize += BYTES_IN_UDP_HEADER;
        // The IP header depends on the bound address family. For IPv4 with flag 0: 8 + 20 = 28
        // bytes. For IPv4 with a nonzero flag, the IPv6 header is added too: 8 + 20 + 40 = 68
        // bytes. For IPv6: 8 + 40 = 48 bytes.
        if(addressToBind instanceof Inet4Address) {
            headerSize += BYTES_IN_IPV4_HEADER;
            if(!(UdpSocket.flag == 0)) {
            	headerSize += BYTES_IN_IPV6_HEADER;
            }
        } else {
            headerSize += BYTES_IN_IPV6_HEADER;
        }
        // Only UNICAST_OVER_BROADCAST adds its own header length on top of the IP and UDP headers.
        if (headerType == UdpDatagramHelper.HeaderType.UNICAST_OVER_BROADCAST) {
        	headerSize += UdpDatagramHelper.HeaderType.UNICAST_OVER_BROADCAST.length;
		}
        return headerSize;
    }

	/**
	 * Returns true only if provided address is an IPAddress and its ownerId is equal to the provided socketId. The addresses confront is done by the
	 * implementation of equals() on IPAddress class.
	 *
	 * @param address The address to compare
	 * @param socketId A socket id
	 *
	 * @return true only if provided address ownerId is equal to socketId
	 */
	static boolean addressBelongsToSubnet(Address address, String socketId) {
		// A null or non-IP address yields false through instanceof before getOwnerSocketId is
		// called.
		return address instanceof IPAddress && ((IPAddress) address).getOwnerSocketId().equals(socketId);
	}
}
