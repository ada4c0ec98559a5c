package org.apache.directory.server.ntp;

import org.apache.directory.server.ntp.messages.NtpMessage;
import org.apache.directory.server.ntp.messages.NtpTimeStamp;

/**
 * Stand-in for the NTP service of a vendor fork of Apache Directory Server's NTP protocol (the
 * stock apacheds-protocol-ntp has no reply for a given time), as 287_server's NtpServer calls it:
 * answers an NTP request with the time it is given.
 */
public interface NtpService {

    NtpMessage getReplyFor(NtpMessage request, NtpTimeStamp time);
}
