/*
 * Tests the SNMP-throttled radio socket on loopback. The first test sends a datagram through a
 * SnmpRadioSocket, receives it on a second multicast socket bound to the data port, and expects
 * the throttling state to be AllowDataFill after waitForAvailableBandwidth returns; buffer state
 * comes over SNMP from a Harris7850mAgent. The second test gives the throttling strategy an SNMP
 * factory that always throws and checks that a submitted datagram still moves it to AllowDataFill.
 * createRadioSocket wires the throttling strategy, the UDP multicast socket and a pass-through
 * DatagramConverter into one SnmpRadioSocket.
 */
package com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.udpradio.socket;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.UdpSocketMulticastConfiguration;
import com.privivio.sitaware.tactical.comms.drivers.snmp.multiplexer.internal.SnmpMultiplexerServiceImpl;
import com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.settings.SnmpRadioConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.udpradio.snmp.AbstractRadioSnmp;
import com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.udpradio.snmp.RadioSnmp;
import com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.udpradio.throttling.SnmpRadioThrottlingStrategy;
import com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.udpradio.throttling.states.AllowDataFill;
import com.privivio.sitaware.tactical.comms.middleware.socket.Datagram;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp.UdpSocketHelper;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp.multicast.UdpMulticastSocket;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp.multicast.UdpMulticastTransmission;

import devices.Harris7850mAgent;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.nio.ByteBuffer;

import org.junit.jupiter.api.Test;

class SnmpRadioSocketTest {
    /**
     * Every socket binds to loopback, so the tests need no network interface beyond it.
     */
    private final InetAddress loopback = InetAddress.getLoopbackAddress();

    /**
     * Datagrams are held until the burst ends, then sent over UDP, and the socket blocks until the
     * radio reports its buffer empty over SNMP. The radio's SNMP agent is the 7850M agent stand-in on 127.0.0.1.
     */
    @Test
    void sendsTheBurstOverUdpAndWaitsForTheRadioBufferOverSnmp() throws Exception {
        // The free socket only finds an unused port; it is closed on the next line so that the
        // receiving MulticastSocket can bind that port.
        try (Harris7850mAgent radio = new Harris7850mAgent(0); DatagramSocket free = new DatagramSocket(0, loopback)) {
            int dataPort = free.getLocalPort();
            free.close();
            // The same udpConfig, with dataPort as its port, is given to both the receiving
            // transmission and the socket built in createRadioSocket, so sender and receiver meet
            // on dataPort.
            UdpSocketMulticastConfiguration udpConfig = new UdpSocketMulticastConfiguration("radio", dataPort, 1400, true, 5000,
                    "127.0.0.0/8", "127.0.0.1", 1, true, 60, 0, 2000, false);
            UdpMulticastTransmission receiving = new UdpMulticastTransmission(new MulticastSocket(new InetSocketAddress(loopback, dataPort)), udpConfig, true);
            SnmpRadioSocket<?, ?, ?> socket = createRadioSocket(udpConfig, radio.getPort());

            // The datagram is addressed to the socket's own local broadcast address.
            socket.send(new Datagram(socket.getLocalBroadcastAddress(), ByteBuffer.wrap(new byte[] {1, 2, 3})));
            // Called after send, so the assertions below run only once the throttling lets the
            // caller go on.
            socket.waitForAvailableBandwidth(false);

            // The name "radio" matches the configuration name; array() returns the whole backing
            // array, so the received payload must be exactly three bytes long.
            assertArrayEquals(new byte[] {1, 2, 3}, receiving.receive("radio").getPayload().array());
            assertTrue(socket.getThrottling().getState() instanceof AllowDataFill);
            // Both ends are closed here because neither is covered by the try-with-resources.
            socket.close();
            receiving.dispose();
        }
    }

    /** While the radio's SNMP session cannot be created, a datagram still opens the burst instead of failing the send. */
    @Test
    void acceptsDatagramsWhileTheRadioSnmpSessionCannotBeCreated() throws Exception {
        SnmpRadioThrottlingStrategy<RadioSnmp, SnmpRadioConfiguration> throttling = new SnmpRadioThrottlingStrategy<RadioSnmp, SnmpRadioConfiguration>(
                new SnmpRadioConfiguration("radio", 1400, 60, true, 100, 3000, 100, 1), config -> {
                    // Every call of the factory fails, so no SNMP session can be created at any
                    // point in this test.
                    throw new IOException("no radio");
                }) {
        };

        // Three bytes are submitted; the test expects no exception and the state AllowDataFill
        // despite the failed session.
        throttling.datagramSubmittedForTransfer(3);
        assertTrue(throttling.getState() instanceof AllowDataFill);
    }

    private SnmpRadioSocket<?, ?, ?> createRadioSocket(UdpSocketMulticastConfiguration udpConfig, int radioSnmpPort) throws Exception {
        SnmpRadioConfiguration radioConfig = new SnmpRadioConfiguration("radio", 1400, 60, true, 100, 3000, 100, 1);
        int snmpPort;
        // Finds a free local port for the SNMP client in the same way as the data port, closing
        // the socket before it is used.
        try (DatagramSocket free = new DatagramSocket(0, loopback)) {
            snmpPort = free.getLocalPort();
        }
        // Each call of the factory builds a new AbstractRadioSnmp that talks from snmpPort to the
        // agent's port radioSnmpPort, with the same OID overrides as AbstractRadioSnmpTest.
        SnmpRadioThrottlingStrategy<RadioSnmp, SnmpRadioConfiguration> throttling = new SnmpRadioThrottlingStrategy<RadioSnmp, SnmpRadioConfiguration>(
                radioConfig, config -> new AbstractRadioSnmp(loopback, snmpPort, loopback, radioSnmpPort, new SnmpMultiplexerServiceImpl(), 1000) {
                    @Override
                    protected String getBufferContentSizeOID() {
                        return "1.3.6.1.4.1.99.3.0";
                    }

                    @Override
                    protected String getTransmitSeqNumberOID() {
                        return "1.3.6.1.4.1.99.4.0";
                    }

                    @Override
                    public boolean isTransmitSeqNumberSupported() {
                        return false;
                    }
                }) {
        };
        // The sending socket takes any free port on loopback; only the receiver needs a known
        // port.
        MulticastSocket sending = new MulticastSocket(new InetSocketAddress(loopback, 0));
        // The throttling strategy built above is passed in here, so the socket returned below uses
        // it and getThrottling can report its state.
        UdpMulticastSocket<SnmpRadioThrottlingStrategy<RadioSnmp, SnmpRadioConfiguration>, UdpMulticastTransmission, UdpSocketMulticastConfiguration> udpSocket =
                UdpSocketHelper.createMulticastSocket(udpConfig, throttling, new UdpMulticastTransmission(sending, udpConfig, true));
        // The converter returns each datagram unchanged and declares a header of 0 bytes, so the
        // payload arrives exactly as it was sent.
        return new SnmpRadioSocket<>(udpSocket, 2000, new DatagramConverter() {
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
        });
    }
}
