package com.privivio.sitaware.tactical.comms.videoserver.internal.channeljoin;

import com.privivio.sitaware.tactical.comms.videoserver.internal.feedcontext.StreamStatus;

import java.io.IOException;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.DatagramChannel;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.channels.WritableByteChannel;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Optional;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ChannelJoiner - Joins the contents of one SelectableChannel with another WritableByteChannel or SelectableChannel.
 */
public class ChannelJoiner {

    private static final Logger logger = LoggerFactory.getLogger(ChannelJoiner.class);
    /**
     * Registrations and cancellations from any thread are queued here and applied only by the
     * selecting thread between select() calls. Each enqueue is followed by wakeup() so a blocked
     * select() returns and the queue is processed.
     */
    private final Queue<Registration> registerQueue = new ConcurrentLinkedQueue<>();
    private final Selector selector;
    private final ExecutorService threadPool;
    private volatile boolean shutdown = false;

    /**
     * Constructor
     * @param executor The thread to execute the ChannelJoiner within
     * @throws IOException if the selector cannot be opened
     */
    public ChannelJoiner(ExecutorService executor) throws IOException {
        this.selector = Selector.open();
        this.threadPool = executor;
    }
    
    /**
     * Starts the ChannelJoiner and attaches its thread
     */
    public void start() {
        // Only one task selects at a time. Before handling an event it starts a fresh selecting
        // task and then ends itself.
        threadPool.execute(this::doSelect);
    }

    /**
     * Stops the ChannelJoiner and frees its thread
     */
    public void shutdown() {
        // Checked only at the top of the select loop, so the running task stops once its current
        // select() returns.
        this.shutdown = true;
        this.selector.wakeup();
    }

    /**
     * Connects the stream source 'input' to the stream destination 'output'. If 'input' is a ServerSocketChannel
     * it will be accepted on and treated as ReadableByteChannel. If input is not a ServerSocketChannel
     * it will be treated as ReadableByteChannel without being accepted on as a network connection.
     * The same applies to output.
     * @param input Acceptor to accept the source stream on. May also be a ReadableByteChannel.
     * @param output Acceptor to accept the destination stream on. May also be a WritableByteChannel.
     * @param statusCallback Receiver to receive status updates.
     * @return The joined channels.
     */
    public JoinedChannels join(SelectableChannel input, SelectableChannel output, Consumer<StreamStatus> statusCallback) {
        // The JoinedChannels constructor throws IllegalArgumentException for unsupported channel
        // types; this reaches the caller with no status callback.
        JoinedChannels joinedChannels = new JoinedChannels(input, output, statusCallback);
        try {
            // A channel must be non-blocking before it can be registered with a selector. On
            // failure nothing is registered and ERROR is reported.
            input.configureBlocking(false);
            output.configureBlocking(false);
        } catch (Exception e) {
            logger.debug("Failed to configure feed for Non-blocking I/O: ", e);
            joinedChannels.performStatusCallback(StreamStatus.ERROR);
            return joinedChannels;
        }

        // Only queued here; the selecting thread performs the registration.
        registerJoinedChannelRead(joinedChannels);

        return joinedChannels;
    }

    public JoinedChannels join(SelectableChannel input, WritableByteChannel output, Consumer<StreamStatus> statusCallback) {
        JoinedChannels joinedChannels = new JoinedChannels(input, output, statusCallback);
        try {
            input.configureBlocking(false);
        } catch (Exception e) {
            logger.debug("Failed to configure feed for Non-blocking I/O", e);
            joinedChannels.performStatusCallback(StreamStatus.ERROR);
            return joinedChannels;
        }

        registerJoinedChannelRead(joinedChannels);

        return joinedChannels;
    }

    /**
     * Cancels all pending operations on the selector for the given joinedChannels.
     * The caller must handle any data left in the buffer, if applicable.
     * @param joinedChannels The JoinedChannels to unjoin. If it contains empty server-channels they are ignored.
     */
    public void unjoin(JoinedChannels joinedChannels) {
        // Interest ops of 0 mark a cancellation. Only the channels that exist in the pair are
        // queued, and none of them are closed here.
        Optional.ofNullable(joinedChannels.getSrcServer())
                .ifPresent(ch -> registerQueue.add(new Registration(ch, 0, joinedChannels)));
        Optional.ofNullable(joinedChannels.getDstServer())
                .ifPresent(ch -> registerQueue.add(new Registration(ch, 0, joinedChannels)));
        Optional.ofNullable(joinedChannels.getSrcClientSelectable())
                .ifPresent((ch -> registerQueue.add(new Registration(ch, 0, joinedChannels))));
        Optional.ofNullable(joinedChannels.getDstClientSelectable())
                .ifPresent(ch -> registerQueue.add(new Registration(ch, 0, joinedChannels)));
        this.selector.wakeup();
    }

