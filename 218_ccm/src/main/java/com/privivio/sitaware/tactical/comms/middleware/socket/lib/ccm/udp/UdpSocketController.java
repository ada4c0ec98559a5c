/*
 * Sends and receives CCM transmission items over one DatagramSocket. send puts items on a priority
 * queue and tells the traffic listener. A transmitter task polls the queue, encodes each item into
 * one datagram, sends it to the recipient's address and port, then pauses to keep to the
 * bandwidth. A receiver task reads datagrams into a shared buffer, looks up the sender in the
 * address book or adds it, and hands the decoded item to the listener. Both loops run until the
 * socket is closed; close also disposes the queue and cancels both tasks.
 */
package com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.udp;

import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.AddressBook;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.CcmIpAddress;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.TrafficListener;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.TransmissionController;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.TransmissionItemPriorityBlockingQueue;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.encoding.TransmissionItemEncoder;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.TransmissionItem;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controller sending and receiving CCM transmission items as UDP datagrams, one item a datagram.
 * Every recipient is reached at its address book port. Sending is throttled to the configured
 * bandwidth (bits per second).
 */
public class UdpSocketController implements TransmissionController {

    private static final Logger logger = LoggerFactory.getLogger(UdpSocketController.class);

    private static final int MS_IN_A_SECOND = 1000;

    /**
     * Bits per second; zero or less turns off the pause after each send.
     */
    private final int bandwidth;
    /**
     * Ten MTUs in size and reused by every receive; each datagram's bytes are copied out before
     * decoding.
     */
    private final byte[] receiveBuffer;
    /**
     * Also the lock that keeps listener notifications from send and from the transmitter in order.
     */
    private final TransmissionItemPriorityBlockingQueue queue = new TransmissionItemPriorityBlockingQueue();
    /**
     * Stays null when the port cannot be opened; isSocketOpen then reports false and send throws.
     */
    private DatagramSocket socket;
    private Future receiverThread;
    private Future transmitterThread;

    /**
     * May be set after the tasks have started; until it is set, received datagrams are dropped.
     */
    private AddressBook addressBook;
    private TrafficListener trafficListener;

    /**
     * Opens the UDP socket on the port and starts receiving and sending. If the port cannot be
     * opened the socket stays closed, see {@link #isSocketOpen()}.
     *
     * @param port the port to listen on, also the port of every recipient.
     * @param mtuSize the largest datagram payload in bytes.
     * @param bandwidth the bandwidth to send with, in bits per second.
     */
    public UdpSocketController(int port, int mtuSize, int bandwidth) {
        this.bandwidth = bandwidth;
        this.receiveBuffer = new byte[10 * mtuSize];
        try {
            socket = new DatagramSocket(port);
        } catch (SocketException ex) {
            logger.error("Failed opening UDP socket on port " + port + ": " + ex.getMessage());
            // Returning here leaves both tasks unstarted and both futures null, which close checks
            // for.
            return;
        }
        receiverThread = ExecutorServiceFactory.getExecutorService("UDP Receiver", 1).submit(new Runnable() {

            @Override
            public void run() {
                receive();
            }
        });
        transmitterThread = ExecutorServiceFactory.getExecutorService("UDP Transmitter", 1).submit(new Runnable() {

            @Override
            public void run() {
                transmit();
            }
        });
    }

    @Override
    public void setTrafficListener(TrafficListener trafficListener) {
        this.trafficListener = trafficListener;
    }

    @Override
    public void setAddressBook(AddressBook addressBook) {
        this.addressBook = addressBook;
    }

    public boolean isSocketOpen() {
        return socket != null && !socket.isClosed();
    }

    @Override
    public void send(CcmIpAddress recipient, TransmissionItem... items) {
        send(recipient, Arrays.asList(items));
    }

    @Override
    public <T extends TransmissionItem> void send(CcmIpAddress recipient, List<T> itemList) {
        if (!isSocketOpen()) {
            throw new IllegalStateException("Unable to send as the socket is closed.");
        }
        for (TransmissionItem item : itemList) {
            // The transmitter notifies itemSent under the same lock, so the listener sees
            // itemEnqueued before itemSent for an item.
            synchronized (queue) {
                // The listener hears only of items the queue accepted; when add returns false
                // nothing is reported.
                boolean added = queue.add(recipient, item);
                if (trafficListener != null && added) {
                    trafficListener.itemEnqueued(item, recipient);
                }
            }
        }
    }

