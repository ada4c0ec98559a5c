/*
 * Keeps one TCP link to a single peer at a time, either dialed out by connect or accepted on a
 * server socket that a scheduled task reopens while no link exists. Once a socket is up, an
 * ActiveConnection owns it together with a per-connection priority queue: send enqueues items, one
 * transmitter task polls, encodes and writes them, and one receiver task reads into a shared
 * buffer, splits the bytes into segments and reports decoded items to the TrafficListener.
 * currentConnectionMutex orders setup and teardown, and a null currentConnection is what counts as
 * disconnected. When either worker task ends it calls disconnect, which closes the socket, cancels
 * both tasks and tells the listener; close also stops the server task.
 */
package com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.tcp;

import com.privivio.sitaware.bm.admin.stc.ccm.settings.CcmIpSocketConfiguration;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.AddressBook;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.CcmIpAddress;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.TrafficListener;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.TransmissionController;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.TransmissionItemPriorityBlockingQueue;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.encoding.TransmissionItemEncoder;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.TransmissionItem;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controller for connecting to a remote device via TCP/IP.
 */
public class TcpSocketController implements TransmissionController {

    private static final Logger logger = LoggerFactory.getLogger(TcpSocketController.class);

    /**
     * Delay in milliseconds between the end of one server task run and the start of the next; a
     * run blocks while it waits for a caller, so the delay only matters after a connection is made
     * or an error ends a run.
     */
    private static final int SERVER_RECONNECT_INTERVAL = 1000;
    /**
     * Milliseconds an outbound connect may take before it fails with an IOException.
     */
    private static final int CONNECTION_TIMEOUT = 10000;
    private final ExecutorService receiverES;
    private final ExecutorService transmitterES;
    /**
     * Handle to the periodic server task, kept only so close can cancel it.
     */
    private final ScheduledFuture serverSocketThread;
    /**
     * Shared by the receive loop of whichever connection is current; at 10 times the MTU, an MTU
     * of 1500 gives 15000 bytes, the most a single read can return.
     */
    private final byte[] receiveBuffer;
    /**
     * Used both as the local port to listen on and as the remote port for outbound connects, so
     * both peers must use the same port.
     */
    private final int serverListenPort;

    /**
     * Null whenever no server socket is open; closeServerSocket always resets it so the next run
     * binds afresh.
     */
    private ServerSocket serverSocket;
    /**
     * Null means disconnected; every method here that tests the connection state reads this field.
     */
    private ActiveConnection currentConnection;
    /**
     * Held while a connection is installed or torn down, so an outbound connect and an accepted
     * caller cannot both install one.
     */
    private final Object currentConnectionMutex = new Object();

    private AddressBook addressBook;
    private TrafficListener trafficListener;
    /**
     * Futures of the current worker tasks, cancelled with interruption when the active socket is
     * closed.
     */
    private Future receiverThread;
    private Future transmitterThread;

    /**
     * Create new controller.
     *
     * @param peerConfiguration Configuration which contains information about where to listen and connect.
     */
    public TcpSocketController(CcmIpSocketConfiguration peerConfiguration) {
        receiverES = ExecutorServiceFactory.
                getExecutorService("TCP Receiver", 1);
        transmitterES = ExecutorServiceFactory.
                getExecutorService("TCP Transmitter", 1);
        int bufferSize = 10 * peerConfiguration.getMtuSize();
        this.receiveBuffer = new byte[bufferSize];

        this.serverListenPort = peerConfiguration.getSocketPort();
        ScheduledExecutorService serverSocketES = ExecutorServiceFactory.
                getScheduledExecutorService("CCM TCP Server", 1);

        // Start listening on socket address.
        serverSocketThread = serverSocketES.scheduleWithFixedDelay(new Runnable() {

            @Override
            public void run() {
                startServerSocket();
            }
        }, 0, SERVER_RECONNECT_INTERVAL, TimeUnit.MILLISECONDS);
    }

    @Override
    public void setTrafficListener(final TrafficListener trafficListener) {
        // connect calls this listener without a null check, so it must be set before connect is
        // used; the other paths skip notification when it is null.
        this.trafficListener = trafficListener;
    }

