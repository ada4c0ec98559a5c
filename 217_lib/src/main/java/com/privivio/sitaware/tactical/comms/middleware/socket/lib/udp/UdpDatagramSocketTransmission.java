package com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp;

import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.UdpSocketConfigurationBase;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.socket.Datagram;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.NetworkPerformanceLogger;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.TransmissionStrategy;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.PortUnreachableException;
import java.net.SocketException;
import java.nio.channels.IllegalBlockingModeException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sends and receives UDP datagrams over one DatagramSocket, adding and removing the socket header
 * of the chosen header type through UdpDatagramHelper. It also drops packets that are its own
 * (when configured), filtered out, empty or possibly truncated.
 */
public class UdpDatagramSocketTransmission implements TransmissionStrategy {
	private static final Logger logger = LoggerFactory.getLogger(UdpDatagramSocketTransmission.class);
	private static final int RECEIVE_BUFFER_MTU_SIZE_FACTOR = 10; //The network mtu size is multiplied by this factor in order to leave enough room in the receive buffer to tell whether we are receiving larger datagrams than the configured mtu size.
	public static int counter;
	protected final InetAddress broadcast;
	protected final int port;
	private final byte[] receiveBuffer;
	private final DatagramSocket socket;
	private final IPAddress localAddress; //The address of the interface with which we bind
	private final int mtuSizeNetwork; //The mtu size of the udp protocol + header size of the socket, is the maximum number of bytes in a socket payload which can be sent through this socket type, without getting fragmented in the network
    private final boolean filterLocalhost;
    private final DatagramPacketFilter filter;
	private final UdpDatagramHelper datagramHelper;
	private final UdpDatagramHelper.HeaderType headerType;

    public UdpDatagramSocketTransmission(final DatagramSocket socket, final UdpSocketConfigurationBase udpConfig, boolean sendConfigHeader) throws IOException {
        this(socket, udpConfig, sendConfigHeader, false);
	}

    public UdpDatagramSocketTransmission(final DatagramSocket socket, final UdpSocketConfigurationBase udpConfig, boolean sendConfigHeader, DatagramPacketFilter filter) throws IOException {
        this(socket, udpConfig, sendConfigHeader, false, filter);
	}

    public UdpDatagramSocketTransmission(final DatagramSocket socket, final UdpSocketConfigurationBase udpConfig, boolean sendConfigHeader,
										 Boolean useUnicastOverBroadcast) throws IOException {
		this(socket, udpConfig, sendConfigHeader, useUnicastOverBroadcast, null);
	}

	private UdpDatagramSocketTransmission(final DatagramSocket socket, final UdpSocketConfigurationBase udpConfig, boolean sendConfigHeader,
								  Boolean useUnicastOverBroadcast, DatagramPacketFilter filter) throws IOException {
		// The header type must be set first, since the network mtu size below depends on it.
		this.headerType = determineHeaderType(sendConfigHeader, useUnicastOverBroadcast);
		this.mtuSizeNetwork = UdpSocketHelper.getNetworkMtuSize(udpConfig, headerType);
		// For example, an mtu of 1400 gives a 14000 byte buffer. Only a datagram that fills the
		// whole buffer is treated as truncated and dropped.
		this.receiveBuffer = new byte[mtuSizeNetwork * RECEIVE_BUFFER_MTU_SIZE_FACTOR];
		this.socket = socket;
		this.port = udpConfig.getPort();
		this.broadcast = udpConfig.getBroadcastAddress();
        this.localAddress = new IPAddress(udpConfig.getAddressToBind(), udpConfig.getSocketId(), port);
        NetworkPerformanceLogger.localAddressSet(udpConfig.getSocketId(), localAddress);
        this.filterLocalhost = udpConfig.isFilterLocalhost();
        // This calls getLocalBroadcastAddress, which reads broadcast and port, so both must be
        // assigned above this line.
        this.datagramHelper = new UdpDatagramHelper(udpConfig.getSocketId(), headerType, localAddress, (IPAddress) getLocalBroadcastAddress(udpConfig.getSocketId()));

		// A null filter becomes an accept-all filter, so the receive path never has to check for
		// null.
		if (filter == null) {
			//No need to filter anything.
			this.filter = (o) -> true;
		} else {
			this.filter = filter;
		}
		logger.debug("UDP header type set to {} for socket \"{}\"", this.headerType, udpConfig.getSocketId());
    }

