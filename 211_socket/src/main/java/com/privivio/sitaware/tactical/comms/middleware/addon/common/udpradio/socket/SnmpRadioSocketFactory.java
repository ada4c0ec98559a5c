/*
 * Builds one SNMP-throttled radio socket per configuration entry. Subclasses supply the throttling
 * strategy; this class opens a Java multicast socket, wraps it in a multicast transmission and
 * socket, and hands the result to SnmpRadioSocket. A DatagramConverter is chosen per
 * configuration. When multicast is always used, every datagram is sent to the broadcast address
 * with the real receiver and sender platform ids carried in an 8-byte prefix, and received
 * datagrams are addressed back from that prefix. Otherwise datagrams pass through unchanged.
 */
package com.privivio.sitaware.tactical.comms.middleware.addon.common.udpradio.socket;

import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.UdpSocketMulticastConfiguration;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.address.PlatformIdAddress;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.snmp.settings.SnmpRadioMulticastConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.udpradio.snmp.SnmpNetworkHelper;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.udpradio.throttling.SnmpThrottlingStrategy;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.socket.Datagram;
import com.privivio.sitaware.tactical.comms.middleware.socket.Socket2;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.SocketFactory4Base;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp.IPAddress;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp.UdpSocketHelper;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp.multicast.UdpMulticastSocket;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp.multicast.UdpMulticastTransmission;

import java.io.IOException;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.nio.ByteBuffer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A multicast socket will only send to the dataChannel and listen on dataChannel.
 */