    /**
     * Returns at once and connects on the main executor; does nothing, and notifies no one, if any
     * connection already exists.
     */
    public void connect(final CcmIpAddress otherPeer) {
        // Connect to other Peer in another thread.
        ExecutorServiceFactory.getMainExecutorService().execute(new Runnable() {

            @Override
            public void run() {
                // The mutex is held across the blocking connect, so accepting a caller or
                // disconnecting waits up to CONNECTION_TIMEOUT for it.
                synchronized (currentConnectionMutex) {
                    if (isDisconnected()) {
                        trafficListener.connecting(otherPeer);
                        Socket socket = new Socket();
                        SocketAddress address = new InetSocketAddress(otherPeer.getAddress(), serverListenPort);
                        try {
                            socket.connect(address, CONNECTION_TIMEOUT);
                            currentConnection = createActiveConnection(socket, otherPeer);
                            trafficListener.connected(otherPeer);
                        } catch (IOException ex) {
                            logger.warn("Failed to connect to " + otherPeer.getAddressName()
                                    + ". " + ex.getMessage());
                            // On failure the socket is closed and currentConnection stays null, so
                            // the server task keeps accepting callers.
                            closeQuietly(socket);
                            trafficListener.disconnected(otherPeer);
                            return;
                        }
                    }
                }
            }
        });
    }

    @Override
    public void setAddressBook(AddressBook addressBook) {
        this.addressBook = addressBook;
    }

    @Override
    public void send(CcmIpAddress destinationAddress, TransmissionItem... itemToSend) {
        send(destinationAddress, Arrays.asList(itemToSend));
    }

    @Override
    public <T extends TransmissionItem> void send(CcmIpAddress address, List<T> itemsToSend) {
        // Throws when not connected at all or connected to a different peer.
        if (!isConnectedTo(address)) {
            throw new IllegalStateException("Unable to send as the socket is closed.");
        }
        // Read once into a local so that a disconnect clearing the field after the check makes
        // this return quietly instead of failing on null.
        ActiveConnection connection = this.currentConnection;
        if (connection == null) {
            return;
        }

        for (TransmissionItem item : itemsToSend) {
            // Locking the queue per item keeps the add and its itemEnqueued notification together
            // relative to the itemSent notification, which the transmitter also makes under this
            // lock; items the queue refuses are not reported.
            synchronized (connection.queue) {
                boolean added = connection.queue.add(address, item);
                if (trafficListener != null && added) {
                    trafficListener.itemEnqueued(item, connection.remoteAddress);
                }
            }
        }
    }

    @Override
    public void trySend(CcmIpAddress destinationAddress, TransmissionItem... itemToSend) {
        trySend(destinationAddress, Arrays.asList(itemToSend));
    }

    @Override
    public <T extends TransmissionItem> void trySend(CcmIpAddress address, List<T> itemsToSend) {
        // Drops the items silently when not connected to the address; a disconnect between this
        // check and the one in send still makes send throw.
        if (isConnectedTo(address)) {
            send(address, itemsToSend);
        }
    }

    /**
     * Callers already hold currentConnectionMutex, and synchronized is reentrant, so taking it
     * again here does not block; the caller stores the returned connection in currentConnection.
     */
    private ActiveConnection createActiveConnection(Socket socket, CcmIpAddress remoteAddress)
            throws IOException {
        if (!socket.isConnected()) {
            return null;
        }
        // A timeout of 0 makes reads block with no limit, so the receive loop only ends on end of
        // stream, an error or the socket being closed.
        socket.setSoTimeout(0);

        ActiveConnection connection;
        synchronized (currentConnectionMutex) {

            connection = new ActiveConnection(socket, remoteAddress);

            // Start listening for incoming data
            receiverThread = receiverES.submit(new Runnable() {

                @Override
                public void run() {
                    try {
                        connection.receive();
                    } catch (IOException ex) {
                        logger.info("Failed receiving data on TCP socket. "
                                + ex.getMessage() + ". Socket closing.");
                    } catch (Throwable ex) {
                        logger.error("Failed receiving data.", ex);
                    } finally {
                        // However receiving ends, the whole link is torn down, which also stops
                        // the transmitter.
                        disconnect();
                    }
                }
            });

            // Start sending data
            transmitterThread = transmitterES.submit(new Runnable() {

                @Override
                public void run() {
                    try {
                        connection.send();
                    } catch (IOException ex) {
                        logger.error("Failed sending data on TCP socket.", ex);
                    } catch (Throwable ex) {
                        logger.error("Failed sending data.", ex);
                    } finally {
                        // Likewise, a write failure tears down the receiving side too.
                        disconnect();
                    }
                }
            });
        }
        return connection;
    }

    /**
     * Disconnects from the current client.
     */
    public void disconnect() {
        synchronized (currentConnectionMutex) {
            // The remote address is taken before closeActiveSocket clears currentConnection, so
            // the listener can still be told which peer went away; a second call from the other
            // worker finds no connection and returns.
            if (!isConnected()) {
                return;
            }

            CcmIpAddress remoteAddress = this.currentConnection.remoteAddress;
            closeActiveSocket();
            if (this.trafficListener != null) {
                this.trafficListener.disconnected(remoteAddress);
            }
        }
    }

