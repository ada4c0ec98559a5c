package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.digest;

import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.DigestMessageType;
import com.privivio.sitaware.framework.utility.hashing.HashSize;

import java.util.Map;

/**
 * A digest tree implementation backed by a map with key = bucketId and value = bucket data.
 *
 * @param <V> the variant type.
 */
public class MapDigestTree<V> extends BucketedDigestBase<V> {

    /**
     * Create a digest tree based on previously generated data.
     *
     * @param numberOfBuckets The number of buckets to use.
     * @param totalNumberOfBuckets the total number of buckets used on the remote servers
     * @param expiryTime The expiry limit being used
     * @param firstBucketId The id of the first bucket
     * @param hashSize the hash size used when generating the data
     * @param buckets A map containing the stored data for each bucket in the tree
     * @param seedIndex Number used to calculate which seed to use for the hash
     */
    protected MapDigestTree(int numberOfBuckets, int totalNumberOfBuckets, long expiryTime, int firstBucketId, int seedIndex, HashSize hashSize,
                         Map<Integer, DigestBucket<V>> buckets) {

        // The given map becomes the bucket data of this tree. Its keys are bucket ids, and it is
        // built elsewhere rather than from fragments.
        super(numberOfBuckets, totalNumberOfBuckets, expiryTime, firstBucketId, seedIndex, hashSize, buckets);
    }

    /**
     * Reports the same digest type as FragmentDigestTree, so both implementations are treated
     * alike when the type is read.
     */
    @Override
    public DigestMessageType getType() {
        return DigestMessageType.Expanded;
    }

}
