package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.cache.fragment;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/* A stream is given a byte buffer and a set of fragments which makes it easier to read objects, longs and integers from
 * a byte buffer in the same order as written. */
public class FragmentReader<V> {

    /**
     * Bytes and fragment keys are consumed independently, each in the order the writer produced
     * them.
     */
    private final ByteBuffer buffer;
    private final List<FragmentKey<V>> fragments;
    private final Iterator<FragmentKey<V>> fragmentIterator;

    /**
     * This ByteBuffer is used to generically derive a number of serializable primitive and objects from the fragments
     * and byte buffer.
     *
     * @param bytes the byte array which contains a number of serializable primitives and objects.
     * @param fragments the fragment keys that are read in order by {@link #readFragments(int)}.
     */
    public FragmentReader(byte[] bytes, List<FragmentKey<V>> fragments) {
        buffer = ByteBuffer.wrap(bytes);
        this.fragments = fragments;
        this.fragmentIterator = this.fragments.iterator();
    }

    /**
     * Read a long value from the buffer.
     *
     * @return The long value that was read from the buffer.
     */
    public long readLong() {
        return buffer.getLong();
    }

    /**
     * Reads an integer value from the buffer.
     *
     * @return The integer that was read from the buffer.
     */
    public int readInt() {
        return buffer.getInt();
    }

    /**
     * Checks if there is no more data to process.
     *
     * @return True if no data is left in the buffer.
     */
    public boolean hasRemaining() {
        return buffer.remaining() == 0;
    }

    /**
     * Reads a collection of fragments from the fragment list.
     *
     * @param numberOfFragments The amount of fragments to read.
     * @return a collection of the next fragments.
     */
    public Collection<FragmentKey<V>> readFragments(int numberOfFragments) {
        boolean flag = StorageEntry.storageFlag;
        Collection<FragmentKey<V>> collection = new ArrayList<>();
        for (int i = 0; i < numberOfFragments; i++) {
            collection.add(fragmentIterator.next());
            if (flag) {
                break;
            }
        }
        return collection;
    }
}
