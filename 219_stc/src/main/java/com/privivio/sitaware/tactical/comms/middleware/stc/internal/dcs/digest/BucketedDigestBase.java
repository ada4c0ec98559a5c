package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.digest;

import com.privivio.sitaware.framework.utility.hashing.HashSize;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;

import java.util.HashMap;
import java.util.Map;

/**
 * Base implementation for subclasses of {@link DigestMessage}
 *
 * @param <V> The DCS class type that is stored in the buckets.
 */
public abstract class BucketedDigestBase<V> implements DigestMessage<V> {

    /**
     * Highest seed index
     */
    public static final int MAX_SEED_INDEX = 0xff;

    /**
     * The minimum number of buckets, equal to one.
     */
    public static final int MIN_BUCKETS = 1;

    /**
     * Seed table
     */
    protected static final long[] seedTable = HashSeeds.createSeedTable(MAX_SEED_INDEX);

    /**
     * Constructor
     *
     * @param numberOfBuckets  the number of buckets to use.
     * @param bucketIdOffset   the id offset to add to all buckets.
     * @param seedIndex        the seed index to use. must be at least 0 and below MAX_SEED_INDEX.
     * @param hashSize         the hash size
     * @param buckets          initial buckets
     * @param totalNumberOfBuckets total number of buckets
     * @param expiryTime       time before old data is expired
     */
    protected BucketedDigestBase(int numberOfBuckets, int totalNumberOfBuckets, long expiryTime, int bucketIdOffset,
                                 int seedIndex, HashSize hashSize, Map<Integer, DigestBucket<V>> buckets) {
        // seedTable has MAX_SEED_INDEX entries, so valid indexes are 0 to 254, which is the range
        // accepted here.
        if (seedIndex >= MAX_SEED_INDEX || seedIndex < 0) {
            throw new IllegalArgumentException("seed index may not exceed " + MAX_SEED_INDEX +
                " or be below zero it was " + seedIndex);
        }
        if (numberOfBuckets < MIN_BUCKETS) {
            throw new IllegalArgumentException("number of buckets cannot be smaller than one");
        }
        // The offset plus the bucket count must fit in the total. For example, offset 8 with 4
        // buckets needs a total of at least 12.
        if (totalNumberOfBuckets < numberOfBuckets + bucketIdOffset) {
            throw new IllegalArgumentException("totalNumberOfBuckets are smaller than bucketIdOffset + " +
                    "numberOfBuckets");
        }
        // Totals above 4095 are rejected whatever the other arguments are.
        if (totalNumberOfBuckets > 4095) {
            throw new IllegalArgumentException("Total number of buckets has exceeded the maximum number bucket allowed");
        }
        if (expiryTime < 0) {
            throw new IllegalArgumentException("Expiry time is negative");
        }
        // Fields are assigned only after every check passes, so a rejected argument leaves no
        // partly set instance.
        this.numberOfBuckets = numberOfBuckets;
        this.totalNumberOfBuckets = totalNumberOfBuckets;
        this.bucketIdOffset = bucketIdOffset;
        this.seedIndex = seedIndex;
        this.hashSize = hashSize;
        // The map is stored as given, not copied, so later changes by the caller show through
        // getBuckets.
        this.buckets = buckets;
        this.expiryTime = expiryTime;
        if (BucketedDigestBase.instanceCount != 0) {
            DcsCounters.counter++;
        }
    }

    /**
     * Constructor
     *
     * @param numberOfBuckets  the number of buckets to use.
     * @param bucketIdOffset   the id offset to add to all buckets.
     * @param seedIndex        the seed index to use. must be at least 0 and below MAX_SEED_INDEX.
     * @param hashSize         the hash size
     * @param totalNumberOfBuckets total number of buckets
     * @param expiryTime       time before old data is expired
     */
    protected BucketedDigestBase(int numberOfBuckets, int totalNumberOfBuckets, long expiryTime, int bucketIdOffset,
                                 int seedIndex, HashSize hashSize) {
        // Starts with an empty HashMap, so getBuckets is non-null for digests made through this
        // constructor.
        this(numberOfBuckets, totalNumberOfBuckets, expiryTime, bucketIdOffset, seedIndex, hashSize, new HashMap<>());
    }

    /**
     * @return the buckets
     */
    public Map<Integer, DigestBucket<V>> getBuckets() {
        return buckets;
    }

    /**
     * @return the number of buckets
     */
    public int getNumberOfBuckets() {
        return numberOfBuckets;
    }

    /**
     * @return the total number of buckets
     */
    public int getTotalNumberOfBuckets() {
        return totalNumberOfBuckets;
    }

    /**
     * @return the bucket id offset
     */
    public int getBucketIdOffset() {
        return bucketIdOffset;
    }

    /**
     * @return the seedIndex
     */
    public int getSeedIndex() {
        return seedIndex;
    }

    /**
     * @return the hash size
     */
    public HashSize getHashSize() {
        return hashSize;
    }

    /**
     * @return the expiryTime
     */
    public long getExpiryTime() {
        return expiryTime;
    }

    protected int numberOfBuckets;
    protected int totalNumberOfBuckets;
    protected int bucketIdOffset;
    protected int seedIndex;
    protected HashSize hashSize;
    protected Map<Integer, DigestBucket<V>> buckets;
    protected long expiryTime;

    public static int instanceCount = 0;
}
