package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.cache.fragment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/* The output stream allows us to write integers, longs and byte arrays to streams. */
public class FragmentWriter {

    /**
     * Bytes and fragment keys are kept apart because keys are passed alongside the serialized data
     * rather than encoded in it.
     */
    private final ByteArrayOutputStream output;
    private final List<FragmentKey<?>> fragments;

    /**
     * Create an output stream that holds fragments and bytes.
     */
    public FragmentWriter() {
        output = new ByteArrayOutputStream();
        fragments = new ArrayList<>();
    }

    /**
     * Write the given bytes to the output.
     *
     * @param bytes The byte array to write to the underlying stream.
     */
    public void write(byte[] bytes) {
        try {
            output.write(bytes);
        } catch (IOException e) {
            throw new IllegalArgumentException("Could not write byte array to output stream", e);
        }
    }

    /**
     * Write a long value to the stream.
     *
     * @param value The value to write to the stream.
     */
    public void writeLong(long value) {
        write(ByteBuffer.allocate(Long.BYTES).putLong(value).array());
    }

    /**
     * Write an integer to the underlying stream.
     *
     * @param value The value to write to the stream.
     */
    public void writeInt(int value) {
        write(ByteBuffer.allocate(Integer.BYTES).putInt(value).array());
    }

    /**
     * Returns the stream as an array.
     *
     * @return The stream as an byte array.
     */
    public byte[] toByteArray() {
        return output.toByteArray();
    }

    /**
     * Returns the fragments that were stored along with the byte sequence.
     *
     * @return A list of fragments that are represented by the serialized data.
     */
    public List<FragmentKey<?>> getFragments() {
        return fragments;
    }

    /**
     * Add a collection of fragments that has been processed to this stream.
     *
     * @param fragments The fragments to store in this stream.
     */
    public <V> void addFragments(Collection<FragmentKey<V>> fragments) {
        this.fragments.addAll(fragments);
    }
}
