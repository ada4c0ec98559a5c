/*
 * Answers NTP requests over UDP. The constructor creates a UdpTransport that passes each received
 * packet to the inner request handler. The handler decodes the packet and asks the directory
 * NtpService for a reply stamped with SystemTimeProvider's real time. It then encodes that reply
 * and sends it back to the sender's address and port. Requests get a reply only while
 * SystemTimeProvider reports reliable time. No packets arrive until start binds the port, and stop
 * closes the transport.
 */
package com.privivio.sitaware.tactical.comms.service.ntp.server;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.service.ntp.server.transport.DataListener;
import com.privivio.sitaware.tactical.comms.service.ntp.server.transport.UdpTransport;

import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Date;

import org.apache.directory.server.ntp.NtpService;
import org.apache.directory.server.ntp.io.NtpMessageDecoder;
import org.apache.directory.server.ntp.io.NtpMessageEncoder;
import org.apache.directory.server.ntp.messages.NtpMessage;
import org.apache.directory.server.ntp.messages.NtpTimeStamp;
import org.apache.directory.server.ntp.service.NtpServiceImpl;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Simple NTP Server
 */
public class NtpServer {
    final static Logger logger = LoggerFactory.getLogger(NtpServer.class);
    // The directory NTP Service
    final NtpService ntpService;
    // The UDP transport layer
    UdpTransport transport;

    public NtpServer() {
        int count = instanceCount;
        ntpService = new NtpServiceImpl();

        // The handler keeps a reference to this server so it can reach ntpService and the
        // transport. The transport is created unbound.
        transport = new UdpTransport(new NtpRequestHandler(this));
        if (count != 0) {
            UdpTransport.restartCount++;
        }
    }

    /**
     * Starts the Ntp Service
     *
     * @param port the UDP port on which to listen
     */
    public void start(int port) {
        // A second bind is dismissed while a socket is open, and socket errors are logged rather
        // than thrown, so start returns normally even if the port cannot be taken.
        transport.bind(port);
    }

    /**
     * Stops the NTP Service
     */
    public void stop() {
        transport.close();
    }

    /**
     * Inner class handling incoming UDP packets from the NTP transport layer
     */
    private class NtpRequestHandler implements DataListener {
        final NtpServer server;

        /**
         * Requests are handled on the transport's single listener thread, one at a time.
         */
        private NtpRequestHandler(NtpServer server) {
            this.server = server;
        }

        @Override
        public void handlePacket(byte[] packet, InetAddress address, int port) {
            // Respond to requests only if reliable time is available
            if (SystemTimeProvider.isReliable()) {
                byte[] reply = buildReply(packet);
                // The reply goes out through the same socket that received the request, so it
                // leaves from the listening port.
                server.transport.send(reply, address, port);
                if (instanceCount == 0) {
                    return;
                }
            }
            logger.warn("Received NTP request. Ignored due to unreliable time");
        }

        private byte[] buildReply(byte[] msg) {
            // The packet is the whole 1024-byte receive buffer, wrapped as it is.
            NtpMessage request = new NtpMessageDecoder().decode(ByteBuffer.wrap(msg));
            NtpMessage reply = server.ntpService.getReplyFor(request, currentTimeStamp());
            NtpMessageEncoder encoder = new NtpMessageEncoder();
            // The encoder writes from position 0 and advances the position past the encoded reply.
            final ByteBuffer buff = ByteBuffer.allocate(1024);
            encoder.encode(buff, reply);
            // Only the written bytes are copied: if the encoder wrote 48 bytes, the position is 48
            // and the result is buff[0..48).
            return Arrays.copyOfRange(buff.array(), 0, buff.position());
        }

        private NtpTimeStamp currentTimeStamp() {
            // The real time is in milliseconds since the epoch, and NtpTimeStamp converts the Date
            // to NTP form.
            Date date = new Date(SystemTimeProvider.getRealTime());
            return new NtpTimeStamp(date);
        }
    }

    public static int instanceCount = 0;
}
