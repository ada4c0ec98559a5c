/*
 * Listens for UDP datagrams on one port and delivers each as a Message. start opens the socket, as
 * a multicast member when a group is given, and runs receive on a daemon executor. stop closes the
 * socket, which makes the blocked receive throw and the loop end.
 */
package com.privivio.sitaware.tactical.comms.drivers.position.lib.io;

import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.tactical.comms.drivers.position.lib.model.Message;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.Arrays;
import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Receives one message per UDP datagram on a port, joining a multicast group when one is given.
 * The source of each message is the sender's IP address.
 */
public class UdpMessageProvider extends MessageProvider {

    private static final Logger logger = LoggerFactory.getLogger(UdpMessageProvider.class);

    /**
     * Largest possible UDP payload, so no datagram is cut short; the one buffer is reused for
     * every packet.
     */
    private static final int MAX_DATAGRAM_SIZE = 65535;

    private final int port;
    private final InetAddress multicastGroup;
    private DatagramSocket socket;
    private Future<?> receiveTask;

    /**
     * @param port the port to listen on
     * @param multicastGroup the group to join, or null for plain UDP
     */
    public UdpMessageProvider(int port, InetAddress multicastGroup) {
        this.port = port;
        this.multicastGroup = multicastGroup;
    }

    @Override
    public synchronized void start() throws IOException {
        if (multicastGroup != null) {
            MulticastSocket multicastSocket = new MulticastSocket(port);
            try {
                multicastSocket.joinGroup(multicastGroup);
            } catch (IOException | RuntimeException e) {
                multicastSocket.close();
                throw e;
            }
            socket = multicastSocket;
        } else {
            socket = new DatagramSocket(port);
        }
        // The loop keeps its own socket, so a later start replacing the field does not change what
        // this loop watches.
        final DatagramSocket receiving = socket;
        receiveTask = ExecutorServiceFactory.getDaemonExecutorService().submit(() -> receive(receiving));
    }

    private void receive(DatagramSocket receiving) {
        byte[] buffer = new byte[MAX_DATAGRAM_SIZE];
        while (!receiving.isClosed()) {
            // A fresh packet each time resets the length to the full buffer, which a previous
            // receive shrank.
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                receiving.receive(packet);
                // The bytes are copied out because the next receive overwrites the shared buffer.
                deliver(new Message(packet.getAddress().getHostAddress(),
                        Arrays.copyOfRange(packet.getData(), packet.getOffset(), packet.getOffset() + packet.getLength())));
            } catch (IOException e) {
                // Closing the socket in stop makes receive throw; that expected error is not
                // logged.
                if (!receiving.isClosed()) {
                    logger.warn("Error receiving position message on port {}", port, e);
                }
            } catch (RuntimeException e) {
                // Consumer errors are logged and the loop goes on with the next datagram.
                logger.warn("Error handling position message received on port {}", port, e);
            }
        }
    }

    @Override
    public synchronized void stop() {
        if (socket != null) {
            socket.close();
        }
        if (receiveTask != null) {
            receiveTask.cancel(true);
        }
    }
}
