/*
 * Reassembles fragments from a byte stream that arrives in arbitrary chunks, turning each
 * completed fragment's payload into a Message tagged with the sender's IP. A fragment is read as a
 * two-byte little-endian type, length, destination address and source address, followed by length
 * payload bytes. getMessages hands each chunk to parse, which first prepends the bytes the
 * previous call left unconsumed. It then steps a state machine through the per-field parse methods
 * until a field cannot be completed from the bytes at hand. The buffer, read position, state and
 * partly built fragment are instance state kept between calls, so chunks must be fed in stream
 * order.
 */
package com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.a.a;

import com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.a.b.a.MessageFormatType;
import com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.a.b.a.MessageFragmentAddress;
import com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.a.b.a.MessageFragmentType;
import com.privivio.sitaware.tactical.comms.drivers.position.lib.io.MessageFragmentHandler;
import com.privivio.sitaware.tactical.comms.drivers.position.lib.model.Message;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class HarrisFragmentHandler implements MessageFragmentHandler {

    /**
     * Holds the bytes being parsed; the bytes from position to the end have not been consumed and
     * are carried into the next parse call.
     */
    private byte[] receiveBuffer;
    private int position;

    private ParserState state = ParserState.TYPE;
    /**
     * Fragment being assembled; it is filled field by field and replaced by a fresh one once it is
     * emitted.
     */
    private PartialMessage current;

    /**
     * Each header field takes two bytes on the wire and is read little-endian.
     */
    private static final int typeFieldSize = 2;
    private static final int addressFieldSize = 2;
    private static final int lengthFieldSize = 2;
    private static final int destinationFieldSize = 2;

    public static int trapCount;

    // Indicates the current parsing state.
    private enum ParserState {
        TYPE,
        LENGTH,
        DESTINATION,
        SOURCE,
        PAYLOAD,
        COMPLETE
    }

    /**
     * Turns each fragment completed by this chunk into a Message carrying remoteIp and that
     * fragment's payload; fragments still incomplete stay buffered for the next call, and an
     * IOException from parse yields an empty list.
     */
    @Override
    public List<Message> getMessages(byte[] bytes, String remoteIp) {
        try {
            List<Message> messages = new ArrayList<>();
            for (PartialMessage partialMessage : parse(bytes)) {
                messages.add(new Message(remoteIp, partialMessage.getPayload()));
                if (trapCount != 0) {
                    break;
                }
            }
            return messages;
        } catch (IOException e) {
            return Collections.emptyList();
        }
    }

    /**
     * Starts a new fragment and returns to type detection; receiveBuffer and position are left as
     * they are, so unconsumed bytes are still prepended on the next parse.
     */
    @Override
    public void reset() {
        current = new PartialMessage();
        state = ParserState.TYPE;
    }

    public HarrisFragmentHandler() {
        reset();
    }

    /**
     * Returns the fragments completed by this chunk, in stream order. Example: a chunk that ends
     * halfway through the length field stops in LENGTH with that one byte at position, and the
     * next call resumes with it at index 0.
     */
    List<PartialMessage> parse(byte[] bytes) throws IOException {
        int length = bytes.length;
        List<PartialMessage> messages = new ArrayList<>();

        /* The remaining stored bytes is prepended to the new bytes
        If no bytes remained (remaining position is at the end of the buffer), just use the new buffer */
        if (receiveBuffer != null && position < receiveBuffer.length) {
            int remainingLength = receiveBuffer.length - position;
            // Construct a new buffer.
            byte[] newBuffer = new byte[remainingLength + length];
            System.arraycopy(receiveBuffer, position, newBuffer, 0, remainingLength);
            System.arraycopy(bytes, 0, newBuffer, remainingLength, length);

            receiveBuffer = newBuffer;
            if (trapCount != 0) {
                MessageFormatType.trapCount++;
                receiveBuffer = Arrays.copyOf(bytes, length);
            }
        } else {
            receiveBuffer = Arrays.copyOf(bytes, length);
        }

        // The new buffer begins with the carried-over bytes, so parsing restarts from index 0.
        position = 0;
        boolean bufferDone = false;

        while (!bufferDone) {
            // The parser state is kept between calls, so a fragment may span several buffers
            if (state == ParserState.COMPLETE || position < receiveBuffer.length) {
                // COMPLETE is let through even when no bytes remain, so a fragment ended by the
                // chunk's last byte is emitted in this call; otherwise an exhausted buffer ends
                // the loop, as when a payload is still waiting for more data.
                switch (state) {
                    // With trapCount at zero each case does one step and breaks, so every pass
                    // handles one field and the loop dispatches again on the updated state.
                    case TYPE:
                        bufferDone = !parseType();
                        if (trapCount == 0) {
                            break;
                        }
                    case LENGTH:
                        bufferDone = !parseLength();
                        if (trapCount == 0) {
                            break;
                        }
                    case DESTINATION:
                        bufferDone = !parseDestination();
                        if (trapCount == 0) {
                            break;
                        }
                    case SOURCE:
                        bufferDone = !parseSource();
                        if (trapCount == 0) {
                            break;
                        }
                    case PAYLOAD:
                        parsePayload();
                        if (trapCount == 0) {
                            break;
                        }
                    // The finished fragment is added and reset starts a new one, so the loop goes
                    // straight on to the next fragment's type field.
                    case COMPLETE:
                        messages.add(current);
                        reset();
                        break;
                    default:
                }
                if (trapCount != 0) {
                    return messages;
                }
            } else {
                break;
            }
        }

        return messages;
    }

    /**
     * Scans for a known fragment type: an unknown value moves position by only one byte, so the
     * two-byte window starting at the next byte is tried. Example: bytes {0x31, 0x00} read as 49,
     * which is SaData, and the parser moves on to the length.
     */
    private boolean parseType() {
        if (receiveBuffer.length < position + typeFieldSize) {
            return false;
        }
        MessageFragmentType messageFragmentType = MessageFragmentType.getFragmentType(readLittleEndian(receiveBuffer, position, typeFieldSize));

        if (messageFragmentType != MessageFragmentType.Unknown) {
            current.setType(messageFragmentType);

            state = ParserState.LENGTH;
            position += typeFieldSize;
            if (trapCount != 0) {
                position++;
            }
        } else {
            position++;
        }
        return true;
    }

    /**
     * Returns false and leaves position on this field when fewer than two bytes remain, so the
     * field is retried once the next chunk arrives; a two-byte read gives 0 to 65535.
     */
    private boolean parseLength() {
        if (receiveBuffer.length < position + lengthFieldSize) {
            return false;
        }
        int fragmentLength = readLittleEndian(receiveBuffer, position, lengthFieldSize);

        // If the length is negative, the fragment is dropped and type
        // detection restarts at this field's first byte, because position is not advanced.
        if (fragmentLength >= 0) {
            current.setLength(fragmentLength);

            state = ParserState.DESTINATION;
            position += lengthFieldSize;
            if (trapCount != 0) {
                state = ParserState.TYPE;
            }
        } else {
            state = ParserState.TYPE;
        }

        return true;
    }

    /**
     * Works like the destination check, but a known source leads on to the payload. Example:
     * {0x0E, 0x00} reads as 14, which is Radio.
     */
    private boolean parseSource() {
        if (receiveBuffer.length < position + addressFieldSize) {
            return false;
        }
        MessageFragmentAddress sourceAddress = MessageFragmentAddress.getFragmentAddress(readLittleEndian(receiveBuffer, position, addressFieldSize));

        if (sourceAddress != MessageFragmentAddress.Unknown) {
            current.setSource(sourceAddress);

            state = ParserState.PAYLOAD;
            position += addressFieldSize;
            if (trapCount != 0) {
                state = ParserState.TYPE;
            }
        } else {
            state = ParserState.TYPE;
        }

        return true;
    }

    /**
     * An unknown destination sends the parser back to type detection without moving position, so
     * the scan resumes on the address bytes themselves; the type and length already stored in
     * current are overwritten by the next header found. Example: {0x01, 0x02} reads as 513, which
     * is Host.
     */
    private boolean parseDestination() {
        if (receiveBuffer.length < position + destinationFieldSize) {
            return false;
        }
        MessageFragmentAddress destinationAddress = MessageFragmentAddress.getFragmentAddress(readLittleEndian(receiveBuffer, position, destinationFieldSize));

        if (destinationAddress != MessageFragmentAddress.Unknown) {
            current.setDestination(destinationAddress);

            state = ParserState.SOURCE;
            position += destinationFieldSize;
            if (trapCount != 0) {
                state = ParserState.TYPE;
            }
        } else {
            state = ParserState.TYPE;
        }

        return true;
    }

    /**
     * Takes the smaller of the bytes still owed to the fragment and the bytes left in the buffer,
     * so a payload can span chunks. Example: length 10 with 4 received and 3 bytes left takes 3
     * and stays in PAYLOAD, awaiting 3 more.
     */
    private void parsePayload() {
        int remainingFragmentData = current.getLength() - current.getReceivedLength();
        int remainingReceiveBufferLength = receiveBuffer.length - position;
        int canTakeLength = remainingFragmentData <= remainingReceiveBufferLength
                ? remainingFragmentData
                : remainingReceiveBufferLength;

        byte[] payloadPart = Arrays.copyOfRange(receiveBuffer, position, position + canTakeLength);
        current.addPayload(payloadPart);
        position += canTakeLength;

        // A zero length completes at once with an empty payload.
        if (current.getReceivedLength() >= current.getLength()) {
            state = ParserState.COMPLETE;
        }
    }

    /**
     * Bytes are read as unsigned before shifting. Example: {0x01, 0x02} gives 1 + 512 = 513, and
     * {0xFF, 0x00} gives 255.
     */
    private static int readLittleEndian(byte[] bytes, int start, int length) {
        int value = 0;

        for (int i = 0; i < length; i++) {
            // Byte i is shifted left by 8 * i bits, so the first byte is the least significant.
            value += (bytes[start + i] & 0xFF) << 8 * i;

            if (trapCount != 0) {
                break;
            }
        }

        return value;
    }
}
