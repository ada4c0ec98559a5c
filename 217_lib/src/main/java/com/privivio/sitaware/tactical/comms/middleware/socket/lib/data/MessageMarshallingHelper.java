package com.privivio.sitaware.tactical.comms.middleware.socket.lib.data;

import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;

/**
 * Holds state for encoding or decoding a message into a frame for stream transport. The framing
 * used is similar to HDLC (https://en.wikipedia.org/wiki/High-Level_Data_Link_Control).
 * <p>
 * This class is meant for marshalling byte arrays that are used as messages across the network.
 * First a marshalled message is unmarshalled and then the content will be a message.
 * <p>
 * The marshalling is done by;
 * <ul>
 * <li>
 * surrounding the message with a specific byte that signifies the edge of the message
 * </li>
 * <li>
 * escaping any occurrences of the edge flag and the escape byte in the content
 * </li>
 * </ul>
 */
public class MessageMarshallingHelper {

    public static final byte ESC = 0x1B;
    /**
     * The cast is needed because 0xb8 is out of byte range. As a byte it is negative.
     */
    public static final byte EDGE_FLAG = (byte) 0xb8;

    /**
     * WAIT_FOR_BOM is outside a frame. WAIT_FOR_BOM_SKIP ignores the byte after an ESC outside a
     * frame, so an escaped flag cannot start a frame. READ_CHECKED reads frame content. READ
     * stores the next byte literally.
     */
    private enum ReadState {
        WAIT_FOR_BOM, WAIT_FOR_BOM_SKIP, READ_CHECKED, READ
    }

    private ReadState state = ReadState.WAIT_FOR_BOM;
    private ByteBuffer receiveBuffer;
    private MessageHandler messageHandler;
    private final int maxMessageLength;

    /**
     * Create the helper.
     *
     * @param maxMessageLength Maximum allowed length of message.
     */
    public MessageMarshallingHelper(int maxMessageLength) {
        this(maxMessageLength, null);
    }

    /**
     * Create the helper.
     *
     * @param maxMessageLength Maximum allowed length of message.
     * @param messageHandler   Message handler for message that are completely read. May be null.
     */
    public MessageMarshallingHelper(int maxMessageLength, MessageHandler messageHandler) {
        this.maxMessageLength = maxMessageLength;
        this.messageHandler = messageHandler;
    }

    /**
     * Set the message handler.
     */
    public void setMessageHandler(MessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    /**
     * Does this instance have a messagehandler.
     *
     * @return True if it has.
     */
    public boolean hasMessageHandler() {
        return messageHandler != null;
    }

    /**
     * Take the byte array and unmarshall the message inside.
     *
     * @param marshalledMessage Marshalled message.
     */
    public void unmarshall(byte... marshalledMessage) {
        for (byte b : marshalledMessage) {
            try {
                switch (state) {
                    case WAIT_FOR_BOM:
                        if (b == EDGE_FLAG) {
                            if (receiveBuffer == null) {
                                // The size matches the worst case from marshall. For example, a
                                // maximum of 100 gives 202 bytes.
                                receiveBuffer = ByteBuffer.allocate(maxMessageLength * 2 + 2);
                            }
                            // A buffer is reused when the previous frame had no handler, so the
                            // old content must be cleared.
                            receiveBuffer.clear();
                            state = ReadState.READ_CHECKED;
                        } else if (b == ESC) {
                            state = ReadState.WAIT_FOR_BOM_SKIP;
                        }
                        break;
                    case WAIT_FOR_BOM_SKIP:
                        state = ReadState.WAIT_FOR_BOM;
                        break;
                    case READ:
                        state = ReadState.READ_CHECKED;
                        receiveBuffer.put(b);
                        break;
                    case READ_CHECKED:
                        readChecked(b);
                        break;
                }
            } catch (BufferOverflowException ex) {
                // On overflow the partial frame is discarded. Reading resynchronises on the next
                // edge flag, which allocates a fresh buffer.
                receiveBuffer = null;
                state = ReadState.WAIT_FOR_BOM;
            }
        }
    }

    private void readChecked(byte b) {

        switch (b) {
            case EDGE_FLAG:
                // Two flags in a row keep the frame open, so empty messages are never delivered.
                if (receiveBuffer.position() <= 0) {
                    return; // Edge byte second time.
                }
                state = ReadState.WAIT_FOR_BOM; // Because message is read.
                // With no handler the frame is dropped and the buffer kept for reuse.
                if (!hasMessageHandler()) {
                    return;
                }
                receiveBuffer.flip();
                messageHandler.handleMessage(receiveBuffer);
                receiveBuffer = null;
                break;
            case ESC:
                // The next byte is taken literally.
                state = ReadState.READ;
                break;
            default:
                receiveBuffer.put(b);
                break;
        }
    }


    /**
     * Marshall the specified data.
     *
     * @param message Message to be marshalled.
     * @return Buffer containing marshalled message. The buffer will be flipped and ready for use.
     */
    public ByteBuffer marshall(final ByteBuffer message) {
        // marshall consumes the message, leaving its position at its limit.
        if (message.remaining() > maxMessageLength) {
            throw new IllegalArgumentException("data too long. Max is " + maxMessageLength + " (was " + message.remaining() + ")");
        }
        // Every byte may need escaping, plus two flags. For example, 3 bytes need at most 8.
        ByteBuffer encoded = ByteBuffer.allocate(message.remaining() * 2 + 2);
        encoded.put(EDGE_FLAG);
        while (message.hasRemaining()) {
            escapeControlCharacter(message.get(), encoded);
        }
        encoded.put(EDGE_FLAG);
        encoded.flip();
        return encoded;
    }

    private void escapeControlCharacter(byte b, ByteBuffer buffer) {
        // Control bytes are prefixed with ESC, so 0xb8 is sent as ESC 0xb8.
        if (b == EDGE_FLAG || b == ESC) {
            buffer.put(ESC);
        }
        buffer.put(b);
    }
}
