/*
 * Checks TcpDatagramHandler framing over a byte stream: encode frames each payload, and one
 * decoder instance keeps partial data between calls, returning payloads only once their frame is
 * complete.
 */
package com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.tcp;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class TcpDatagramHandlerTest {

    /**
     * Framing bytes inside a payload are escaped, and a frame split over two reads is joined.
     */
    @Test
    void decodesEscapedFramesSplitOverReads() throws Exception {
        byte[] first = {1, 0x0A, 0x0B, 0x0C, 2};
        byte[] second = {3};
        byte[] stream = concat(TcpDatagramHandler.encode(first), TcpDatagramHandler.encode(second));
        TcpDatagramHandler decoder = new TcpDatagramHandler();

        // Only the first 6 bytes are fed, and the test expects no payload from them, so the
        // decoder must keep the partial frame for the next call.
        byte[][] fromFirstRead = decoder.decode(Arrays.copyOf(stream, 6), 6);
        byte[] rest = Arrays.copyOfRange(stream, 6, stream.length);
        byte[][] fromSecondRead = decoder.decode(rest, rest.length);

        // The second read completes the first frame and carries all of the second, so both
        // payloads come out in order.
        assertEquals(0, fromFirstRead.length);
        assertEquals(2, fromSecondRead.length);
        assertArrayEquals(first, fromSecondRead[0]);
        assertArrayEquals(second, fromSecondRead[1]);
    }

    /**
     * Joins the encoded frames into one stream, as a TCP connection would deliver them.
     */
    private static byte[] concat(byte[] a, byte[] b) {
        byte[] result = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }
}
