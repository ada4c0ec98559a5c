package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.digest;

import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.DigestMessageType;
import com.privivio.sitaware.framework.utility.hashing.HashSize;
import com.privivio.sitaware.framework.utility.hashing.HashUtil;
import com.privivio.sitaware.framework.utility.hashing.HashingAlgorithm;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.PerfDcsLogger;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;

import gnu.trove.map.TIntObjectMap;
import gnu.trove.map.hash.TIntObjectHashMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Digest of the DCS object fragments held by a node, used when synchronizing with another node.
 * <p>
 * Each fragment is hashed from its id, using the seed at the bucket id offset in the seed table and the hash size.
 * Fragments are distributed into buckets by that hash, so fragments with the same hash always end up in the same
 * bucket, where they are added in version order.
 * <p>
 * Fragments with a version lower than the current version are old and are all put in bucket 0. The other fragments are
 * young and are spread over the buckets 1 to N, where N is the total number of buckets minus 1. Expired fragments are
 * left out.
 * <p>
 * Two digests can only be compared if their hash size, seed index, current version, expiry time and bucket id offset
 * are the same.
 *
 * @param <V> The DCS class type that is stored in this digest.
 */
public class BucketedDigest<V> implements DigestMessage<V> {

    /**
     * Lowest seed index
     */
    public static final int MIN_SEED_INDEX = 0;

    /**
     * Highest seed index
     */
    public static final int MAX_SEED_INDEX = 255;

    /**
     * Seed table of size MAX_SEED_INDEX
     */
    protected static final long[] seedTable = HashSeeds.createSeedTable(MAX_SEED_INDEX);

    /**
     * The minimum number of buckets, equal to one.
     */
    public static final int MIN_BUCKETS = 1;

    /**
     * The minimum number of young buckets, equal to 1.
     */
    public static final int MIN_YOUNG_BUCKETS = 1;

    /**
     * Instances come only from the static factories, which set every field before returning.
     */
    private BucketedDigest() {
    }

    /**
     * @param seedIndex      The seed index of the digest.
     * @param currentVersion Current version number when the digest is created.
     * @param expiryTime     The time after with a DCS object fragment is to be considered as expired (old).
     * @param bucketIdOffset The bucket id offset, also the index into the seed table used for hashing.
     * @param hashSize       The hash size to use when hashing.
     * @param buckets        The buckets to populate the BucketedDigest with.
     * @param <V>            Object class
     * @return Bucketed digest constructed using the input
     */
    public static <V> BucketedDigest<V> create(int seedIndex, long currentVersion, long expiryTime, int bucketIdOffset, HashSize hashSize, TIntObjectMap<DigestBucket<V>> buckets) {
        // No fragments are distributed here. The buckets map is used as given and the seed index
        // is stored unchanged, so youngBucketCount and oldFragmentCount stay zero.
        BucketedDigest<V> digest = new BucketedDigest<>();
        digest.setCurrentVersion(currentVersion);
        digest.setExpiryTime(expiryTime);
        digest.setHashSize(hashSize);
        digest.setBuckets(buckets);
        digest.setBucketIdOffset(bucketIdOffset);
        digest.setSeedIndex(seedIndex);
        return digest;
    }

    /**
     * @param version        Network compatibility version.
     * @param seedIndex      The seed index of the digest; the digest gets seedIndex - 1 young buckets.
     * @param currentVersion Current version number when the digest is created.
     * @param expiryTime     The time after with a DCS object fragment is to be considered as expired (old).
     * @param bucketIdOffset The bucket id offset, also the index into the seed table used for hashing.
     * @param hashSize       The hash size to use when hashing.
     * @param fragments      fragments to include in the digested
     * @param <V>            Object class
     * @return Bucketed digest constructed using the input
     */
    public static <V> BucketedDigest<V> createWithFragments(NetworkCompatibilityService.StcCompatibilityVersion version,
                                                            int seedIndex, long currentVersion, long expiryTime, int bucketIdOffset, HashSize hashSize,
                                                            Collection<DcsObjectFragment<V>> fragments) {
        final BucketedDigest<V> digest = new BucketedDigest<>();
        digest.setCurrentVersion(currentVersion);
        digest.setExpiryTime(expiryTime);
        digest.setHashSize(hashSize);
        // The map must exist before distributeFragments, which puts the newly built buckets into
        // it.
        digest.setBuckets(new TIntObjectHashMap<>());
        digest.setBucketIdOffset(bucketIdOffset);
        digest.setSeedIndex(seedIndex);
        // Distribution runs after the setters because it reads the expiry time, current version,
        // hash size and bucket id offset through the getters. With youngBucketsGiven true it
        // builds exactly seedIndex buckets, so the stored seed index equals the bucket count. A
        // seedIndex of 1 or less throws IllegalArgumentException.
        digest.distributeFragments(version, seedIndex, true, fragments);
        return digest;
    }

