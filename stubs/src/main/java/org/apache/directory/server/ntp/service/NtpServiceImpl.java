package org.apache.directory.server.ntp.service;

import org.apache.directory.server.ntp.NtpService;
import org.apache.directory.server.ntp.messages.NtpMessage;
import org.apache.directory.server.ntp.messages.NtpTimeStamp;

/**
 * Stand-in for the vendor fork's NTP service (see {@link NtpService}): a server reply (mode 4,
 * stratum 1) that echoes the request's transmit time as its originate time and carries the given
 * time as reference, receive and transmit time.
 */
public class NtpServiceImpl implements NtpService {

    private static final int MODE_SERVER = 4;
    private static final int MODE_SYMMETRIC_PASSIVE = 2;
    private static final int MODE_SYMMETRIC_ACTIVE = 1;

    @Override
    public NtpMessage getReplyFor(NtpMessage request, NtpTimeStamp time) {
        NtpMessage reply = new NtpMessage();
        reply.setVersion(request.getVersion());
        reply.setMode(request.getMode() == MODE_SYMMETRIC_ACTIVE ? MODE_SYMMETRIC_PASSIVE : MODE_SERVER);
        reply.setStratum(1);
        reply.setPollInterval(request.getPollInterval());
        reply.setPrecision((byte) -20);
        reply.setReferenceIdentifier("LOCL");
        reply.setReferenceTimestamp(time);
        reply.setOriginateTimestamp(request.getTransmitTimestamp());
        reply.setReceiveTimestamp(time);
        reply.setTransmitTimestamp(time);
        return reply;
    }
}
