/*
 * Round-trips a stored Transmission through encodeTransmission and decodeTransmission. The sender
 * name contains a non-ASCII character, and the segment payload must also come back intact.
 */
package com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.persistence;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.tactical.comms.middleware.ccm.TransmissionPriority;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.CcmIpAddress;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.Transmission;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.TransmissionType;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.UserDataSegment;

import java.io.IOException;
import java.net.InetAddress;

import org.junit.jupiter.api.Test;

class TransmissionPersistenceHelperTest {

    @Test
    void storedTransmissionWithNonAsciiSenderNameReadsBack() throws IOException {
        // A single segment, 0 of 1, with no parent transmission id, so a null parent is encoded as
        // well.
        UserDataSegment segment = new UserDataSegment(new byte[] {4, 5, 6}, 0, 1, 9L, null, TransmissionType.Data, TransmissionPriority.Routine);
        CcmIpAddress sender = new CcmIpAddress("K\u00f8ge", InetAddress.getLoopbackAddress(), 4000);
        Transmission stored = new Transmission(9L, null, TransmissionType.Data, new UserDataSegment[] {segment}, sender, TransmissionPriority.Routine);

        Transmission read = TransmissionPersistenceHelper.decodeTransmission(TransmissionPersistenceHelper.encodeTransmission(stored));

        // The name read back must match exactly, non-ASCII character included.
        assertEquals("K\u00f8ge", read.getSenderOrReceiver().getAddressName());
        assertArrayEquals(new byte[] {4, 5, 6}, read.getUserDataSegments()[0].getPayload());
    }
}
