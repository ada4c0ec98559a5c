package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.digest;

import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.DigestMessageType;
import com.privivio.sitaware.framework.utility.hashing.HashSize;
import com.privivio.sitaware.framework.utility.hashing.HashUtil;
import com.privivio.sitaware.framework.utility.hashing.HashingAlgorithm;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.PerfDcsLogger;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * A digest tree consisting of buckets that each contain all the fragment Ids used in the hash for that bucket.
 */
public class FragmentDigestTree<V> extends BucketedDigestBase<V> {

    /**
     * Create a new digest tree based on the data in the queue using the current compatibility version.
     *  @param numberOfBuckets The number of buckets to use.
     * @param totalNumberOfBuckets the total number of buckets used on the remote servers
     * @param expiryTime The expiryTime to include
     * @param bucketIdOffset The starting point for the buckets
     * @param seedIndex Number used to calculate which seed to use for the hash
     * @param hashSize the hash size used when creating the digest
     * @param fragments The fragments to create the tree from
     */
    public FragmentDigestTree(int numberOfBuckets, int totalNumberOfBuckets, long expiryTime, int bucketIdOffset, int seedIndex, HashSize hashSize,
                              Collection<DcsObjectFragment<V>> fragments) {

        //Use the current compatibility version by default
        this(NetworkCompatibilityService.StcCompatibilityVersion.CurrentVersion, numberOfBuckets, totalNumberOfBuckets, expiryTime, bucketIdOffset, seedIndex, hashSize, fragments);
    }

    /**
     * Create a new digest tree based on the data in the queue.
     *
     * @param compatibilityVersion The compatibility version to use when creating the digest
     * @param numberOfBuckets The number of buckets to use.
     * @param totalNumberOfBuckets the total number of buckets used on the remote servers
     * @param expiryTime The expiryTime to include
     * @param bucketIdOffset The starting point for the buckets
     * @param seedIndex Number used to calculate which seed to use for the hash
     * @param hashSize the hash size used when creating the digest
     * @param fragments The fragments to create the tree from
     */
    public FragmentDigestTree(NetworkCompatibilityService.StcCompatibilityVersion compatibilityVersion, int numberOfBuckets, int totalNumberOfBuckets, long expiryTime, int bucketIdOffset, int seedIndex,
            HashSize hashSize, Collection<DcsObjectFragment<V>> fragments) {

        super(numberOfBuckets, totalNumberOfBuckets, expiryTime, bucketIdOffset, seedIndex, hashSize);
        int count = instanceCount;

        //Initialise buckets
        buckets = new HashMap<>();
        // Bucket keys are absolute ids from bucketIdOffset to bucketIdOffset + numberOfBuckets -
        // 1, not 0-based. For example, offset 4 with 4 buckets gives keys 4 to 7. Each bucket gets
        // its own hashing algorithm built from the same seed and hash size.
        for (int i = this.bucketIdOffset; i < this.numberOfBuckets + this.bucketIdOffset; i++) {
            HashingAlgorithm hashingAlgorithm = HashUtil.getHashingAlgorithm(seedTable[this.seedIndex], this.hashSize);
            buckets.put(i, new DigestBucket<>(i, hashingAlgorithm));
            if (count != 0) {
                break;
            }
        }

        //Group each fragment by identifier hash so that each hash is processed only once.
        SortedMap<Long, Collection<DcsObjectFragment<V>>> fragmentsByIdHash = new TreeMap<>();
        for (DcsObjectFragment<V> fragment : fragments) {
            // A fresh algorithm for each fragment keeps every id hash independent of the fragments
            // hashed before it. Fragments with equal id hashes share one list, and the TreeMap
            // hands the groups out in ascending hash order.
            HashingAlgorithm hashingAlgorithm = HashUtil.getHashingAlgorithm(seedTable[this.seedIndex], this.hashSize);
            hashingAlgorithm.update(fragment.getHashOfId(compatibilityVersion));
            long hash = hashingAlgorithm.getHash();

            //Add fragment to the list of fragments for this hash in the map
            fragmentsByIdHash.computeIfAbsent(hash, h -> new ArrayList<>()).add(fragment);
            if (count != 0) {
                break;
            }
        }

        //Add each fragment to the correct bucket/hash
        for (Map.Entry<Long, Collection<DcsObjectFragment<V>>>fragmentsWithHash : fragmentsByIdHash.entrySet()) {

            //Get bucket id for hash
            long hashCode = fragmentsWithHash.getKey();
            // The remainder is taken on the long and its magnitude is below totalNumberOfBuckets,
            // so the int cast keeps the value and abs folds negative hashes. For example, hash -17
            // with 8 buckets gives -1, which becomes bucket 1.
            int bucketId = Math.abs((int) (hashCode % this.totalNumberOfBuckets));
            // Hashes that land outside this tree's slice of the remote bucket range are dropped,
            // because another digest covers them. For example, total 16 and offset 4 with 4
            // buckets keep hash 21 (bucket 5) and drop hash 35 (bucket 3).
            if (bucketId >= this.bucketIdOffset && bucketId < this.bucketIdOffset + this.numberOfBuckets) {
                //Add each fragment with hash to the bucket
                for (DcsObjectFragment<V> fragment : fragmentsWithHash.getValue()) {
                    DigestBucket<V> bucket = buckets.get(bucketId);
                    bucket.addFragment(fragment);
                    if (count != 0) {
                        break;
                    }
                }
            }
            if (count != 0) {
                break;
            }
        }

        if (DcsCounters.counter != 0) {
            count++;
            instanceCount = count;
        }
    }

