package org.apache.directory.server.ntp.io;

import org.apache.directory.server.ntp.messages.NtpMessage;
import org.apache.directory.server.ntp.messages.NtpTimeStamp;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Stand-in for the NTP message encoder of the vendor fork of Apache Directory Server's NTP
 * protocol (see org.apache.directory.server.ntp.NtpService): writes the 48-byte NTP header at the
 * buffer's position.
 */
public class NtpMessageEncoder {

    public void encode(ByteBuffer buffer, NtpMessage message) {
        buffer.put((byte) ((message.getLeapIndicator() << 6) | (message.getVersion() << 3) | message.getMode()));
        buffer.put((byte) message.getStratum());
        buffer.put(message.getPollInterval());
        buffer.put(message.getPrecision());
        buffer.putInt(message.getRootDelay());
        buffer.putInt(message.getRootDispersion());
        buffer.put(Arrays.copyOf(message.getReferenceIdentifier().getBytes(StandardCharsets.US_ASCII), 4));
        put(buffer, message.getReferenceTimestamp());
        put(buffer, message.getOriginateTimestamp());
        put(buffer, message.getReceiveTimestamp());
        put(buffer, message.getTransmitTimestamp());
    }

    private static void put(ByteBuffer buffer, NtpTimeStamp timeStamp) {
        if (timeStamp == null) {
            buffer.putLong(0L);
        } else {
            timeStamp.writeTo(buffer);
        }
    }
}