    /**
     * Registers a joinedchannel to read data in (once) to the buffer (does not flip it to read mode)
     */
    private void registerJoinedChannelRead(JoinedChannels joinedChannels) {
        SelectableChannel channel;
        int interestOps;
        // Order matters: the destination accepts first, then the source, then reading starts. With
        // two server sockets, the source connection is not accepted until a destination client has
        // connected.
        if (!joinedChannels.dstClientConnected()) {
            // The destination server is waiting for a connection, register it for accept before reading
            channel = joinedChannels.getDstServer();
            interestOps = SelectionKey.OP_ACCEPT;
        } else if (!joinedChannels.srcClientConnected()) {
            // The source server is waiting for a connection, register it for accept before reading
            channel = joinedChannels.getSrcServer();
            interestOps = SelectionKey.OP_ACCEPT;
        } else {
            // Both peers are connected; start reading
            channel = joinedChannels.getSrcClientSelectable();
            interestOps = SelectionKey.OP_READ;
        }
        registerChannel(channel, interestOps, joinedChannels);
    }

    /* Selector loop, run on the thread pool */
    private void doSelect() {
        while (!shutdown) {
            try {
                // Exceptions from select() are logged, and the queue and selected keys are still
                // processed.
                selector.select();
            } catch (Exception e) {
                logger.debug("Caught exception while selecting", e);
            }
            
            // Pending registrations are applied here, on the thread that owns the selector keys.
            processRegistrationQueue();
            
            Iterator<SelectionKey> keyIterator = selector.selectedKeys().iterator();
            while (keyIterator.hasNext()) {
                SelectionKey key = keyIterator.next();
                // The key is removed from the selected set so the same event is not reported again
                // after the next select().
                keyIterator.remove();
                if (key.attachment() instanceof JoinedChannels) {
                    JoinedChannels joinedChannels = (JoinedChannels)key.attachment();
                    if (!key.isValid() || joinedChannels.isCurrentlyHandled()) {
                        // The channel was canceled in the meantime or it is already being handled
                        continue;
                    }

                    // Stops a parallel selecting task from handling the same pair while this one
                    // is still running.
                    joinedChannels.setCurrentlyHandled(true);
                    int readyOps = key.readyOps();

                    // Select again before we handle the event so that we can handle new events in parallel.
                    threadPool.execute(this::doSelect);

                    handleEvent(key, readyOps, joinedChannels);

                    joinedChannels.setCurrentlyHandled(false);
                    // Exit this thread's loop; the newly started task continues selecting
                    return;
                } else {
                    logger.error("Faulty selector logic. JoinedChannels not attached to SelectorKey");
                    // If this happens it is likely that we will not be able to figure out which joinedChannels
                    // we're talking about. Can only cancel operations through the SelectableChannel.
                    deregisterChannel(key.channel());
                }
            }
        }
        try {
            selector.close();
        } catch (IOException e) {
            logger.debug("Caught exception while closing selector", e);
        }
    }

    /**
     * Processes the channels in the registerQueue
     */
    private void processRegistrationQueue() {
        // Cancellations are collected and applied after all registrations. A channel whose key is
        // cancelled cannot be registered again until the next select() deregisters it.
        Set<SelectionKey> keysMarkedForCancellation = null;
        while (!registerQueue.isEmpty()) {
            // While there are channels to register, handle them
            Registration reg = registerQueue.remove();
            try {
                if (reg.interestOps == 0) {
                    // If interestOps are 0, cancel the channel instead
                    SelectionKey key = reg.channel.keyFor(selector);
                    if (key != null) {
                        if (keysMarkedForCancellation == null) {
                            keysMarkedForCancellation = new HashSet<>();
                        }
                        keysMarkedForCancellation.add(key);
                    }
                } else {
                    // Registering a channel that already has a key replaces the key's interest ops
                    // and attachment.
                    processNewRegistration(keysMarkedForCancellation, reg);
                }
            } catch (Exception e) {
                logger.debug("Caught exception while registering for event with selector", e);
                onError(reg.attachment);
            }
        }
        processCancelledRegistrations(keysMarkedForCancellation);
    }

