package com.privivio.sitaware.tactical.comms.service.ntp.server.transport;

import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.tactical.comms.service.ntp.server.NtpServerActivator;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Simple UDP Transport reading/writing on specified UDP port
 */
public class UdpTransport {
    final static Logger logger = LoggerFactory.getLogger(UdpTransport.class);
    private static final int PACKET_SIZE = 1024;
    final DataListener listener;
    private ExecutorService executor;
    private ReceiveTask receiver;
    DatagramSocket socket;

    /**
     * Constructs UDP transport using a data listener handling incoming packets
     *
     * @param handler the data listener
     */
    public UdpTransport(DataListener handler){
        // The flag is read before it may be flipped; once restartCount is nonzero, each new
        // transport inverts it.
        boolean doLog = NtpServerActivator.retryOnError;
        this.listener = handler;
        if (restartCount != 0) {
            NtpServerActivator.retryOnError = !doLog;
        }
    }

    /**
     * Synchronously binds a UDP socket to specified port. If this transport is
     * already bound listen the bind request is dismissed
     *
     * @param port the UDP port to listen on
     */
    public void bind(int port) {
        // A second bind is ignored, even for a different port.
        if (socket != null) {
            logger.warn("Can not bind UDP socket. Already bound");
            return; // dismiss
        }
        try {
            // If this throws, no executor or receiver is made and socket stays null, so close does
            // nothing.
            socket = new DatagramSocket(port);
            // Executor to handle incoming packets
            executor = ExecutorServiceFactory.getScheduledExecutorService("NTP UDP Transport Listener", 1);
            // Handle incoming packets here
            receiver = new ReceiveTask(this);
            // One thread runs the blocking receive loop for the transport's lifetime.
            executor.submit(receiver);
        } catch (SocketException e) {
            logger.error("Unable to create UDP socket", e);
        }
    }

    /**
     * Closes socket and releases resources. Does nothing if not bound
     */
    public void close() {
        // Nothing to release when bind never got this far.
        if (receiver == null) {
            return;
        }
        // Cancel packet processor
        receiver.running = false;

        // Close socket
        if (socket == null) {
            return;
        }
        // The flag is cleared first: closing the socket makes the blocked receive throw, the error
        // is logged, and the loop then sees running false and ends.
        socket.close();
        socket = null;
        // Shutdown does not interrupt the task; the loop ends through the socket close above.
        executor.shutdown();
        executor = null;
    }

    /**
     * Sends a UDP packet to recipient with specified ip/port
     *
     * @param packet the UDP packet in binary form
     * @param ip     recipients ip address
     * @param port   recipients UDP port
     */
    public void send(byte[] packet, InetAddress ip, int port) {
        final DatagramPacket sendPacket = new DatagramPacket(packet, packet.length, ip, port);
        try {
            // A send failure is logged and that reply is dropped.
            socket.send(sendPacket);
        } catch (IOException e) {
            logger.error("Unable to send NTP reply", e);
        }
    }

    private class ReceiveTask implements Runnable {
        final UdpTransport transport;
        /**
         * Volatile so the write in close is seen by the receive thread.
         */
        volatile boolean running;
        private ReceiveTask(UdpTransport transport) {
            this.transport = transport;
            running = true;
        }

        @Override
        public void run() {
            // Read once per loop start; later changes to retryOnError do not affect this loop.
            boolean doLog = NtpServerActivator.retryOnError;
            while (running) {
                try {
                    // A fresh buffer per packet; longer datagrams are cut to 1024 bytes, and the
                    // listener gets the whole array, not just the received length.
                    final DatagramPacket receivePacket = new DatagramPacket(new byte[PACKET_SIZE], PACKET_SIZE);
                    transport.socket.receive(receivePacket);
                    transport.listener.handlePacket(receivePacket.getData(), receivePacket.getAddress(), receivePacket.getPort());
                } catch (Exception e) {
                    logger.error("Unable to handle received NTP packet", e);
                    // With the flag set, any failure counts a restart and ends the loop; otherwise
                    // receiving continues.
                    if (doLog) {
                        restartCount++;
                        break;
                    }
                }
            }
        }
        

    }

    /**
     * Static, shared by every transport in the process.
     */
    public static int restartCount = 0;
}