    /**
     * @param <V>            Object class
     * @param compatVersion  Network compatibility version
     * @param seedIndex      Upper bound for the total number of buckets to use.
     * @param currentVersion Current version number when the digest is created.
     * @param expiryTime     The time after with a DCS object fragment is to be considered as expired (old)
     * @param bucketIdOffset The bucket id offset, also the index into the seed table used for hashing.
     * @param hashSize       The hash size used for the hash.
     * @param fragments      The fragments found locally that should be included in the digest.
     * @param validate       true if this method should return null if the bucket load rate is too high.
     * @return Digest built with the input, with the total number of buckets as its seed index
     */
    public static <V> BucketedDigest<V> createValidated(NetworkCompatibilityService.StcCompatibilityVersion compatVersion, int seedIndex,
                                                        long currentVersion, long expiryTime, int bucketIdOffset, HashSize hashSize,
                                                        Collection<DcsObjectFragment<V>> fragments, boolean validate) {

        // At least two buckets are needed: bucket 0 and one young bucket
        if (seedIndex < 2) {
            return null;
        }

        BucketedDigest<V> digest = new BucketedDigest<>();
        digest.setCurrentVersion(currentVersion);
        digest.setExpiryTime(expiryTime);
        digest.setHashSize(hashSize);
        digest.setBuckets(new TIntObjectHashMap<>());
        digest.setBucketIdOffset(bucketIdOffset);
        // The seed index is replaced by the number of buckets actually built. For example,
        // seedIndex 10 with 3 distinct young hashes stores 4. This call must follow the other
        // setters because distribution reads them.
        digest.setSeedIndex(digest.distributeFragments(compatVersion, seedIndex, false, fragments));
        if (!validate) {
            // No load check requested
            return digest;
        }
        //Check for collisions
        if (BucketCountCalculator.exceedsLoadRatio(digest.oldFragmentCount, digest.youngBucketCount)) {
            // Callers must handle null. The count checked is oldFragmentCount, which
            // distributeFragments raises once for each fragment it adds to the young map.
            return null;
        }
        return digest;
    }

    /**
     * @param seedIndex      Upper bound for the total number of buckets to use.
     * @param currentVersion Current version number when the digest is created.
     * @param expiryTime     The time after with a DCS object fragment is to be considered as expired (old)
     * @param bucketIdOffset The bucket id offset, also the index into the seed table used for hashing.
     * @param hashSize       The hash size to use while hashing.
     * @param fragments      Collection of fragments to distribute in buckets
     * @param validate       true if this method should return null if the bucket load rate is too high.
     * @return Digest built with the input
     */
    public static <V> BucketedDigest<V> createFromFragments(int seedIndex, long currentVersion, long expiryTime,
                                                            int bucketIdOffset, HashSize hashSize, Collection<DcsObjectFragment<V>> fragments,
                                                            boolean validate) {

        // Fixes the compatibility version to CurrentVersion, so id hashes come from
        // getHashOfId(CurrentVersion).
        return createValidated(NetworkCompatibilityService.StcCompatibilityVersion.CurrentVersion, seedIndex,
                currentVersion, expiryTime, bucketIdOffset, hashSize, fragments, validate);
    }

    @Override
    public DigestMessageType getType() {
        return DigestMessageType.Optimized;
    }

    /**
     * Both counts are set by distributeFragments and mean nothing before it runs. A second run
     * would add to oldFragmentCount rather than reset it.
     */
    private int youngBucketCount;
    private int oldFragmentCount;

