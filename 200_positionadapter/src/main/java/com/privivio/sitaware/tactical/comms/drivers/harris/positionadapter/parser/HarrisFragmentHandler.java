/*
 * Turns a stream of bytes into fragments. Each fragment has a little-endian header of four 2-byte
 * fields (type, length, destination, source), followed by length payload bytes. Unread bytes and
 * the parser state are kept between getMessages calls, so a fragment split across reads finishes
 * on a later call. An unknown type skips one byte. A length or address that fails its check sends
 * the parser back to TYPE at the current offset. Each finished fragment becomes a Message tagged
 * with the given source.
 */
package com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.parser;

import com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.a.b.b.a.MessageFragmentAddress;
import com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.a.b.b.a.MessageFragmentType;
import com.privivio.sitaware.tactical.comms.drivers.position.lib.io.MessageFragmentHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Extracts message payloads from the fragments passed to the {@link HarrisFragmentHandler#getMessages(byte[], String)}
 */
public class HarrisFragmentHandler implements MessageFragmentHandler {

    /**
     * Internal parser state.
     */
    enum ParserState {
        TYPE,
        LENGTH,
        DESTINATION,
        SOURCE,
        PAYLOAD,
        COMPLETE
    }

    /**
     * Holds the bytes left unread by the previous call, followed by the new data. offset points at
     * the next unread byte.
     */
    private byte[] buffer;
    private int offset;
    private ParserState state = ParserState.TYPE;
    /**
     * This is the fragment being built. reset replaces it, so a fragment already added to the
     * result list is not changed later.
     */
    private Fragment fragment;

    public HarrisFragmentHandler() {
        reset();
    }

    @Override
    public List<com.privivio.sitaware.tactical.comms.drivers.position.lib.model.Message> getMessages(byte[] rawdata, String source) {
        try {
            List<Fragment> fragments = parseFragments(rawdata);
            List<com.privivio.sitaware.tactical.comms.drivers.position.lib.model.Message> result = new ArrayList();
            for (Fragment part : fragments) {
                result.add(new com.privivio.sitaware.tactical.comms.drivers.position.lib.model.Message(source, part.getPayload()));
            }
            return result;
        } catch (IOException e) {
            // Any IOException discards the whole batch and returns an empty list.
            return Collections.emptyList();
        }
    }

    @Override
    public void reset() {
        // Leaves buffer and offset as they are, so leftover bytes are still merged on the next
        // call.
        fragment = new Fragment();
        state = ParserState.TYPE;
    }

    List<Fragment> parseFragments(byte[] rawdata) throws IOException {
        int rawLength = rawdata.length;
        List<Fragment> fragments = new ArrayList<>();
        // Example: a previous buffer of 10 bytes with offset 7 plus 5 new bytes gives an 8-byte
        // buffer, made of the 3 old bytes and then the 5 new ones.
        if (buffer != null && offset < buffer.length) {
            byte[] merged = new byte[buffer.length - offset + rawLength];
            System.arraycopy(buffer, offset, merged, 0, buffer.length - offset);
            System.arraycopy(rawdata, 0, merged, buffer.length - offset, rawLength);
            buffer = merged;
        } else {
            buffer = Arrays.copyOf(rawdata, rawLength);
        }
        // The merged buffer starts at the first unread byte, so reading starts again from index 0.
        offset = 0;
        boolean terminated = false;
        // The loop keeps going in COMPLETE even after the buffer is used up, so a fragment whose
        // last byte ends the buffer is still emitted. A zero-length fragment whose header ends the
        // buffer stays in PAYLOAD until the next call.
        while (!terminated && ( state == ParserState.COMPLETE || offset < buffer.length) ) {
            boolean parsed = true;
            switch(state) {
                case TYPE:
                    parsed = parseType();
                    break;
                case LENGTH:
                    parsed = parseLength();
                    break;
                case DESTINATION:
                    parsed = parseDestination();
                    break;
                case SOURCE:
                    parsed = parseSource();
                    break;
                case PAYLOAD:
                    // parsePayload takes whatever bytes are available and never stops the loop by
                    // itself.
                    parsePayload();
                    break;
                case COMPLETE:
                    // The fragment is added before reset swaps in a fresh one.
                    fragments.add(fragment);
                    reset();
                    break;
            }
            // if parsing/fragments not complete, break.
            if (!parsed) {
                terminated = true;
            }
        }
        return fragments;
    }

    /** Check buffer and parse the next fragment type. */
    private boolean parseType() {
        // Too few bytes: offset stays where it is, so these bytes are carried into the next call.
        if (buffer.length < typeSize + offset) {
            return false;
        }
        int value = readLittleEndian(buffer, offset, typeSize);
        MessageFragmentType type = MessageFragmentType.getFragmentType(value);
        if (type != MessageFragmentType.Unknown) {
            fragment.setType(type);
            state = ParserState.LENGTH;
            offset = offset + typeSize;
        } else {
            // Moves forward one byte at a time to find the next recognizable type.
            offset++;
        }
        return true;
    }

    /** Check buffer and parse the next fragment length. */
    private boolean parseLength() {
        if (buffer.length < lengthSize + offset) {
            return false;
        }
        int length = readLittleEndian(buffer, offset, lengthSize);
        // Two bytes can never give a negative value, so only the upper bound matters here.
        // Example: bytes 0x10 0x00 give 16, which is accepted.
        if (length >= 0 && length <= Fragment.MAX_PAYLOAD_SIZE) {
            fragment.setLength(length);
            state = ParserState.DESTINATION;
            offset = offset + lengthSize;
        } else {
            // offset is not moved, so the rejected bytes are read again as a possible type.
            state = ParserState.TYPE;
        }
        return true;
    }

    /** Check buffer and parse the next fragment destination. */
    private boolean parseDestination() {
        if (buffer.length < destinationSize + offset) {
            return false;
        }
        int address = readLittleEndian(buffer, offset, destinationSize);
        MessageFragmentAddress destAddress = MessageFragmentAddress.getFragmentAddress(address);
        if (destAddress != MessageFragmentAddress.Unknown) {
            fragment.setDestinationAddress(destAddress);
            state = ParserState.SOURCE;
            offset = offset + destinationSize;
        } else {
            state = ParserState.TYPE;
        }
        return true;
    }

    /** Check buffer and parse the next fragment source. */
    private boolean parseSource() {
        if (buffer.length < sourceSize + offset) {
            return false;
        }
        int address = readLittleEndian(buffer, offset, destinationSize);
        MessageFragmentAddress sourceAddress = MessageFragmentAddress.getFragmentAddress(address);
        if (sourceAddress != MessageFragmentAddress.Unknown) {
            fragment.setSourceAddress(sourceAddress);
            state = ParserState.PAYLOAD;
            offset = offset + sourceSize;
        } else {
            state = ParserState.TYPE;
        }
        return true;
    }

    /** Parse payload from buffer, could be interrupted a possibly multiple times. */
    private void parsePayload() {
        int remainingLength = fragment.getLength() - fragment.getPayloadSize();
        // Takes the smaller of the bytes still needed and the bytes available. Example: with
        // length 100, 40 bytes already held and 30 bytes available, part is 30 and the state stays
        // PAYLOAD.
        int part = remainingLength > (buffer.length - offset) ? (buffer.length - offset) : remainingLength;
        byte[] payload = Arrays.copyOfRange(buffer, offset, offset + part);
        fragment.appendPayload(payload);
        offset = offset + part;
        if (fragment.getPayloadSize() >= fragment.getLength()) {
            state = ParserState.COMPLETE;
        }
    }

    /** Read a value from the buffer assuming little endian. */
    private static int readLittleEndian(byte[] buffer, int offset, int size) {
        int result = 0;
        for (int i = 0; i < size; i++) {
            // Example: bytes 0x34 0x12 give 0x1234.
            result += (buffer[offset + i] & 0xFF) << (8 * i);
        }
        return result;
    }

    /**
     * Each header field is two bytes, so a full header is eight bytes.
     */
    private static final int typeSize = 2;
    private static final int lengthSize = 2;
    private static final int destinationSize = 2;
    private static final int sourceSize = 2;

}