    /**
     * Performs the registration
     * @param keysMarkedForCancellation Set in which the newly registered channel will be removed from, if found.
     */
    private void processNewRegistration(Set<SelectionKey> keysMarkedForCancellation, Registration reg) throws ClosedChannelException {
            SelectionKey key = reg.channel.register(selector, reg.interestOps, reg.attachment);
            if (keysMarkedForCancellation != null) {
                // A registration that comes after a queued deregistration of the same channel in
                // this batch wins. Without this, the later cancel would drop the new interest.
                keysMarkedForCancellation.remove(key);
            }
    }

    /**
     * Performs the cancellation of keysMarkedForCancellation
     * @param keysMarkedForCancellation To be cancelled
     */
    private void processCancelledRegistrations(Set<SelectionKey> keysMarkedForCancellation) {
        if (keysMarkedForCancellation == null) {
            return;
        }
        for (SelectionKey key : keysMarkedForCancellation) {
            try {
                key.cancel();
            } catch (Exception e) {
                logger.debug("Caught exception while registering for event with selector", e);
                // Channels will not be canceled.. log and continue
            }
        }
    }

    /**
     * Handles the event from the selector
     */
    private void handleEvent(SelectionKey key, int readyOps, JoinedChannels joinedChannels) {
        // Only one ready operation is handled per event, with accept before read before write.
        // Every registration uses a single interest op.
        if ((readyOps & SelectionKey.OP_ACCEPT) != 0) {
            handleAcceptEvent(key, joinedChannels);
        } else if ((readyOps & SelectionKey.OP_READ) != 0) {
            handleReadEvent(key, joinedChannels);
        } else if ((readyOps & SelectionKey.OP_WRITE) != 0) {
            handleWriteEvent(key, joinedChannels);
        }
    }

    private void handleAcceptEvent(SelectionKey key, JoinedChannels joinedChannels) {
        // New client is connected, either source or destination
        if (key.channel() instanceof ServerSocketChannel) {
            ServerSocketChannel servSock = (ServerSocketChannel) key.channel();
            // The server accepts only one client, so it stops being selected.
            deregisterChannel(servSock);

            SocketChannel sock;
            try {
                sock = servSock.accept();
                if (sock == null) {
                    // No pending connection; wait for the next accept.
                    registerJoinedChannelRead(joinedChannels);
                    return;
                }
                sock.configureBlocking(false);
            } catch (Exception e) {
                logger.debug("Caught exception while accepting client", e);
                onError(joinedChannels);
                return;
            }

            if (servSock == joinedChannels.getSrcServer()) {
                // Connected to the source server. Set and start read from the source.
                joinedChannels.setSrcClient(sock);
            } else if (servSock == joinedChannels.getDstServer()) {
                // Connected to the destination server. Set and start read from the source.
                joinedChannels.setDstClient(sock);
            } else {
                logger.error("Faulty selector logic. Attachment not matching channel.");
                return;
            }

            // Re-evaluates the order. If the other side still waits for a client, its server is
            // registered for accept; otherwise the source is registered for read.
            registerJoinedChannelRead(joinedChannels);

            // The server has served its purpose. Close it.
            try {
                servSock.close();
            } catch (Exception e) {
                logger.debug("Caught exception while closing server socket", e);
            }
        }
    }