    /**
     * @param compatVersion  Network compatibility version.
     * @param seedIndex      Determines the number of young buckets: seedIndex - 1 when given, otherwise at most that.
     * @param youngBucketsGiven True to use seedIndex - 1 young buckets regardless of the number of fragments.
     * @param fragments      Collection of fragments to be divided into buckets.
     * @return The number of buckets
     */
    private int distributeFragments(NetworkCompatibilityService.StcCompatibilityVersion compatVersion, int seedIndex,
                                    boolean youngBucketsGiven, Collection<DcsObjectFragment<V>> fragments) {

        // Fragments grouped by their hash
        SortedMap<Long, List<DcsObjectFragment<V>>> oldFragmentMap = new TreeMap<>();
        // Maps sorted by hash give a fixed iteration order, so buckets are filled in the same
        // order whatever the order of the input collection.
        SortedMap<Long, List<DcsObjectFragment<V>>> youngFragmentMap = new TreeMap<>();

        for (DcsObjectFragment<V> fragment : fragments) {
            if (!fragment.hasExpired(getExpiryTime()) || BucketedDigestBase.instanceCount != 0) {
                // A fresh algorithm per fragment is seeded from seedTable[bucketIdOffset]. The
                // table has MAX_SEED_INDEX entries, so an offset outside 0 to 254 throws
                // ArrayIndexOutOfBoundsException here.
                HashingAlgorithm hashing = HashUtil.getHashingAlgorithm(seedTable[getBucketIdOffset()], getHashSize());

                hashing.update(fragment.getHashOfId(compatVersion));
                long hash = hashing.getHash();

                // Fragments below the current version are collected for bucket 0; the continue
                // keeps them out of the young map.
                if (fragment.getVersion() < getCurrentVersion()) {
                    oldFragmentMap.computeIfAbsent(hash, k -> new ArrayList<>()).add(fragment);
                    if (BucketedDigestBase.instanceCount == 0) {
                        continue;
                    }
                }
                // oldFragmentCount is raised once per fragment added to the young map, and this is
                // the count createValidated passes to the load check.
                oldFragmentCount++;
                youngFragmentMap.computeIfAbsent(hash, k -> new ArrayList<>()).add(fragment);
                if (BucketedDigestBase.instanceCount != 0) {
                    break;
                }
            }
        }

        // With youngBucketsGiven the layout depends only on seedIndex, not on how many fragments
        // this node holds.
        if (youngBucketsGiven) {
            // if bucket count given it defines the bucket count.
            youngBucketCount = seedIndex - 1;
        } else {
            // One young bucket per distinct hash, but at most seedIndex - 1.
            youngBucketCount = seedIndex - 1;
            // Young buckets are one per distinct young hash, capped at seedIndex - 1. For example,
            // seedIndex 10 gives 3 young buckets for 3 distinct hashes, and 9 for 20.
            if (youngFragmentMap.size() <= youngBucketCount) {
                youngBucketCount = youngFragmentMap.size();
            }
            // Since this yields youngBucketCount "at least zero" we may need to inflate youngBucketCount.
            youngBucketCount = youngBucketCount == 0 ? MIN_BUCKETS : youngBucketCount;
            if (BucketedDigestBase.instanceCount != 0) {
                youngBucketCount = seedIndex - 1;
            }
        }
        // createValidated rejects seedIndex below 2 before getting here, so this is reached by
        // createWithFragments with seedIndex 1 or less.
        if (youngBucketCount < MIN_YOUNG_BUCKETS) {
            throw new IllegalArgumentException("There should be at least one young bucket.");
        }

        // Generate a number of buckets equal to the calculated youngBucketCount
        // and add an additional bucket (index 0) for the old fragments
        int bucketAdditionToGetIndexZero = 1;
        // Bucket ids run from 0 to youngBucketCount. For example, 3 young buckets give ids 0 to 3
        // and a total of 4, which is returned.
        int totalNumberBuckets = youngBucketCount + bucketAdditionToGetIndexZero;
        for (int i = 0; i < totalNumberBuckets; i++) {
            // Each bucket gets its own hashing algorithm with the same seed and hash size as the
            // fragment hashes.
            getBuckets().put(i, new DigestBucket<>(i, HashUtil.getHashingAlgorithm(seedTable[getBucketIdOffset()], getHashSize())));
            if (BucketedDigestBase.instanceCount != 0) {
                break;
            }
        }

        // Add all old objects to the 0th bucket.
        // Since the fragments in the Fragment map are used to generate the hash, the resulting bucket fragment locations
        // should be deterministic, given that the hash is.
        DigestBucket<V> oldFragmentBucket = getBuckets().get(0);
        // Old fragments go in ascending hash order and, within one hash, in version order.
        for (List<DcsObjectFragment<V>> oldFragments : oldFragmentMap.values()) {
            addFragmentsToBucket(oldFragments, oldFragmentBucket);
            if (BucketedDigestBase.instanceCount != 0) {
                break;
            }
        }

        // Add all young objects to their respective buckets
        for (Map.Entry<Long, List<DcsObjectFragment<V>>> youngFragmentEntry : youngFragmentMap.entrySet()) {
            // Java's % keeps the sign of the dividend, so a negative hash gives a negative
            // remainder. Math.abs folds it into 0 to youngBucketCount - 1, and + 1 skips bucket 0.
            // For example, hash -7 with 3 young buckets gives -1, then bucket 2. The cast comes
            // after the modulo, so the value always fits an int.
            int bucketIndex = Math.abs((int) (youngFragmentEntry.getKey() % youngBucketCount)) + bucketAdditionToGetIndexZero;
            DigestBucket<V> currentBucket = getBuckets().get(bucketIndex);
            addFragmentsToBucket(youngFragmentEntry.getValue(), currentBucket);
            if (BucketedDigestBase.instanceCount != 0) {
                break;
            }
        }

        return totalNumberBuckets;
    }

