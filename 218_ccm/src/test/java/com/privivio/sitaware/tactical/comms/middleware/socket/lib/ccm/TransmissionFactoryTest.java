/*
 * Checks that a data datagram converted to a Transmission and back carries only the bytes between
 * the buffer's position and limit, not its whole backing array.
 */
package com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import com.privivio.sitaware.tactical.comms.middleware.ccm.CcmDataDatagram;
import com.privivio.sitaware.tactical.comms.middleware.ccm.TransmissionContentType;
import com.privivio.sitaware.tactical.comms.middleware.ccm.TransmissionPriority;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.ByteBuffer;

import org.junit.jupiter.api.Test;

class TransmissionFactoryTest {

    @Test
    void dataDatagramCarriesOnlyTheBufferContent() throws IOException {
        CcmIpAddress peer = new CcmIpAddress("peer", InetAddress.getLoopbackAddress(), 4000);
        ByteBuffer payload = ByteBuffer.allocate(16);
        // flip sets the limit to 3 and the position to 0, so 13 of the 16 allocated bytes lie past
        // the limit and must not be carried.
        payload.put(new byte[] {1, 2, 3}).flip();

        Transmission transmission = TransmissionFactory.fromDatagram(new CcmDataDatagram(5L, peer, payload,
                TransmissionPriority.Routine, 0L, TransmissionContentType.Data), 1400);
        CcmDataDatagram delivered = (CcmDataDatagram) TransmissionFactory.toDatagram(transmission, peer);

        // array() returns the whole backing array, so this also checks that the delivered array
        // has length 3, not 16.
        assertArrayEquals(new byte[] {1, 2, 3}, delivered.getPayload().array());
    }
}
