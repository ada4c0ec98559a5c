/*
 * Holds one parsed fragment: its type, its declared length, its two addresses and a payload that
 * fills in over several appends. The payload sits in a fixed buffer of MAX_PAYLOAD_SIZE bytes.
 */
package com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.parser;

import com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.a.b.b.a.MessageFragmentAddress;
import com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.a.b.b.a.MessageFragmentType;

import java.util.Arrays;

public class Fragment {

    private MessageFragmentType type;
    /**
     * This is the length declared in the header. payloadSize counts the bytes received so far, and
     * the fragment is complete once that count reaches this length.
     */
    private int length;
    private MessageFragmentAddress destinationAddress;
    private MessageFragmentAddress sourceAddress;
    static final int MAX_PAYLOAD_SIZE = 4088;  // 0xff8

    /**
     * Every append must keep the total at or below 4088 bytes, or System.arraycopy throws. The
     * handler keeps this rule by rejecting longer declared lengths.
     */
    private final byte[] payload = new byte[MAX_PAYLOAD_SIZE];
    private int payloadSize = 0;

    public void setType(MessageFragmentType type) {
        this.type = type;
    }

    public MessageFragmentType getType() {
        return type;
    }

    public void setSourceAddress(MessageFragmentAddress address) {
        sourceAddress = address;
    }

    public MessageFragmentAddress getSourceAddress() {
        return sourceAddress;
    }

    public void setDestinationAddress(MessageFragmentAddress address) {
        destinationAddress = address;
    }

    public MessageFragmentAddress getDestinationAddress() {
        return destinationAddress;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getLength() {
        return length;
    }

    public byte[] getPayload() {
        // Returns only the bytes received so far, in a new array.
        return Arrays.copyOf(payload, payloadSize);
    }

    public int getPayloadSize() {
        return payloadSize;
    }

    public void appendPayload(byte[] payload) {
        appendPayloadPart(payload, payload.length);
    }

    public void appendPayloadPart(byte[] payload, int length) {
        // Copies the first length bytes of the argument onto the end of the data already stored.
        System.arraycopy(payload, 0, this.payload, this.payloadSize, length);
        payloadSize += length;
    }

}