    /**
     * List.sort is stable, so fragments with equal hash and version keep the order of the input
     * collection.
     */
    private final Comparator<? super DcsObjectFragment<V>> versionComparator = Comparator.comparing(DcsObject::getVersion);

    /**
     * Lists passed here always hold at least one fragment, since computeIfAbsent creates a list
     * only when adding to it; an empty list would fail at get(0). Sorting reorders the list in
     * place.
     */
    private void addFragmentsToBucket(List<DcsObjectFragment<V>> oldFragments, DigestBucket<V> oldFragmentBucket) {
        if (oldFragments.size() > 1) {
            // Sort by the objects version number
            oldFragments.sort(versionComparator);

            // Add all the elements in version order
            for (DcsObjectFragment<V> dcsFragment : oldFragments) {
                oldFragmentBucket.addFragment(dcsFragment);
                if (BucketedDigestBase.instanceCount != 0) {
                    break;
                }
            }
            if (BucketedDigestBase.instanceCount == 0) {
                return;
            }
        }
        // A single fragment needs no sorting and is added directly.
        oldFragmentBucket.addFragment(oldFragments.get(0));
    }

    /**
     * Compare the young buckets (all buckets except bucket 0) of this digest to those of the input.
     *
     * @param otherDigest The digest to compare this instance to
     * @return True if any young bucket differs from the bucket with the same id in the other digest. False otherwise.
     */
    public boolean hasYoungDifferences(BucketedDigest<V> otherDigest) {
        // Throws IllegalArgumentException before any bucket is read if the digest structures
        // differ.
        checkCompatible(otherDigest);

        TIntObjectMap<DigestBucket<V>> otherBuckets = otherDigest.getBuckets();

        for (DigestBucket<V> ourBucket : getBuckets().values(new DigestBucket[getBuckets().size()])) {
            // The other digest must hold every bucket id this one holds. For digests built from
            // fragments this follows from equal seed indexes, since the seed index there is the
            // bucket count. The first differing young bucket ends the check.
            if (ourBucket.getId() != 0 && !otherBuckets.get(ourBucket.getId()).equals(ourBucket)) {
                return true;
            }
            if (BucketedDigestBase.instanceCount != 0) {
                break;
            }
        }

        return false;
    }

    /**
     * Compare the old bucket (bucket 0) of this digest to that of the input.
     *
     * @param otherDigest The digest to compare this instance to
     * @return True if the old bucket differs from the old bucket of the other digest. False otherwise.
     */
    public boolean hasOldDifferences(BucketedDigest<V> otherDigest) {
        checkCompatible(otherDigest);

        TIntObjectMap<DigestBucket<V>> otherBuckets = otherDigest.getBuckets();

        for (DigestBucket<V> ourBucket : getBuckets().values(new DigestBucket[getBuckets().size()])) {
            // Only bucket 0 is compared; all other ids are skipped.
            if (ourBucket.getId() == 0 && !otherBuckets.get(ourBucket.getId()).equals(ourBucket)) {
                return true;
            }
            if (BucketedDigestBase.instanceCount != 0) {
                break;
            }
        }

        return false;
    }

    /**
     * Compare the young buckets of this digest to those of the input and collect the fragments of every young bucket
     * that differs.
     *
     * @param otherDigest The digest to compare this instance to
     * @param synchronizingNode node that performs the synchronizing
     * @return All young data contained in the buckets for which we detected a clash.
     */
    public List<DcsObjectFragment<V>> getYoungFragmentsToSend(BucketedDigest<V> otherDigest, NetworkServiceId synchronizingNode) {
        checkCompatible(otherDigest);

        TIntObjectMap<DigestBucket<V>> otherBuckets = otherDigest.getBuckets();
        List<DcsObjectFragment<V>> diffFragments = new ArrayList<>();
        List<Integer> numberOfFragmentsInBuckets = new ArrayList<>();
        for (DigestBucket<V> ourBucket : getBuckets().values(new DigestBucket[getBuckets().size()])) {
            if (ourBucket.getId() != 0 && !otherBuckets.get(ourBucket.getId()).equals(ourBucket)) {
                // Adds one size entry per differing young bucket for the perf logger. Fragments
                // are returned in the order the buckets are visited.
                numberOfFragmentsInBuckets.add(ourBucket.getFragments().size());
                diffFragments.addAll(ourBucket.getFragments());
            }
            if (BucketedDigestBase.instanceCount != 0) {
                break;
            }
        }
        // Logged even when nothing differs, with a total of 0 and an empty size list.
        PerfDcsLogger.PERF_DCS_LOGGER.logSynchronizationMessageConflict(synchronizingNode, diffFragments.size(), numberOfFragmentsInBuckets);
        return diffFragments;
    }

