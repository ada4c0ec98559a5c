/*
 * Builds SnmpRadioSocket instances on top of UDP multicast. A UDP multicast configuration is
 * derived from the SNMP radio configuration, a Java MulticastSocket is opened from it, and that
 * socket is wrapped in a multicast transmission and socket. The result is then wrapped again with
 * a datagram converter. Subclasses supply the throttling strategy, which createSocket builds
 * before any network resource is opened. The converter passes datagrams through unchanged unless
 * the configuration asks to always use multicast; in that case it prepends an 8-byte header of
 * receiver and sender platform ids, and receivers filter on that header.
 */
package com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.udpradio.socket;

import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.UdpSocketMulticastConfiguration;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.service.integration.support.lib.address.PlatformIdAddress;
import com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.settings.SnmpRadioMulticastConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.udpradio.snmp.SnmpNetworkHelper;
import com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.udpradio.throttling.SnmpThrottlingStrategy;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.socket.Datagram;
import com.privivio.sitaware.tactical.comms.middleware.socket.Socket3;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.SocketFactory5Base;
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

public abstract class SnmpRadioSocketFactory<TConfiguration extends SnmpRadioMulticastConfiguration, TThrottlingStrategy extends SnmpThrottlingStrategy> extends SocketFactory5Base<TConfiguration> {
    private static final Logger logger = LoggerFactory.getLogger(SnmpRadioSocketFactory.class);

    /**
     * Placed into the UDP configuration, which createUdpMulticast later reads as the link latency
     * that SnmpRadioSocket uses for its round-trip estimate.
     */
    private static final int DEFAULT_LINK_LATENCY = 2000;
    private final int platformId;

    public SnmpRadioSocketFactory(ConfigurationService configurationService, Setting<TConfiguration[]> settings, Class<TConfiguration> configurationClass, String socketTypeId, int platformId) {
        super(configurationService, settings, configurationClass, socketTypeId);
        this.platformId = platformId;
    }

    @Override
    public Socket3 createSocket(TConfiguration configuration) throws IOException {
        // The throttling strategy is built before the multicast socket is opened, so a failure
        // there leaves nothing to close.
        return createUdpMulticast(configuration, createThrottlingStrategy(configuration));
    }

    protected abstract TThrottlingStrategy createThrottlingStrategy(TConfiguration configuration) throws IOException;

    private SnmpRadioSocket createUdpMulticast(TConfiguration config, TThrottlingStrategy throttlingStrategy) throws IOException {

        final UdpSocketMulticastConfiguration udpSocketMulticastConfiguration = createUdpSocketConfig(config);
        final MulticastSocket multicastSocket = UdpSocketHelper.createJavaMulticastSocket(udpSocketMulticastConfiguration);
        // From here on, any IOException or RuntimeException closes the multicast socket before
        // rethrowing; failures while building the configuration or opening the socket happen
        // before this point.
        try {
            final UdpMulticastTransmission transmission = new UdpMulticastTransmission(multicastSocket, udpSocketMulticastConfiguration, true);


            final DatagramConverter datagramConverter;

            // With multicast always used, every datagram reaches the broadcast address, so the
            // real receiver and sender have to travel in the augmenting header.
            if (config.isAlwaysUseMulticast()) {
                // If always using multicast transport, alteration must be made to datagram to indicate real network addresses.
                Address localBroadcastAddress = transmission.getLocalBroadcastAddress(config.getSocketId());
                // Resolves the configured radio interface name and pairs it with the socket id and
                // SNMP port; this becomes the sender address of every wrapped datagram.
                final IPAddress localAddress = new IPAddress(InetAddress.getByName(config.getRadioLocalNetworkInterface()), config.getSocketId(), config.getSnmpPort());
                datagramConverter = new AugmentDataConverter(localAddress, localBroadcastAddress, platformId);
            }
            else {
                datagramConverter = new NoOpDataConverter();
            }

            UdpMulticastSocket<TThrottlingStrategy, UdpMulticastTransmission, UdpSocketMulticastConfiguration> wrappedSocket = UdpSocketHelper.createMulticastSocket(udpSocketMulticastConfiguration, throttlingStrategy, transmission);
            // The link latency read back here is the DEFAULT_LINK_LATENCY value put into the
            // configuration by createUdpSocketConfig.
            return new SnmpRadioSocket<>(wrappedSocket, udpSocketMulticastConfiguration.getLinkLatency(), datagramConverter);
        } catch (IOException | RuntimeException e) {
            multicastSocket.close();
            throw e;
        }
    }

    private UdpSocketMulticastConfiguration createUdpSocketConfig(TConfiguration config) throws IOException {

        // Only the subnet identifier is computed; apart from the literal arguments and the default
        // latency, the rest is copied from the SNMP radio configuration.
        String subnetIdentifier = SnmpNetworkHelper.getLocalSubnetIdentifier(config);

        return new UdpSocketMulticastConfiguration(
                config.getSocketId(),
                config.getStcDataPort(),
                config.getMtuSize(),
                true,
                5000,
                subnetIdentifier,
                config.getMulticastDestinationAddress(),
                config.getMulticastTtl(),
                config.isActive(),
                config.getLinkStateNodesExpiryTimeInSeconds(),
                config.getMinWaitTimeBeforeBufferFill(),
                DEFAULT_LINK_LATENCY,
                false);
    }