    private void handleReadEvent(SelectionKey key, JoinedChannels joinedChannels) {
        if (key.channel() instanceof ReadableByteChannel) {
            boolean readFailed = !readFromSourceChannelToBuffer(joinedChannels);

            // ReadableByteChannel in buffer. Attempt to write.
            joinedChannels.flipBufferToReadMode();
            writeFromBufferToDestinationChannel(joinedChannels);

            // Bytes left in the buffer mean the destination took only part of them.
            if (joinedChannels.getBuffer().remaining() != 0) {
                // Not all bytes could be written. Register write event for the first client, if the channel operates
                // in non-blocking mode.
                if (!readFailed && joinedChannels.getDstClientSelectable() != null) {
                    // The source is not read while bytes are pending, so the buffer is not
                    // overwritten. handleWriteEvent registers the source again once the buffer is
                    // drained.
                    deregisterChannel(key.channel());
                    registerChannel(joinedChannels.getDstClientSelectable(), SelectionKey.OP_WRITE, joinedChannels);
                } else {
                    // Cannot register for blocking write, or the pair was unjoined. Put it back into write mode, keeping the unwritten data.
                    joinedChannels.flipBufferToWriteMode();
                }
            } else {
                // empty buffer and put it back into write mode.
                joinedChannels.clearBuffer();
            }
        } else {
            logger.error("Faulty selector logic. Read event on channel which is not ReadableByteChannel");
            deregisterChannel(key.channel());
        }
    }

    private void handleWriteEvent(SelectionKey key, JoinedChannels joinedChannels) {
        if (key.channel() instanceof WritableByteChannel) {
            writeFromBufferToDestinationChannel(joinedChannels);

            // After a partial write the write interest stays registered, and the next OP_WRITE
            // continues from the buffer position.
            if (joinedChannels.getBuffer().remaining() == 0) {
                // Everything was written! Clear the buffer, register for new read event.
                deregisterChannel(key.channel());
                joinedChannels.clearBuffer();
                registerJoinedChannelRead(joinedChannels);
            }
        } else {
            logger.error("Faulty selector logic. Write event on channel which is not WritableByteChannel");
            deregisterChannel(key.channel());
        }
    }

    private void writeFromBufferToDestinationChannel(JoinedChannels ch) {
        try {
            ch.getDstClient().write(ch.getBuffer());
        } catch (Exception e) {
            logger.debug("Caught exception while writing", e);
            onError(ch);
        }
    }

    /**
     * @return false if the read failed or reached end of stream; the pair is then unjoined
     */
    private boolean readFromSourceChannelToBuffer(JoinedChannels ch) {
        // Starts at 1 so the loop runs at least once. The loop ends on 0 (no data ready), -1 (end
        // of stream), or a full buffer.
        int readResult = 1;
        try {
            while (readResult > 0 && ch.getBuffer().hasRemaining()) {
                if (ch.getSrcClient() instanceof DatagramChannel) {
                    DatagramChannel datagramChannel = (DatagramChannel)ch.getSrcClient();
                    // receive() returns null when no datagram is waiting, which maps to 0. A
                    // datagram larger than the space left in the buffer is truncated.
                    readResult = datagramChannel.receive(ch.getBuffer()) == null ? 0 : 1;
                } else {
                    readResult = ch.getSrcClient().read(ch.getBuffer());
                }
            }
        } catch (Exception e) {
            logger.debug("Caught exception while reading", e);
            onError(ch);
            return false;
        }
        if (readResult < 0) {
            logger.debug("End-of-stream reached during read operation");
            onError(ch);
        } else {
            // Reported whenever end of stream was not seen, including reads that returned 0 bytes.
            ch.performStatusCallback(StreamStatus.DATA_READ);
        }
        return readResult >= 0;
    }

    private void onError(JoinedChannels channels) {
        unjoin(channels);
        channels.performStatusCallback(StreamStatus.ERROR);
    }

    /**
     * Registers the channel for deregistration
     * @param channel The channel to be deregistered
     */
    private void deregisterChannel(SelectableChannel channel) {
        // Zero interest ops with no attachment only cancels the channel's key.
        registerQueue.add(new Registration(channel, 0, null));
        this.selector.wakeup();
    }

    /**
     * Registers the channel to register
     * @param channel
     * @param interstOps
     * @param attachment
     */
    private void registerChannel(SelectableChannel channel, int interstOps, JoinedChannels attachment) {
        registerQueue.add(new Registration(channel, interstOps, attachment));
        this.selector.wakeup();
    }

    /**
     * Covers the need to register/deregister a channel
     */
    private class Registration {
        private final SelectableChannel channel;
        private final int interestOps;
        private final JoinedChannels attachment;

        Registration(SelectableChannel channel, int interestOps, JoinedChannels attachment) {
            this.channel = channel;
            this.interestOps = interestOps;
            this.attachment = attachment;
        }
    }
}
