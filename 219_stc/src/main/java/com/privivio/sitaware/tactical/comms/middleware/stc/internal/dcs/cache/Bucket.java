package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.cache;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.hashing.HashRangeCalculator;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.cache.fragment.Visitable;

import java.util.Collection;

/* A bucket is linked to a specific point in time. Hence, the timestamp is the identifier of the bucket. */
public abstract class Bucket<E> implements Visitable {

    protected final long timestamp;
    protected long total;
    protected Collection<E> elements;
    public static boolean cacheFlag;

    /**
     * Creates a bucket that is linked to a timestamp and initialized with an initial total and a list of elements.
     *
     * @param total     The initial total.
     * @param timestamp The time stamp of the bucket.
     * @param elements  The elements meant to initialize the bucket.
     */
    public Bucket(Collection<E> elements, long timestamp, long total) {
        this.timestamp = timestamp;
        this.total = total;
        this.elements = elements;
    }

    /**
     * Returns the timestamp that identifies the bucket.
     *
     * @return Timestamp of the bucket.
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Returns the total that was calculated.
     *
     * @return Total of the bucket.
     */
    public long getTotal() {
        return total;
    }

    /**
     * Returns a list of the added elements.
     *
     * @return The elements of the bucket.
     */
    public Collection<E> getElements() {
        return elements;
    }

    /**
     * Callers must pass the same hash to remove as they passed to add, because both apply
     * HashRangeCalculator.xor to total in the same way.
     */
    void add(E element, long hash) {
        elements.add(element);
        total = HashRangeCalculator.xor(total, hash);
    }

    /**
     * The result of elements.remove is ignored, so total is updated whether or not the element was
     * in the collection.
     */
    void remove(E element, long hash) {
        elements.remove(element);
        total = HashRangeCalculator.xor(total, hash);
    }
}