public abstract class SnmpRadioSocketFactory<TConfiguration extends SnmpRadioMulticastConfiguration,
        TThrottlingStrategy extends SnmpThrottlingStrategy>
        extends SocketFactory4Base<TConfiguration> {

    private static final Logger logger = LoggerFactory.getLogger(SnmpRadioSocketFactory.class);

    /**
     * Passed into the UDP multicast configuration for every socket this factory builds.
     */
    private static final int DEFAULT_LINK_LATENCY = 2000;

    /**
     * Platform id of this node; it becomes the sender id written by the augmenting converter and
     * the id it accepts on receive.
     */
    private final int platformId;


    /**
     * Constructor if using dynamic configuration
     *
     * @param configurationService used for getting and setting the configuration
     * @param socketType           setting in configuration service
     * @param configClass          the specific config implementation class that can be used by the configuration service
     *                             to understand what to return from the socketType
     */
    public SnmpRadioSocketFactory(ConfigurationService configurationService, Setting<TConfiguration[]> socketType,
                                  Class<TConfiguration> configClass, String bindingAddressId, int platformId) {
        super(configurationService, socketType, configClass, bindingAddressId);
        this.platformId = platformId;
    }

    @Override
    public Socket2 createSocket(TConfiguration socketConfig) throws IOException {
        // The throttling strategy is created before the multicast socket, so a failure there
        // happens before any Java socket is opened.
        return createUdpMulticast(socketConfig, createThrottlingStrategy(socketConfig));
    }

    /**
     * @param socketConfig the configuration that the throttling implementation will need
     * @return the specific throttling implementation for the socket implementation
     */
    protected abstract TThrottlingStrategy createThrottlingStrategy(TConfiguration socketConfig) throws IOException;

    /**
     * Opens the Java multicast socket first and closes it if any later step throws IOException or
     * a RuntimeException. This prevents a half-built socket from keeping the port bound.
     */
    private SnmpRadioSocket createUdpMulticast(TConfiguration socketConfig,
                                                TThrottlingStrategy throttling) throws IOException {
        final UdpSocketMulticastConfiguration udpConfig = createUdpSocketConfig(socketConfig);

        MulticastSocket mSocket = UdpSocketHelper.createJavaMulticastSocket(udpConfig);
        try {
            //Create the TransmissionStrategy.
            UdpMulticastTransmission transmission = new UdpMulticastTransmission(mSocket, udpConfig, true);

            DatagramConverter datagramConverter;
            // With always-multicast enabled, all traffic goes to the broadcast address, so the
            // real point-to-point addressing must travel inside the payload.
            if (socketConfig.isAlwaysUseMulticast()) {
                final Address broadCastAddress = transmission.getLocalBroadcastAddress(socketConfig.getSocketId());
                // The local sender address is built from the radio interface name or address
                // (resolved by InetAddress.getByName, which may throw UnknownHostException), the
                // socket id and the SNMP port.
                final IPAddress localAddress = new IPAddress(InetAddress.getByName(socketConfig.getRadioLocalNetworkInterface()),
                        socketConfig.getSocketId(), socketConfig.getSnmpPort());
                datagramConverter = new AugmentDataConverter(localAddress, broadCastAddress, platformId);
            } else {
                datagramConverter = new NoOpDataConverter();
            }

            //Instantiate the socket with the TransmissionStrategy so that transmitted
            //and received data is transmitted correctly.
            UdpMulticastSocket<TThrottlingStrategy, UdpMulticastTransmission,
                    UdpSocketMulticastConfiguration> s = UdpSocketHelper
                    .createMulticastSocket(udpConfig, throttling, transmission);

            // The wrapped socket owns mSocket from here on, so it is not closed on the success
            // path.
            return new SnmpRadioSocket<>(s, udpConfig.getLinkLatency(), datagramConverter);
        } catch (IOException | RuntimeException e) {
            mSocket.close();
            throw e;
        }
    }


    private UdpSocketMulticastConfiguration createUdpSocketConfig(TConfiguration config) throws IOException {
        // The subnet identifier is derived from the configuration by SnmpNetworkHelper. Apart from
        // it and the fixed literals, every value is copied from the radio configuration.
        String localSubnetIdentifier = SnmpNetworkHelper.getLocalSubnetIdentifier(config);

        return new UdpSocketMulticastConfiguration(config.getSocketId(),
                config.getStcDataPort(),
                config.getMtuSize(),
                true,
                5000,
                localSubnetIdentifier,
                config.getMulticastDestinationAddress(),
                config.getMulticastTtl(),
                config.isActive(),
                config.getLinkStateNodesExpiryTimeInSeconds(),
                config.getMinWaitTimeBeforeBufferFill(),
                DEFAULT_LINK_LATENCY,
                false);
    }

    /**
     * Used when multicast is not forced. Datagrams are returned as they are, and a header size of
     * 0 leaves the MTU unchanged.
     */
    private class NoOpDataConverter implements DatagramConverter {

        @Override
        public Datagram wrap(Datagram msg) {
            return msg;
        }

        @Override
        public Datagram unwrap(Datagram msg) {
            return msg;
        }

        @Override
        public int getHeaderSize() {
            return 0;
        }
    }

    /**
     * Carries real addressing across an all-multicast link. wrap() prefixes the payload with two
     * big-endian 4-byte ints, receiver id then sender id. unwrap() strips them and rebuilds the
     * addressed datagram, or returns null when it is not meant for this platform.
     */
    private class AugmentDataConverter implements DatagramConverter {
        static final int MULTICAST_PSEUDO_PLATFORM_ID = -1;

        private final Address localBroadcastAddress;
        private final IPAddress localAddress;
        /**
         * Platform id this converter writes as sender and accepts as receiver.
         */
        private final int platformId;

        AugmentDataConverter(IPAddress localAddress, Address localBroadcastAddress, int platformId) {
            this.localAddress = localAddress;
            this.localBroadcastAddress = localBroadcastAddress;
            this.platformId = platformId;
        }

        @Override
        public Datagram wrap(Datagram msg) {
            return setRealAddressesInHeader(msg);
        }

        @Override
        public Datagram unwrap(Datagram msg) {
            return getRealAddressesFromHeader(msg);
        }

        @Override
        public int getHeaderSize() {
            return 2 * 4;
        } //We are adding an additional 2xInt headers for realSender and realReceiver

        Datagram setRealAddressesInHeader(Datagram msg) {
            // The new buffer is the old payload's limit plus 8 bytes. For example, a 100-byte
            // payload to receiver 12 from sender 7 becomes 108 bytes: 12, 7, then the 100 payload
            // bytes.
            ByteBuffer buffer = ByteBuffer.allocate(msg.getPayload().limit() + getHeaderSize());
            // Rewinds so the later put copies the payload from position 0 up to its limit,
            // regardless of earlier reads.
            msg.getPayload().rewind();

            int receiverId;
            if (localBroadcastAddress.equals(msg.getReceiver())) {
                //this is a broadcast message. We set receiverID to -1.
                receiverId = MULTICAST_PSEUDO_PLATFORM_ID;
            } else {
                // non-broadcast. We set receiverID to be the actual receiverID
                receiverId = ((PlatformIdAddress) msg.getReceiver()).getAddress();
            }

            int senderId = new PlatformIdAddress(platformId).getAddress();

            logger.debug("setRealAddressesInHeader:    realReceiver="
                    + receiverId + "  -  realSender=" + senderId);

            buffer.put(ByteBuffer.allocate(4).putInt(receiverId).array());
            buffer.put(ByteBuffer.allocate(4).putInt(senderId).array());
            buffer.put(msg.getPayload());
            // Resets the position so readers of the new datagram start at the receiver id.
            buffer.rewind();

            // Every wrapped datagram is addressed from this node's IP to the broadcast address, so
            // the link layer always multicasts. The real endpoints exist only in the prefix.
            return new Datagram(localAddress, localBroadcastAddress, buffer);
        }

        private Datagram getRealAddressesFromHeader(Datagram receivedDatagram) {
            Datagram newDatagram = null;
            // A null datagram, or a payload of 8 bytes or fewer, yields null. An exactly-8-byte
            // datagram, with a header but no payload, is therefore dropped as well.
            if (receivedDatagram != null && receivedDatagram.getPayload().limit() > getHeaderSize()) {
                //save the actual address values
                receivedDatagram.getPayload().rewind();

                // The two reads advance the payload position by 4 each, so the order must match
                // wrap(): receiver first, then sender.
                PlatformIdAddress realReceiver = readPlatformIdAddress(receivedDatagram.getPayload());
                PlatformIdAddress realSender = readPlatformIdAddress(receivedDatagram.getPayload());

                // slice() starts at position 8, so the returned payload holds only the original
                // bytes and shares content with the received buffer.
                ByteBuffer payload = receivedDatagram.getPayload().slice();

                logger.debug("getRealAddressesFromHeader:    realReceiver="
                        + realReceiver + "  -  realSender=" + realSender);

                // The datagram is kept only if it is addressed to this platform or is a broadcast
                // (-1). For example, a header receiver of 12 arriving at platform 7 gives null.
                if (realReceiver.getAddress() == platformId || realReceiver.getAddress() == MULTICAST_PSEUDO_PLATFORM_ID) {
                    newDatagram = new Datagram(realSender, realReceiver, payload);
                }
            }

            return newDatagram;
        }

        private PlatformIdAddress readPlatformIdAddress(ByteBuffer payload) {
            byte[] realAddress = new byte[4];

            // Reads exactly 4 bytes. The length check in getRealAddressesFromHeader guarantees at
            // least 8 remain, so neither read underflows.
            payload.get(realAddress);
            //We read the int based on network byte order (big endian)
            return new PlatformIdAddress(ByteBuffer.wrap(realAddress).getInt());
        }
    }

}