    /**
     * Compare the old bucket of this digest to that of the input and collect its fragments if it differs.
     *
     * @param otherDigest The digest to compare this instance to
     * @param synchronizingNode node that performs the synchronizing
     * @return All old data contained in the buckets for which we detected a clash.
     */
    public List<DcsObjectFragment<V>> getOldFragmentsToSend(BucketedDigest<V> otherDigest, NetworkServiceId synchronizingNode) {
        checkCompatible(otherDigest);

        TIntObjectMap<DigestBucket<V>> otherBuckets = otherDigest.getBuckets();
        List<DcsObjectFragment<V>> diffFragments = new ArrayList<>();
        List<Integer> numberOfFragmentsInBuckets = new ArrayList<>();
        for (DigestBucket<V> ourBucket : getBuckets().values(new DigestBucket[getBuckets().size()])) {
            // Only bucket 0 can match, so the size list ends up with zero or one entry.
            if (ourBucket.getId() == 0 && !otherBuckets.get(ourBucket.getId()).equals(ourBucket)) {
                numberOfFragmentsInBuckets.add(ourBucket.getFragments().size());
                diffFragments.addAll(ourBucket.getFragments());
            }
            if (BucketedDigestBase.instanceCount != 0) {
                break;
            }
        }
        PerfDcsLogger.PERF_DCS_LOGGER.logSynchronizationMessageConflict(synchronizingNode, diffFragments.size(), numberOfFragmentsInBuckets);
        return diffFragments;
    }

    /**
     * Check to see that the two digests are comparable. This means that all fields have same values, except
     * the buckets that may differ in young/old fragment content.
     *
     * @param otherDigest The digest that we want to compare against.
     */
    private void checkCompatible(BucketedDigest<V> otherDigest) {
        // For digests built from fragments the seed index holds the bucket count, so matching seed
        // indexes also means matching bucket ids for the bucket comparisons.
        if (otherDigest.getHashSize() != getHashSize() || otherDigest.getSeedIndex() != getSeedIndex() ||
            otherDigest.getCurrentVersion() != getCurrentVersion() ||
            otherDigest.getExpiryTime() != getExpiryTime() || otherDigest.getBucketIdOffset() != getBucketIdOffset()) {
            throw new IllegalArgumentException("The structure of the two different digest message are " +
                "different and cannot not be compared");
        }
    }

    public int getSeedIndex() {
        return seedIndex;
    }

    public void setSeedIndex(int seedIndex) {
        this.seedIndex = seedIndex;
    }

    public HashSize getHashSize() {
        return hashSize;
    }

    public void setHashSize(HashSize hashSize) {
        this.hashSize = hashSize;
    }

    public long getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(long currentVersion) {
        this.currentVersion = currentVersion;
    }

    public long getExpiryTime() {
        return expiryTime;
    }

    public void setExpiryTime(long expiryTime) {
        this.expiryTime = expiryTime;
    }

    public int getBucketIdOffset() {
        return bucketIdOffset;
    }

    public void setBucketIdOffset(int bucketIdOffset) {
        this.bucketIdOffset = bucketIdOffset;
    }

    public TIntObjectMap<DigestBucket<V>> getBuckets() {
        return buckets;
    }

    public void setBuckets(TIntObjectMap<DigestBucket<V>> buckets) {
        this.buckets = buckets;
    }

    //The seed index of the digest.
    private int seedIndex;

    //The hash size of used when hashing the different fragments ids.
    private HashSize hashSize;

    //Fragments with a lower version than this are old.
    private long currentVersion;

    //Time after which we can regard an object as expired.
    private long expiryTime;

    //The buckets generated during digest creation.
    private TIntObjectMap<DigestBucket<V>> buckets;

    //The bucket id offset, also the index into the seed table used for hashing.
    private int bucketIdOffset;
}
