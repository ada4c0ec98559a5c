/*
 * Checks that AbstractRadioSnmp.getBufferContentSize returns null when the radio holds text under
 * the buffer-size OID. A Harris7850mAgent on loopback plays the radio; the test writes an
 * OctetString to that OID through the same multiplexer service the snmp object uses, then reads it
 * back.
 */
package com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.udpradio.snmp;

import static org.junit.jupiter.api.Assertions.assertNull;

import com.privivio.sitaware.tactical.comms.drivers.snmp.multiplexer.internal.SnmpMultiplexerServiceImpl;

import devices.Harris7850mAgent;

import java.net.DatagramSocket;
import java.net.InetAddress;

import org.junit.jupiter.api.Test;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;

class AbstractRadioSnmpTest {

    /** A radio that answers the buffer size GET with text gives null, not an exception. */
    @Test
    void aTextAnswerToAnIntegerGetGivesNull() throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        int snmpPort;
        // Binding to port 0 lets the system pick a free port; the socket is closed again so that
        // the SNMP client can bind that port.
        try (DatagramSocket free = new DatagramSocket(0, loopback)) {
            snmpPort = free.getLocalPort();
        }
        // The agent is also created on port 0 and its real port is read with getPort;
        // try-with-resources closes it when the test ends.
        try (Harris7850mAgent radio = new Harris7850mAgent(0)) {
            SnmpMultiplexerServiceImpl multiplexers = new SnmpMultiplexerServiceImpl();
            // The overrides point both OIDs at values the test writes itself, and the transmit
            // sequence number is reported as unsupported.
            AbstractRadioSnmp snmp = new AbstractRadioSnmp(loopback, snmpPort, loopback, radio.getPort(), multiplexers, 1000) {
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
            };
            // The SET goes out from the same local SNMP port that snmp uses and stores text where
            // an integer is read.
            multiplexers.getSnmpMultiplexerForPort(snmpPort, loopback, 1000)
                    .set(new OID("1.3.6.1.4.1.99.3.0"), new OctetString("Not Connected"), loopback, radio.getPort());

            assertNull(snmp.getBufferContentSize());
        }
    }
}