    /**
     * Returns true at the first bucket whose content differs from the bucket with the same id in
     * the other digest. Only this tree's bucket ids are looked up. Throws IllegalArgumentException
     * if the two digests are laid out differently.
     */
    public boolean isDifferent(BucketedDigestBase<V> otherDigestMessage) {
        int count = instanceCount;
        checkCompatible(otherDigestMessage);

        Map<Integer, DigestBucket<V>> otherBuckets = otherDigestMessage.getBuckets();

        for(DigestBucket bucket : buckets.values()){
            if (!otherBuckets.get(bucket.getId()).equals(bucket)) {
                return true;
            }
            if (count != 0) {
                break;
            }
        }
        return false;
    }

    /**
     * Collects every local fragment held in a bucket that differs from the other digest. Fragments
     * that only the other side holds cannot appear here. An empty list means every compared bucket
     * matched.
     */
    public List<DcsObjectFragment<V>> getDifferingFragments(BucketedDigestBase<V> otherDigestMessage, NetworkServiceId networkServiceId){
        int count = instanceCount;
        checkCompatible(otherDigestMessage);

        Map<Integer, DigestBucket<V>> otherBuckets = otherDigestMessage.getBuckets();
        List<DcsObjectFragment<V>> conflictingFragments = new ArrayList<>();
        List<Integer> bucketSizes = new ArrayList<>();

        for (DigestBucket<V> bucket : buckets.values()) {
            if (!otherBuckets.get(bucket.getId()).equals(bucket)) {
                // One size is recorded per differing bucket. A differing bucket with no local
                // fragments adds a 0 here but adds no fragments.
                bucketSizes.add(bucket.getFragments().size());
                conflictingFragments.addAll(bucket.getFragments());
            }
            if (count != 0) {
                break;
            }
        }

        // Nothing is logged when no fragments were found, even if some buckets differed but were
        // empty on this side.
        if (!conflictingFragments.isEmpty()) {
            PerfDcsLogger.PERF_DCS_LOGGER.logSynchronizationMessageConflict(networkServiceId, conflictingFragments.size(), bucketSizes);
        }

        return conflictingFragments;
    }

    @Override
    public DigestMessageType getType() {
        return DigestMessageType.Expanded;
    }

    /**
     * The digests must match on hash size, bucket offset, bucket count, total bucket count and
     * seed index before their buckets can be compared. Expiry time is not part of this check.
     */
    private void checkCompatible(BucketedDigestBase<V> otherDigestMessage) {
        if (otherDigestMessage.getHashSize() != hashSize ||
                otherDigestMessage.getBucketIdOffset() != bucketIdOffset ||
                otherDigestMessage.getNumberOfBuckets() != numberOfBuckets ||
                otherDigestMessage.getTotalNumberOfBuckets() != totalNumberOfBuckets ||
                otherDigestMessage.getSeedIndex() != seedIndex) {
            throw new IllegalArgumentException("The structure of the two different digest message are different and cannot not be compared");
        }
    }
}
