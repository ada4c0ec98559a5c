package com.privivio.sitaware.tactical.comms.videoserver.internal.channeljoin;

import com.privivio.sitaware.tactical.comms.videoserver.internal.feedcontext.StreamStatus;

import java.io.Closeable;
import java.io.IOException;
import java.net.StandardSocketOptions;
import java.nio.ByteBuffer;
import java.nio.channels.NetworkChannel;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.SelectableChannel;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.WritableByteChannel;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * JoinedChannels associates a source and destination stream to be joined. It is returned by
 * the ChannelJoiner when the channels are joined.
 */
public class JoinedChannels {
    private static final Logger logger = LoggerFactory.getLogger(JoinedChannels.class);
    /**
     * 64 KiB (65536 bytes), used when the source's SO_RCVBUF cannot be read.
     */
    private static final int DEFAULT_BUFFER_SIZE = 1024 * 64;

    /**
     * Buffer state: in write mode, unsent bytes lie between readStartPosition (when 0 or more) and
     * position. In read mode, they lie between position and limit.
     */
    private final ByteBuffer buffer;
    private final Consumer<StreamStatus> statusCallback;

    // Source channels
    private final ServerSocketChannel srcServer;
    private ReadableByteChannel srcClient;

    // Destination channels
    private final ServerSocketChannel dstServer;
    private WritableByteChannel dstClient;

    /**
     * Set and cleared by the selecting task that handles this pair.
     */
    private boolean isCurrentlyHandled = false;
    /**
     * -1 means no unsent bytes are kept from an earlier partial write. Otherwise it is the index
     * where those bytes start.
     */
    private int readStartPosition = -1;
    private boolean writeMode = true;

    /**
     * Constructor for source as SelectableChannel and destination as WritableByteChannel.
     */
    JoinedChannels(SelectableChannel src, WritableByteChannel dst, Consumer<StreamStatus> callback) {
        // Capacity is fixed here. For example, a source with an SO_RCVBUF of 131072 gets a
        // 131072-byte buffer.
        this.buffer = ByteBuffer.allocateDirect(getReceiveBufferSize(src));
        this.statusCallback = callback;
        // With a source server, srcClient stays null until a client is accepted, so
        // srcClientConnected() is false until then.
        if (src instanceof ServerSocketChannel) {
            this.srcServer = (ServerSocketChannel) src;
        } else if (src instanceof ReadableByteChannel) {
            this.srcServer = null;
            this.srcClient = (ReadableByteChannel) src;
        } else {
            throw new IllegalArgumentException();
        }
        // With a plain writable destination there is no destination server, so only the source can
        // wait for an accept.
        this.dstServer = null;
        this.dstClient = dst;
    }

