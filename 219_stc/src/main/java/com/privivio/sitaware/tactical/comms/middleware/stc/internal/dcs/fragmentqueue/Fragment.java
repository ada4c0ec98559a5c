/*
 * Holds one numbered piece of an encoded DCS object, together with the encoded id and version
 * buffers, the owning object's checksum, and optional expiry and persistence values. Two 32-bit
 * hashes are computed once in the constructor: one over id, number and version, and one over that
 * hash, the fragment count, the object checksum and the payload bytes. Until an assembled object
 * is attached through setDcsObject, expiry, persistence and priority come from the fragment's own
 * fields or defaults; after that they are taken from the attached object. Identity for equals and
 * hashCode is the FragmentId built from object id, fragment number and version.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue;

import com.privivio.sitaware.framework.utility.hashing.HashSize;
import com.privivio.sitaware.framework.utility.hashing.HashUtil;
import com.privivio.sitaware.framework.utility.hashing.HashingAlgorithm;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;

import java.nio.ByteBuffer;

public class Fragment<V> implements DcsObjectFragment<V> {
    /**
     * The buffer getters rewind before returning, so each caller starts at position zero. All
     * callers share one position, though, so a read by one caller moves it for the others until
     * the next getter call.
     */
    private final ByteBuffer encodedId;

    private final ByteBuffer encodedVersion;

    private final ByteBuffer payloadFragment;

    private final V dcsObjId;

    private final FragmentId<V> fragmentId;

    private final long version;

    private final int fragmentNumber;

    private final int totalFragments;

    private final int hashOfDcsObject;

    private final int hashOfId;

    private final int hashOfObject;

    /**
     * A null expirationTime means the fragment never expires. A null maxPersistenceTime makes the
     * persistence interval getter throw until an object is assembled.
     */
    private final Long expirationTime;
    private final Long maxPersistenceTime;

    public Fragment(int fragmentNumber,
                    int totalFragments,
                    int hashOfDcsObject,
                    V dcsObjId,
                    ByteBuffer encodedDcsObjectId,
                    long version,
                    ByteBuffer encodedVersion,
                    ByteBuffer payloadFragment,
                    Long expirationTime,
                    Long maxPersistenceTime) {

        // Delegates with no encoded message form; encodedAsMsg stays null until setEncodedAsMsg is
        // called.
        this(fragmentNumber, totalFragments, hashOfDcsObject, dcsObjId, encodedDcsObjectId, version, encodedVersion, payloadFragment, null, expirationTime, maxPersistenceTime);
    }

    public Fragment(int fragmentNumber,
                    int totalFragments,
                    int hashOfDcsObject,
                    V dcsObjId,
                    ByteBuffer encodedDcsObjectId,
                    long version,
                    ByteBuffer encodedVersion,
                    ByteBuffer payloadFragment,
                    ByteBuffer encodedAsMsg,
                    Long expirationTime,
                    Long maxPersistenceTime) {

        boolean debugFlag = FragmentFlags.debugFlag;

        this.fragmentNumber = fragmentNumber;
        this.totalFragments = totalFragments;
        this.hashOfDcsObject = hashOfDcsObject;
        this.dcsObjId = dcsObjId;
        this.encodedId = encodedDcsObjectId;
        this.version = version;
        this.encodedVersion = encodedVersion;
        this.payloadFragment = payloadFragment;
        this.expirationTime = expirationTime;
        this.maxPersistenceTime = maxPersistenceTime;
        this.fragmentId = new FragmentId<>(dcsObjId, fragmentNumber, version);
        this.encodedAsMsg = encodedAsMsg;
        // The hashes are computed last because they read the fields assigned above. hashOfId must
        // come before hashOfObject, which folds it in; swapping the two would hash an id hash that
        // is still zero.
        this.hashOfId = calculateHashOfId();
        this.hashOfObject = calculateHashOfFragmentObject();
        this.dcsObject = null; //to be set later, once the fragments have been assembled

        if (debugFlag) com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.diagnostics.counters.DebugCounters.counter++;
    }

    private int calculateHashOfFragmentObject() {
        HashingAlgorithm hashGenerator = HashUtil.getHashingAlgorithm(HashSize.Bit32);
        hashGenerator.update(getHashOfId());
        hashGenerator.update(totalFragments);
        hashGenerator.update(hashOfDcsObject);
        // Copies the payload from position 0 up to its limit; the get advances the shared
        // position, which the next getter call rewinds.
        byte[] bufferAsArray = new byte[getPayloadFragment().limit()];
        getPayloadFragment().get(bufferAsArray);
        hashGenerator.update(bufferAsArray);
        return (int) hashGenerator.getHash();
    }

    private int calculateHashOfId() {
        HashingAlgorithm hashGenerator = HashUtil.getHashingAlgorithm(HashSize.Bit32);
        // array() hashes the whole backing array of the encoded id, so the buffer must be
        // array-backed and not read-only, or this throws.
        hashGenerator.update(getEncodedId().array());
        hashGenerator.update(fragmentNumber);
        hashGenerator.update(version);
        return (int) hashGenerator.getHash();
    }

    public ByteBuffer getEncodedId() {
        encodedId.rewind();
        return encodedId;
    }

    public ByteBuffer getEncodedVersion() {
        encodedVersion.rewind();
        return encodedVersion;
    }

    public ByteBuffer getPayloadFragment() {
        payloadFragment.rewind();
        return payloadFragment;
    }

    @Override
    public V getDcsObjectId() {
        return dcsObjId;
    }

    @Override
    public int getHashOfId() {
        return hashOfId;
    }

    /**
     * Ignores the compatibility version and returns the hash of the id.
     */
    @Override
    public int getHashOfId(NetworkCompatibilityService.StcCompatibilityVersion stcCompatibilityVersion) {
        return getHashOfId();
    }

    @Override
    public int getHashOfObject() {
        return hashOfObject;
    }

    @Override
    public FragmentId<V> getId() {
        return fragmentId;
    }

    @Override
    public long getVersion() {
        return version;
    }

    @Override
    public int getQosPriority() {
        // Before assembly this reports Integer.MAX_VALUE rather than a real priority.
        return dcsObject != null ? dcsObject.getQosPriority() : Integer.MAX_VALUE;
    }

    @Override
    public boolean hasExpired(long systemTime) {
        //allowed to use the expired time field if its stored. only when a fragment has been reassembled can the wrapped dcsObject's method be used
        if (this.dcsObject != null) {
            return this.dcsObject.hasExpired(systemTime);
        } else if (getExpireTime() == null) {
            //never expire is set
            return false;
        } else {
            // Expiry is strictly later: with an expiry of 1000, time 1000 is not expired and time
            // 1001 is.
            return systemTime > getExpireTime();
        }
    }

    @Override
    public Long getExpireTime() {
        //If dcs object has been reassembled - then use it.
        if (this.dcsObject != null) {
            return this.dcsObject.getExpireTime();
        } else {
            //return the fragment this.expirationTime
            return this.expirationTime;
        }
    }

    @Override
    public long getMaximumPersistenceIntervalInMilliSeconds() {
        //If dcs object has been assembled return its
        if (this.dcsObject != null) {
            return this.dcsObject.getMaximumPersistenceIntervalInMilliSeconds();
        } else if (this.maxPersistenceTime != null) {
            // Auto-unboxes the stored Long; this branch is reached only when that value is
            // non-null.
            return this.maxPersistenceTime;
        } else {
            // Thrown when there is neither an assembled object nor a stored persistence time.
            throw new UnsupportedOperationException("Fragment dcs object does not support maximum persistence interval property");
        }

    }

    @Override
    public int getFragmentNumber() {
        return fragmentNumber;
    }

    @Override
    public int getChecksumOfDcsObject() {
        return hashOfDcsObject;
    }

    @Override
    public int getTotalFragments() {
        return totalFragments;
    }

    private DcsObject<V> dcsObject; //the assembled object, set once the fragments have been assembled

    /**
     * Optional encoded message form of this fragment.
     */
    private ByteBuffer encodedAsMsg;

    @Override
    public DcsObject<V> getDcsObject() {
        return dcsObject;
    }

    @Override
    public FragmentType getType() {
        return FragmentType.Fragment;
    }

    @Override
    public <T extends DcsObject<V>> void setDcsObject(T dcsObject) {
        // FragmentAssembler.setAssembledObject calls this on stored Fragment instances; from then
        // on expiry, persistence and priority follow the assembled object.
        this.dcsObject = dcsObject;
    }

    public ByteBuffer getEncodedAsMsg() {
        if (encodedAsMsg != null) {
            encodedAsMsg.rewind();
        }
        // May return null when no encoded message form was given.
        return encodedAsMsg;
    }

    public void setEncodedAsMsg(ByteBuffer targetEncodedAsMsg) {
        this.encodedAsMsg = targetEncodedAsMsg;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Fragment<?> fragment = (Fragment<?>) o;

        // Only the FragmentId counts, so two fragments with the same object id, number and version
        // are equal even if their payloads differ. A subclass instance never equals this class
        // because getClass must match.
        if (fragmentId != null ? !fragmentId.equals(fragment.fragmentId) : fragment.fragmentId != null) return false;

        return true;
    }

    @Override
    public Long getMaxPersistenceTime() {
        // Returns the raw stored value, possibly null, unlike the persistence interval getter,
        // which prefers the assembled object and may throw.
        return maxPersistenceTime;
    }

    @Override
    public int hashCode() {
        return fragmentId != null ? fragmentId.hashCode() : 0;
    }
}