    @Override
    public void trySend(CcmIpAddress recipient, TransmissionItem... items) {
        trySend(recipient, Arrays.asList(items));
    }

    @Override
    public <T extends TransmissionItem> void trySend(CcmIpAddress recipient, List<T> itemList) {
        // Unlike send, quietly does nothing when the socket is closed.
        if (isSocketOpen()) {
            send(recipient, itemList);
        }
    }

    @Override
    public void removeTransmission(long parentTransmissionId) {
        queue.removeTransmissionsWithDatagramId(parentTransmissionId);
    }

    @Override
    public void removeAcknowledges(CcmIpAddress sender, long parentTransmissionId) {
        queue.removeAcknowledgesForTransmission(sender, parentTransmissionId);
    }

    @Override
    public void close() {
        // The socket is closed first, so both loops see isSocketOpen as false and a blocked
        // receive ends with an exception. Cancelling with interrupt then ends a transmitter sleep.
        if (socket != null) {
            socket.close();
        }
        queue.dispose();
        if (receiverThread != null) {
            receiverThread.cancel(true);
        }
        if (transmitterThread != null) {
            transmitterThread.cancel(true);
        }
    }

    private void transmit() {
        while (isSocketOpen()) {
            TransmissionItemPriorityBlockingQueue.TransmissionItemDatagram datagram = queue.poll();
            // poll can return null; the loop then checks the socket again before polling once
            // more.
            if (datagram == null) {
                continue;
            }
            CcmIpAddress receiver = datagram.getReceiver();
            byte[] encoded = TransmissionItemEncoder.encode(datagram.getItem());
            try {
                socket.send(new DatagramPacket(encoded, encoded.length, receiver.getAddress(), receiver.getPort()));
            } catch (IOException ex) {
                // A failed send drops the item with no itemSent notification and no bandwidth
                // pause.
                logger.warn("Failed sending to " + receiver + ". " + ex.getMessage());
                continue;
            }
            if (trafficListener != null) {
                synchronized (queue) {
                    trafficListener.itemSent(datagram.getItem(), receiver);
                }
            }
            if (bandwidth > 0) {
                try {
                    // The pause equals the datagram's time on the wire: 1400 bytes at 9600 bit/s
                    // gives 1400*8*1000/9600 = 1166 ms. The long cast keeps the product from
                    // overflowing int.
                    Thread.sleep((long) encoded.length * 8 * MS_IN_A_SECOND / bandwidth);
                } catch (InterruptedException e) {
                    // An interrupt, such as the one close sends, ends the transmitter.
                    return;
                }
            }
        }
    }

    private void receive() {
        while (isSocketOpen()) {
            DatagramPacket packet = new DatagramPacket(receiveBuffer, receiveBuffer.length);
            try {
                socket.receive(packet);
            } catch (IOException ex) {
                // An exception after close is how a blocked receive ends, so it is logged only
                // while the socket is still open.
                if (isSocketOpen()) {
                    logger.error("Failed receiving data on UDP socket.", ex);
                }
                continue;
            }
            CcmIpAddress sender = getOrAddSender(packet.getAddress());
            if (sender == null) {
                continue;
            }
            try {
                // The copy detaches the item from the shared buffer, which the next receive
                // overwrites.
                TransmissionItem item = TransmissionItemEncoder.decode(Arrays.copyOf(packet.getData(), packet.getLength()), packet.getLength());
                if (trafficListener != null) {
                    trafficListener.itemReceived(item, sender);
                }
            } catch (IllegalArgumentException ex) {
                logger.error("Failed decoding datagram.", ex);
            } catch (RuntimeException ex) {
                logger.error("Failed handling received datagram.", ex);
            }
        }
    }

    /**
     * A sender missing from the address book is added under an "Unknown" name and reported as
     * discovered. Without an address book the sender cannot be identified and null is returned.
     */
    private CcmIpAddress getOrAddSender(InetAddress inetAddress) {
        if (addressBook == null) {
            return null;
        }
        CcmIpAddress sender = addressBook.getAddress(inetAddress);
        if (sender == null) {
            sender = addressBook.addAddress("Unknown: " + inetAddress.getHostAddress(), inetAddress);
            if (trafficListener != null) {
                trafficListener.addressDiscovered(sender);
            }
        }
        return sender;
    }
}