	private UdpDatagramHelper.HeaderType determineHeaderType(boolean sendNormalHeader, Boolean useUnicastOverBroadcast) {
		// A null flag counts as false. Unicast-over-broadcast takes precedence over
		// sendNormalHeader.
		if (useUnicastOverBroadcast != null && useUnicastOverBroadcast) {
			return UdpDatagramHelper.HeaderType.UNICAST_OVER_BROADCAST;
		} else {
			if (sendNormalHeader) {
				return UdpDatagramHelper.HeaderType.NORMAL;
			}
		}

		return UdpDatagramHelper.HeaderType.NONE;
	}

	@Override
	public Address getLocalBroadcastAddress(String socketId) {
		return new IPAddress(broadcast, socketId, port);
	}

	public IPAddress getLocalAddress() {
		return localAddress;
	}

	public int getPort() {
		return port;
	}

	@Override
	public SubmittedData submitWithoutSending(Datagram datagram) {
		int totalBytes = datagram.getPayload().limit();
		// An oversized payload is still wrapped, but it is reported as 0 bytes submitted.
		int bytesSubmitted = validateNumOfBytes(mtuSizeNetwork, totalBytes) ? totalBytes : 0;
		return new SubmittedData(datagramHelper.createDatagram(datagram), bytesSubmitted);
	}

	@Override
	public int sendDatagram(Datagram datagram) throws IOException {
		try {
			IPAddress receiverAddress = (IPAddress) datagram.getReceiver();
			byte[] payload = datagram.getPayload().array();
			// A receiver port of zero or less falls back to the configured port.
			int datagramPort = receiverAddress.getPort() > 0 ? receiverAddress.getPort() : port;
			DatagramPacket packet = new DatagramPacket(payload, payload.length, receiverAddress.getNetworkAddress(), datagramPort);
			int mtuSize = mtuSizeNetwork;
			// In unicast-over-broadcast mode the allowed size grows by that header's length.
			// Exceeding it only logs a warning; the packet is still sent.
			if (headerType == UdpDatagramHelper.HeaderType.UNICAST_OVER_BROADCAST) {
				mtuSize += UdpDatagramHelper.HeaderType.UNICAST_OVER_BROADCAST.length;
			}
			if (packet.getLength() > mtuSize) {
				logger.warn("Sending a datagram from '{}' which was LARGER than the network mtu payload size '{}'. Size was '{}'.", packet.getAddress().getHostName(), mtuSize, packet.getLength());
			}

			socket.send(packet);
			return payload.length;

		} catch (IllegalBlockingModeException | IOException e) {
			// handleSendException always throws, so send failures reach the caller as an
			// IOException that names the port.
			handleSendException(e);
			return 0;
		}
	}

	@Override
	public int getMtuSize() {
		return mtuSizeNetwork;
	}

	@Override
	public void dispose() {
		if (!socket.isClosed()) {
			socket.close();
			logger.debug("UDP datagram socket closed");
		}
	}

	@Override
	public boolean isClosed() {
		return socket.isClosed();
	}

	@Override
	public int submitBySending(Datagram datagram, String subnetId) throws IOException {
		try {
			// The size check uses the payload limit before the header is added. A payload equal to
			// the mtu is allowed; a larger one returns 0 and is not sent.
			if (UdpSocketHelper.addressBelongsToSubnet(datagram.getReceiver(), subnetId)) {
				int numOfBytes = datagram.getPayload().limit();

				if (validateNumOfBytes(mtuSizeNetwork, numOfBytes)) {
					Datagram proxy = datagramHelper.createDatagram(datagram);
					return sendDatagram(proxy);
				} else {
					return 0;
				}
			} else {
				// Receivers from another subnet are rejected instead of silently dropped.
				throw new IllegalArgumentException("Unable to send message to the recipient of the datagram since the address '" + datagram.getReceiver() + "' was not created through this socket.");
			}
		} catch (IOException e) {
			throw e;
		}
	}

	/**
	 * Waits for datagram data being received on the socket.
	 *
	 * @param subnetId The subnet id.
	 * @return Received datagram, or null if no datagram was accepted.
	 */
	@Override
	public Datagram receive(String subnetId) throws IOException {
		// Returns null when nothing arrived, the packet was discarded, or the helper rejects the
		// decoded datagram.
		DatagramPacket datagramPacket = receiveDatagramPacket();
		if (datagramPacket == null) {
			//No packet was received or it was discarded
			return null;
		}

		Datagram datagram = datagramHelper.readDatagram(datagramPacket);

		if (datagramHelper.acceptReceivedDatagram(datagram)) {
			return datagram;
		} else {
			return null;
		}
	}

