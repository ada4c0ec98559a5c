/*
 * Checks that HarrisFragmentHandler keeps bytes between calls to getMessages. A 200-byte fragment
 * after two stray bytes is fed in three slices; the first two calls return nothing and the last
 * returns exactly one message carrying the payload and the source name given.
 */
package com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.parser;

import static devices.HarrisRadio.concat;
import static devices.HarrisRadio.fragment;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.tactical.comms.drivers.position.lib.model.Message;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class HarrisFragmentHandlerTest {

    /** A fragment that the serial port hands over in pieces, after stray bytes, is joined whole; so is one of 200 bytes. */
    @Test
    void aFragmentSplitOverSeveralReadsIsJoinedAfterStrayBytes() {
        byte[] payload = new byte[200];
        Arrays.fill(payload, (byte) 7);
        byte[] stream = concat(new byte[] {0x55, 0x00}, fragment(payload));
        HarrisFragmentHandler handler = new HarrisFragmentHandler();

        // The cuts at 7 and 100 fall inside the fragment, so the handler must hold the partial
        // bytes until the rest arrives.
        assertTrue(handler.getMessages(Arrays.copyOfRange(stream, 0, 7), "/dev/ttyS0").isEmpty());
        assertTrue(handler.getMessages(Arrays.copyOfRange(stream, 7, 100), "/dev/ttyS0").isEmpty());
        List<Message> messages = handler.getMessages(Arrays.copyOfRange(stream, 100, stream.length), "/dev/ttyS0");

        assertEquals(1, messages.size());
        // Equal arrays show that the framing is stripped and only the payload remains.
        assertArrayEquals(payload, messages.get(0).getMessageContent());
        assertEquals("/dev/ttyS0", messages.get(0).getMessageSource());
    }
}