    /**
     * Close failures are logged at debug level and swallowed, since the socket is being abandoned
     * anyway.
     */
    private static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException ex) {
            logger.debug("Failed closing TCP Socket. " + ex.getMessage());
        }
    }

    @Override
    public void close() {
        // Cancelling with interruption stops further runs; the server socket and active link are
        // then closed directly.
        this.serverSocketThread.cancel(true);
        closeServerSocket();
        closeActiveSocket();
    }

    /**
     * Runs on each scheduler tick and opens a server socket only when disconnected and none is
     * open.
     */
    private void startServerSocket() {
        try {
            if (isDisconnected() && this.serverSocket == null) {
                serverSocket = new ServerSocket();
                // Address reuse lets the port be bound again soon after the previous server socket
                // was closed.
                this.serverSocket.setReuseAddress(true);
                try {
                    this.serverSocket.bind(new InetSocketAddress(this.serverListenPort));
                } catch (IOException ex) {
                    // A failed bind closes and nulls the socket before rethrowing, so the next
                    // tick retries from scratch.
                    closeServerSocket();
                    throw ex;
                }
                // Accept gives up every 500 ms so the wait loop can recheck whether a connection
                // was made some other way.
                this.serverSocket.setSoTimeout(500);
            }

            // Called even when no socket was opened; with a null server socket or an existing
            // connection the loop exits at once.
            waitForIncomingConnection();
        } catch (SocketException ex) {
            logger.error("Failed opening TCP Server socket: " + ex.getMessage());
        } catch (IOException ex) {
            logger.error("Error opening TCP Server socket.", ex);
        }
    }

    private void closeServerSocket() {
        try {
            if (this.serverSocket == null) {
                return;
            }
            if (!this.serverSocket.isClosed()) {
                this.serverSocket.close();
            }
        } catch (IOException ex) {
            logger.error("Failed disconnecting server socket", ex);
        } finally {
            // Nulled even if closing failed, so startServerSocket will create a new socket.
            this.serverSocket = null;
        }
    }

    private void closeActiveSocket() {
        if (this.currentConnection != null) {
            // ActiveConnection.close also disposes the queue, so items still waiting for this peer
            // are discarded.
            this.currentConnection.close();
            this.currentConnection = null;
        }
        // The worker futures only exist once a connection has been made
        if (this.receiverThread != null) {
            this.receiverThread.cancel(true);
        }
        if (this.transmitterThread != null) {
            this.transmitterThread.cancel(true);
        }
    }

    /**
     * @return {@code true} if there is a client connected, {@code false} if not.
     */
    public boolean isConnected() {
        // A connection object whose socket is no longer usable counts as not connected.
        if (currentConnection == null) {
            return false;
        }
        if (!currentConnection.isConnected()) {
            return false;
        }
        return true;
    }

    /**
     * Runs until a caller becomes the current connection, then closes the server socket, so no
     * further callers are accepted until a later tick after a disconnect.
     */
    private void waitForIncomingConnection() throws IOException {
        while (isDisconnected() && this.serverSocket != null) {
            try {
                // Wait here for something to happen.
                Socket socket = this.serverSocket.accept();
                synchronized (currentConnectionMutex) {
                    // connect may have installed a connection while accept was blocked.
                    if (!isDisconnected() || addressBook == null) {
                        // We currently have a connection or can't identify the caller
                        // -> Reject the caller.
                        socket.close();
                        continue;
                    }
                    InetSocketAddress socketAddress = (InetSocketAddress) socket.
                            getRemoteSocketAddress();
                    InetAddress inetAddress = socketAddress.getAddress();
                    // An unknown caller is added to the address book under a name built from its
                    // host address, and the listener hears of it through addressDiscovered.
                    CcmIpAddress remoteAddress = addressBook.getAddress(inetAddress);
                    if (remoteAddress == null) {
                        remoteAddress = addressBook.addAddress(
                                "Unknown: " + inetAddress.getHostAddress(), inetAddress);
                        if (trafficListener != null) {
                            trafficListener.addressDiscovered(remoteAddress);
                        }
                    }

                    try {
                        currentConnection = createActiveConnection(socket, remoteAddress);
                    } catch (IOException ex) {
                        closeQuietly(socket);
                        // The exception leaves the loop before the server socket is closed, so the
                        // next tick reuses the still-open server socket.
                        throw ex;
                    }
                    if (trafficListener != null) {
                        trafficListener.connected(remoteAddress);
                    }
                }
            } catch (SocketTimeoutException ex) {
                // If we timed out, we just try again.
                continue;
            }
        }
        closeServerSocket();
    }

    /**
     * @return {@code true} if we aren't connected to a client, {@code false} if a client is connected.
     */
    public boolean isDisconnected() {
        // Only a null check, unlike isConnected, which also checks the connection's own state.
        return (this.currentConnection == null);
    }

    /**
     * Check if this controller is connected to the given peer.
     *
     * @param address The peer to check.
     * @return {@code true} if we're connected to the peer, {@code false} if we're not connected or connected to another peer.
     */
    public boolean isConnectedTo(CcmIpAddress address) {
        // Compares with equals on the stored remote address, so any other peer yields false.
        return (isConnected() && this.currentConnection.remoteAddress.equals(address));
    }

    @Override
    public void removeTransmission(final long datagramIdToRemove) {
        if (isConnected()) {
            ActiveConnection connection = this.currentConnection;
            if (connection != null) {
                // Removes items with this datagram id whatever their receiver.
                connection.queue.removeTransmissionsWithDatagramId(datagramIdToRemove);
            }
        }
    }

    @Override
    public void removeAcknowledges(CcmIpAddress address, long transmissionId) {
        if (isConnectedTo(address)) {
            ActiveConnection connection = currentConnection;
            if (connection != null) {
                connection.queue.removeAcknowledgesForTransmission(address, transmissionId);
            }
        }
    }

    /**
     * Class for holding information related to the current connection.
     */
    private class ActiveConnection {

        /**
         * Cleared by close, which is what ends both worker loops.
         */
        private boolean isConnected = true;
        private final Socket socket;
        private final InputStream inputStream;
        private final OutputStream outputStream;
        private final CcmIpAddress remoteAddress;
        /**
         * Each connection has its own queue, created here and disposed on close.
         */
        private final TransmissionItemPriorityBlockingQueue queue;

        private ActiveConnection(Socket socket, CcmIpAddress remoteAddress) throws IOException {
            this.socket = socket;
            inputStream = socket.getInputStream();
            outputStream = socket.getOutputStream();
            this.remoteAddress = remoteAddress;
            queue = new TransmissionItemPriorityBlockingQueue();
        }

        /**
         * Start sending data to the socket.
         *
         * @throws java.io.IOException
         */
        public void send() throws IOException {
            TcpDatagramHandler encoder = new TcpDatagramHandler();
            while (isConnected()) {
                TransmissionItemPriorityBlockingQueue.TransmissionItemDatagram datagram = queue.poll();
                if (datagram == null) {
                    continue;
                }
                // Items whose receiver is not the connected peer are logged and dropped, not sent.
                if (!datagram.getReceiver().equals(remoteAddress)) {
                    // This should never happen
                    logger.error("Found an item in the queue, which was not for the connected recipient.");
                    continue;
                }

                logger.debug("Sending" + datagram.toString());
                // The item is first encoded by TransmissionItemEncoder, then framed by
                // TcpDatagramHandler before being written.
                byte[] encoded = TcpDatagramHandler.encode(TransmissionItemEncoder.encode(datagram.getItem()));
                outputStream.write(encoded);

                if (trafficListener != null) {
                    synchronized (queue) {
                        trafficListener.itemSent(datagram.getItem(), remoteAddress);
                    }
                }
            }
        }

        private void receive() throws IOException {
            // One decoder instance is used for the whole connection, so any framing state it keeps
            // carries across reads.
            TcpDatagramHandler decoder = new TcpDatagramHandler();
            while (isConnected()) {
                int length = inputStream.read(receiveBuffer);
                // End of stream returns normally; the worker's finally block then disconnects.
                if (length == END_OF_STREAM) {
                    return;
                }
                byte[][] segments = decoder.decode(receiveBuffer, length);
                for (byte[] segment : segments) {
                    handleReceivedData(segment, segment.length);
                }
            }
        }
        /**
         * A segment that fails to decode is logged and dropped; the connection stays up.
         */
        private void handleReceivedData(byte[] data, int length) throws IOException {
            try {
                TransmissionItem transmittedItem = TransmissionItemEncoder.decode(data,
                        length);
                logger.debug("Received" + transmittedItem.toString());

                if (trafficListener != null) {
                    trafficListener.itemReceived(transmittedItem, remoteAddress);
                }
            } catch (IllegalArgumentException ex) {
                logger.error("Failed decoding segment.", ex);
            }
        }

        public void close() {
            // Cleared first so both loops stop at their next check, before the socket is closed.
            isConnected = false;
            try {
                this.socket.close();
            } catch (IOException ex) {
                logger.error("Error closing TCP Socket.", ex);
            }
            queue.dispose();
        }

        public boolean isConnected() {
            if (!isConnected) {
                return false;
            }
            // Socket.isConnected stays true once a socket has connected, even after close, so the
            // flag above is what marks a closed connection.
            return this.socket.isConnected();
        }
    }

    /**
     * Value InputStream.read returns at end of stream.
     */
    private static final int END_OF_STREAM = -1;
}