    /**
     * Provides the possibility for subclasses to access the filter this transmission was initialized with.
     *
     * @return The datagramPacket filter which is in use by this socket.
     */
    protected DatagramPacketFilter getFilter() {
        return filter;
    }

	protected DatagramPacket receiveDatagramPacket() throws IOException {
		DatagramPacket datagramPacket = new DatagramPacket(receiveBuffer, receiveBuffer.length);
		try {
			socket.receive(datagramPacket);
		} catch (IllegalBlockingModeException | SocketException e) {
			// socket was closed and will not receive more data.
			if (socket.isClosed()) {
				logger.debug("socket has been closed, cannot receive more data ");
				return null;
			}
			handleReceiveException(e);
		} catch (IOException e) {
			handleReceiveException(e);
		}
		// Ignore datagram packets sent by the local host if filterLocalhost is true.
        if (!isPacketFromMe(datagramPacket) || !filterLocalhost) {
            // only accept datagramPacket, if we have a match in the filter
            if (!filter.shouldUseDatagram(datagramPacket)) {
                // The filter runs before the empty and size checks, so packets it rejects are
                // dropped without a log entry.
                return null;
            }
            // if a datagram with no data is received, discard it
            if (datagramPacket.getLength() == 0) {
                logger.warn("Received a packet with no data, from {}:{}", datagramPacket.getAddress(), datagramPacket.getPort());
                return null;
            }

			// DatagramSocket silently discards bytes that do not fit the buffer, so a full buffer
			// cannot be told apart from a cut-off datagram.
			if (datagramPacket.getLength() == receiveBuffer.length) {
				logger.error("Received a datagram from '{}' which filled the entire receive buffer. Discarding as it has likely been truncated.", datagramPacket.getAddress().getHostName());
				return null;
			}

			//Log a warning in case we receive a packet larger than the network mtu size we have configured - this indicates a configuration error somewhere on the receiving side or somewhere in between in the network
			int mtuSize = mtuSizeNetwork;
			if (headerType == UdpDatagramHelper.HeaderType.UNICAST_OVER_BROADCAST) {
				mtuSize += UdpDatagramHelper.HeaderType.UNICAST_OVER_BROADCAST.length;
			}
			if (datagramPacket.getLength() > mtuSize) {
				logger.warn("Received a datagram from '{}' which was larger than the network mtu payload size '{}'. Size was '{}'.", datagramPacket.getAddress().getHostName(), mtuSize, datagramPacket.getLength());
			}

			return datagramPacket;
        } else {
            return null;
        }
    }

    /**
     * Only the source address is compared, not the port, so any socket on the bound address counts
     * as this host.
     */
    protected boolean isPacketFromMe(final DatagramPacket pkt) {
        if (localAddress == null) {
            return false;
        }
        return pkt.getAddress().equals(localAddress.getNetworkAddress());
    }

	/**
	 * The limit is inclusive; for example, 1400 bytes against an mtu of 1400 passes.
	 */
	private boolean validateNumOfBytes(int mtuPayloadLimitSize, int numOfBytes) {
		if(numOfBytes > mtuPayloadLimitSize) {
			logger.error("An attempt was made to transmit a larger datagram than the configured network mtu. {} > {}. Datagram discarded.", numOfBytes, mtuPayloadLimitSize);
			return false;
		}
		return true;
	}

	/**
	 * This always throws. For PortUnreachableException the message uses the broadcast address as
	 * the hub destination.
	 */
	protected void handleReceiveException(final Throwable e) throws IOException {
		String errorMessage = "UdpSocket receive failed";
		if (e instanceof PortUnreachableException) {
			String ip = broadcast.getHostAddress();
			errorMessage = "Connected HUB destination " + ip + ":" + port + " was unreachable.";
		}
		throw new IOException(errorMessage, e);
	}

	protected void handleSendException(final Throwable e) throws IOException {
		String netInterface = "";
		InetAddress inetAddress = socket.getInetAddress();
		// getInetAddress is null unless the socket is connected, in which case the interface part
		// is left out.
		if (inetAddress != null) {
			netInterface = "Interface:'" + inetAddress.getHostAddress() + "'";
		}
		String socketInfo = netInterface + "Port:'" + port + "'";
		String errorMessage = socket.isClosed() ? "Unable to send, UDP socket is closed. " + socketInfo
                : "Unable to send through the UDP Socket. " + socketInfo;

		throw new IOException(errorMessage, e);
	}

}
