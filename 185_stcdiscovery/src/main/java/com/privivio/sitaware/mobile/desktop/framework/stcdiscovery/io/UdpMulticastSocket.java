/*
 * Joins a multicast group on the network interface that owns a given local address, then sends a
 * discovery probe to that group at a fixed interval. start() builds the socket through
 * createSocket() and schedules the probe task only when a socket comes back. The isReady flag is
 * set before creation and cleared if anything throws, so a failed start can be retried. Each run
 * of ProbeRunnable converts its probe to an Envelope, serializes it with EnvelopeMapper, and hands
 * the text to sendMessage(), which writes UTF-8 bytes to the group address and port. inetAddress
 * is set only by the constructor that takes an InetAddress, and both start() and createSocket()
 * read it.
 */
package com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.io;

import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.mapper.EnvelopeMapper;
import com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.model.StcProbe;
import com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.probe.Envelope;
import com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.probe.ProbeConverter;
import com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.util.XmlHelper;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

public class UdpMulticastSocket extends BaseUdpSocket {
    private final int multicastPort;
    private final int unicastPort;
    private final String multicastGroup;

    private MulticastSocket multicastSocket;
    private InetAddress inetAddress;

    /**
     * Default port and group address, used by the two shorter constructors.
     */
    private static final int MULTICAST_PORT = 3702;
    private static final String MULTICAST_GROUP_ADDRESS = "239.255.255.250";
    /**
     * Period between probes, in seconds, because start() schedules with TimeUnit.SECONDS.
     */
    private final long discoveryProbeInterval;


    public UdpMulticastSocket(MessageListener listener, int multicastPort,
                              int unicastPort, String multicastGroup, long discoveryProbeInterval) {
        super(listener);
        this.multicastPort = multicastPort;
        this.unicastPort = unicastPort;
        this.multicastGroup = multicastGroup;
        this.discoveryProbeInterval = discoveryProbeInterval;
    }

    public UdpMulticastSocket(MessageListener listener, int unicastPort, long discoveryProbeInterval) {
        this(listener, MULTICAST_PORT, unicastPort, MULTICAST_GROUP_ADDRESS, discoveryProbeInterval);
    }

    public UdpMulticastSocket(MessageListener listener, int unicastPort, InetAddress inetAddress, long discoveryProbeInterval) {
        this(listener, MULTICAST_PORT, unicastPort, MULTICAST_GROUP_ADDRESS, discoveryProbeInterval);
        this.inetAddress = inetAddress;
    }


    @Override
    public void start() {
        // A second call to start() on a running socket does nothing, so no second probe task is
        // scheduled.
        if(isReady) {
            return;
        }

        try {
            // Set before the socket exists and reset in the catch below, so a start that throws
            // leaves the object ready to be started again.
            isReady = true;
            socket = createSocket();

            if (socket != null) {
                // An initial delay of 0 sends the first probe at once; with an interval of 5 the
                // next ones follow every 5 seconds.
                executorService.scheduleAtFixedRate(new ProbeRunnable(this, unicastPort, inetAddress.getHostAddress()),
                        0, discoveryProbeInterval, TimeUnit.SECONDS);
            }

        } catch (Exception e) {
            logger.debug("Failed to handle UDP socket. Trying to recreate socket", e);
            isReady = false;
        }
    }


    @Override
    protected DatagramSocket createSocket() throws IOException {
        // Binds to the multicast port so that packets sent to the group on that port are received.
        multicastSocket = new MulticastSocket(multicastPort);

        try {
            // The interface is found from the local address, so probes leave through the interface
            // that owns that address.
            NetworkInterface nic = NetworkInterface.getByInetAddress(inetAddress);
            if (!nic.supportsMulticast()) {
                throw new IllegalArgumentException("Interface does not support multicast: " + nic);
            }
            multicastSocket.setNetworkInterface(nic);

            // Joining uses only the group address, so the port is given as 0.
            SocketAddress socketAddress = new InetSocketAddress(multicastGroup, 0);
            multicastSocket.joinGroup(socketAddress, nic);
        } catch (IOException | RuntimeException e) {
            // Closes the socket on any failure so the port is not left bound, then rethrows so
            // start() sees the error.
            multicastSocket.close();
            throw e;
        }

        return multicastSocket;
    }


    @Override
    public void sendMessage(Message message) throws IOException {
        byte[] data = message.getData().getBytes(StandardCharsets.UTF_8);
        DatagramPacket packet = new DatagramPacket(data, data.length,
                InetAddress.getByName(multicastGroup), multicastPort);

        // Sends through multicastSocket to the group and multicast port, not to the sender of a
        // received packet.
        multicastSocket.send(packet);
    }


    private static class ProbeRunnable implements Runnable {
        private final MessageSocket probeSocket;
        private final StcProbe probe;

        public ProbeRunnable(MessageSocket probeSocket, int probeMatchPort, String ownIp) {
            this.probeSocket = probeSocket;
            // The probe carries the local IP and the unicast port as a string, so receivers know
            // where to send their replies.
            this.probe = new StcProbe(ownIp, Integer.toString(probeMatchPort)); // Send out unicast port
        }

        @Override
        public void run() {
            // Skips this tick when the socket cannot send; the schedule keeps running and tries
            // again next period.
            if (probeSocket.canSend()) {
                try {
                    Envelope envelope = ProbeConverter.fromProbe(probe);
                    String message = XmlHelper.toXml(envelope, new EnvelopeMapper());
                    probeSocket.sendMessage(new Message(message, probe.getOwnIp()));

                } catch (XmlException e) {
                    logger.debug("Cannot convert envelope to xml");

                } catch (IOException e) {
                    logger.debug("Error occurred when sending multicast packet");
                }
            }
        }
    }
}