    /**
     * Constructor for source and destination as SelectableChannel.
     * (Both of the SelectableChannels shall be configured as Non-blocking I/O)
     */
    JoinedChannels(SelectableChannel src, SelectableChannel dst, Consumer<StreamStatus> callback) {
        this.buffer = ByteBuffer.allocateDirect(getReceiveBufferSize(src));
        this.statusCallback = callback;
        if (src instanceof ServerSocketChannel) {
            this.srcServer = (ServerSocketChannel) src;
            this.srcClient = null;
        } else if (src instanceof ReadableByteChannel) {
            this.srcServer = null;
            this.srcClient = (ReadableByteChannel) src;
        } else {
            throw new IllegalArgumentException();
        }
        if (dst instanceof ServerSocketChannel) {
            this.dstServer = (ServerSocketChannel) dst;
            this.dstClient = null;
        } else if (dst instanceof WritableByteChannel) {
            this.dstServer = null;
            this.dstClient = (WritableByteChannel) dst;
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Attempts to get the receive buffer size of the given network channel.
     * Returns a default value if it was not possible.
     *
     * @param input Channel of which to get the default receive buffer size of.
     * @return The receive buffer size
     */
    private int getReceiveBufferSize(SelectableChannel input) {
        if (input instanceof NetworkChannel) {
            NetworkChannel networkChannel = (NetworkChannel)input;
            if (networkChannel.supportedOptions().contains(StandardSocketOptions.SO_RCVBUF)) {
                try {
                    return networkChannel.getOption(StandardSocketOptions.SO_RCVBUF);
                } catch (IOException e) {
                    // Fall back to the default size
                }
            }
        }

        // Use default size
        return DEFAULT_BUFFER_SIZE;
    }

    boolean srcClientConnected() {
        return srcClient != null;
    }

    boolean dstClientConnected() {
        return dstClient != null;
    }

    ServerSocketChannel getSrcServer() {
        return srcServer;
    }

    ServerSocketChannel getDstServer() {
        return dstServer;
    }

    SelectableChannel getSrcClientSelectable() {
        // srcClient is always a SelectableChannel: either the given source or an accepted
        // SocketChannel.
        return (SelectableChannel)srcClient;
    }

    SelectableChannel getDstClientSelectable() {
        // Returns null for non-selectable destinations. ChannelJoiner then cannot wait for
        // OP_WRITE and keeps unsent bytes in the buffer instead.
        return dstClient instanceof SelectableChannel ? (SelectableChannel)dstClient : null;
    }

    ReadableByteChannel getSrcClient() {
        return srcClient;
    }

    void setSrcClient(ReadableByteChannel srcClient) {
        this.srcClient = srcClient;
    }

    WritableByteChannel getDstClient() {
        return dstClient;
    }

    void setDstClient(WritableByteChannel dstClient) {
        this.dstClient = dstClient;
    }

    ByteBuffer getBuffer() {
        return buffer;
    }

    void performStatusCallback(StreamStatus status) {
        // The callback may be null; status is then dropped.
        if (statusCallback != null) {
            statusCallback.accept(status);
        }
    }

    void setCurrentlyHandled(boolean currentlyHandled) {
        isCurrentlyHandled = currentlyHandled;
    }

    boolean isCurrentlyHandled() {
        return isCurrentlyHandled;
    }

    private void closeCloseable(Closeable ch) {
        try {
            if (ch != null) {
                ch.close();
            }
        } catch (IOException e) {
            // Ignored
        }
    }


    /**
     * Closes the source ServerSocketChannel, if existing, and source client
     */
    public void closeSource() {
        closeCloseable(srcServer);
        closeCloseable(srcClient);
    }


    /**
     * Closes the destination ServerSocketChannel, if existing, and destination client
     */
    public void closeDestination() {
        closeCloseable(dstServer);
        closeCloseable(dstClient);
    }


    /**
     * Closes all channels
     */
    public void close() {
        closeSource();
        closeDestination();
    }


    /**
     * Flips the buffer to read mode
     */
    public void flipBufferToReadMode() {
        // The mismatch is only logged, and the flip still happens.
        if (!writeMode) {
            logger.info("JoinedChannels: Error! Attempt to flip buffer into read mode but it already was");
        }

        writeMode = false;
        if (readStartPosition < 0) {
            buffer.flip();
        } else {
            try {
                // Simulate a flip while keeping old read data.
                buffer.limit(buffer.position());
                buffer.position(readStartPosition);
            } catch (IllegalArgumentException e) {
                // Should never happen.
                logger.error("Failed to flip buffer to read mode due to illegal arguments, recovering by resetting buffer and setting to write mode.", e);
                clearBuffer();
            }
        }
    }


    /**
     * Flips the buffer to write mode
     */
    public void flipBufferToWriteMode() {
        if (writeMode) {
            logger.info("JoinedChannels: Error! Attempt to flip buffer into write mode but it already was");
        }

        writeMode = true;
        // Simulate a reverse flip while keeping old read data
        if (buffer.limit() == buffer.capacity()) {
            // Position 0 means nothing was sent from a completely full buffer, so no room can be
            // freed.
            if (buffer.position() == 0) {
                // Full buffer. Cannot keep old read data .. discard it.
                logger.error("JoinedChannels: Buffer full, discarding data!");
                clearBuffer();
            } else {
                // There's old read data at the beginning of the buffer.
                buffer.compact();
                readStartPosition = 0;
            }
        } else {
            // There's old read data, keep it.
            try {
                // Example: with unsent bytes 100..300 and capacity 65536, readStartPosition
                // becomes 100 and reads append from 300 up to 65536. Only the full-buffer case
                // above compacts.
                readStartPosition = buffer.position();
                buffer.position(buffer.limit());
                buffer.limit(buffer.capacity());
            } catch (IllegalArgumentException e) {
                // Should never happen
                logger.error("Failed to flip buffer to write mode due to illegal arguments, recovering by resetting buffer.", e);
                clearBuffer();
            }
        }
    }


    /**
     * Clears the buffer, discarding any possible old data.
     */
    public void clearBuffer() {
        writeMode = true;
        buffer.clear();
        // -1 makes the next read-mode flip a plain flip from index 0.
        readStartPosition = -1;
    }
}
