package org.apache.directory.server.ntp.io;

import org.apache.directory.server.ntp.messages.NtpMessage;
import org.apache.directory.server.ntp.messages.NtpTimeStamp;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the NTP message decoder of the vendor fork of Apache Directory Server's NTP
 * protocol (see org.apache.directory.server.ntp.NtpService): reads the 48-byte NTP header from the
 * buffer's position.
 */
public class NtpMessageDecoder {

    public NtpMessage decode(ByteBuffer request) {
        NtpMessage message = new NtpMessage();
        byte header = request.get();
        message.setLeapIndicator((header >> 6) & 0x03);
        message.setVersion((header >> 3) & 0x07);
        message.setMode(header & 0x07);
        message.setStratum(request.get() & 0xFF);
        message.setPollInterval(request.get());
        message.setPrecision(request.get());
        message.setRootDelay(request.getInt());
        message.setRootDispersion(request.getInt());
        byte[] referenceIdentifier = new byte[4];
        request.get(referenceIdentifier);
        message.setReferenceIdentifier(new String(referenceIdentifier, StandardCharsets.US_ASCII).trim());
        message.setReferenceTimestamp(new NtpTimeStamp(request));
        message.setOriginateTimestamp(new NtpTimeStamp(request));
        message.setReceiveTimestamp(new NtpTimeStamp(request));
        message.setTransmitTimestamp(new NtpTimeStamp(request));
        return message;
    }
}