    /**
     * When not using multicast, we can send datagram as is.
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
     * When using multicast, real addresses are unknown, and thereby, unusable for filtering.
     * We solve this by adding an extra header to each packet, specifying receiving and sending nodes platform id.
     */
    private class AugmentDataConverter implements DatagramConverter {


        /**
         * Written as the receiver id for broadcast datagrams; on receipt, a header carrying this
         * id is accepted by every node, as is one carrying the node's own platform id.
         */
        final static int MULTICAST_PSEUDO_PLATFORM_ID = -1;

        private final IPAddress localAddress;
        private final Address localBroadcastAddress;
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
            return 8;
        }


        /**
         * Prepend a header holding the real receiver and sender platform ids, and address the datagram to multicast.
         * @param msg The datagram to send.
         * @return Datagram containing the header and the original payload.
         */
        Datagram setRealAddressesInHeader(Datagram msg) {

            // For example, a 100-byte payload gives a 108-byte buffer: receiver id in bytes 0-3,
            // sender id in bytes 4-7 and the payload from byte 8.
            final ByteBuffer payloadWithHeader = ByteBuffer.allocate(msg.getPayload().limit() + getHeaderSize());

            // Rewinding makes the later put copy the payload from its start, whatever its position
            // was.
            msg.getPayload().rewind();
            final int receiverId;

            // A receiver that is neither the broadcast address nor a PlatformIdAddress fails the
            // cast below with a ClassCastException.
            if (localBroadcastAddress.equals(msg.getReceiver())) {
                receiverId = MULTICAST_PSEUDO_PLATFORM_ID;

            }
            else {
                receiverId = ((PlatformIdAddress) msg.getReceiver()).getAddress();
            }

            final int ownId = new PlatformIdAddress(platformId).getAddress();

            logger.debug("setRealAddressesInHeader:    realReceiver={}  -  realSender={}", receiverId, ownId);

            // Each id is written as a 4-byte big-endian int, the ByteBuffer default, and
            // readPlatformIdAddress reads it back the same way.
            payloadWithHeader.put(ByteBuffer.allocate(4).putInt(receiverId).array());
            payloadWithHeader.put(ByteBuffer.allocate(4).putInt(ownId).array());
            payloadWithHeader.put(msg.getPayload());

            // Without this rewind the new datagram's payload would begin at the end of the written
            // data and read as empty.
            payloadWithHeader.rewind();

            // On the wire the datagram goes from the local IP address to the broadcast address;
            // the real platform ids exist only in the header.
            return new Datagram(localAddress, localBroadcastAddress, payloadWithHeader);

        }

        /**
         * Extract the real addresses from the header and set them on the datagram.
         * @param receivedDatagram The received datagram.
         * @return Datagram with the original payload and real addresses, or null if it is not meant for this node.
         */
        private Datagram getRealAddressesFromHeader(Datagram receivedDatagram) {

            Datagram originalDatagram = null;
            // A null datagram, or one no longer than the 8-byte header (so one with an empty
            // payload), yields null.
            if (receivedDatagram != null && receivedDatagram.getPayload().limit() > getHeaderSize()) {
                receivedDatagram.getPayload().rewind();
                PlatformIdAddress realReceiver = readPlatformIdAddress(receivedDatagram.getPayload());
                PlatformIdAddress realSender = readPlatformIdAddress(receivedDatagram.getPayload());
                // After the two 4-byte reads the position is 8, so the slice is a view of the
                // remaining bytes; a 108-byte datagram gives a 100-byte payload that shares its
                // content.
                ByteBuffer realPayload = receivedDatagram.getPayload().slice();
                logger.debug("getRealAddressesFromHeader:    realReceiver={}  -  realSender={}", realReceiver, realSender);

                // Datagrams addressed to another platform id are dropped by returning null.
                if (realReceiver.getAddress() == platformId || realReceiver.getAddress() == MULTICAST_PSEUDO_PLATFORM_ID) {

                    // The sender and receiver from the header replace the network addresses; for a
                    // broadcast, the receiver is the address built from the pseudo id -1.
                    originalDatagram = new Datagram(realSender, realReceiver, realPayload);
                }
            }
            return originalDatagram;
        }


        private PlatformIdAddress readPlatformIdAddress(ByteBuffer payload) {

            byte[] ipAddressBytes = new byte[4];
            payload.get(ipAddressBytes);
            // Turns the next 4 bytes into a big-endian int and advances the buffer by 4, so two
            // calls in a row read the receiver and then the sender.
            return new PlatformIdAddress(ByteBuffer.wrap(ipAddressBytes).getInt());
        }


    }


}
