/*
 * Presents one complete DCS object as a fragment numbered 1 of a total of 1. The FragmentId, the
 * id hash and the object hash are fixed at construction, while the id, version, priority, expiry
 * and persistence getters forward to the currently wrapped object.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;

/**
 * This is a wrapper for existing dcs objects, to make them acceptable by the fragment queue and its components,
 * that normally handles fragments. The fragment is not part of a larger batch of fragments, but is on its own.
 */
public class SoloFragment<T extends DcsObject<V>, V> implements DcsObjectFragment<V>{

    private T dcsObject;

    private final FragmentId<V> fragmentId;

    private final int hashOfId;

    private final int hashOfObject;

    public SoloFragment(T dcsObject, int hashOfObject) {
        this.dcsObject = dcsObject;
        // Calling getFragmentNumber here works because it returns a constant and reads no field;
        // dcsObject must be non-null or this line throws.
        this.fragmentId = new FragmentId<>(dcsObject.getId(), getFragmentNumber(), dcsObject.getVersion());
        this.hashOfId = dcsObject.getHashOfId();
        this.hashOfObject = hashOfObject;
    }

    @Override
    public T getDcsObject() {
        return dcsObject;
    }

    @Override
    public <Q extends DcsObject<V>> void setDcsObject(Q dcsObject) {
        // This is an unchecked cast. The FragmentId and both hashes keep the values of the first
        // object, while getDcsObjectId, getVersion and the expiry getters switch to the new one.
        this.dcsObject = (T) dcsObject;
    }

    @Override
    public V getDcsObjectId() {
        return dcsObject.getId();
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
        return dcsObject.getVersion();
    }

    @Override
    public int getQosPriority() {
        return dcsObject.getQosPriority();
    }

    @Override
    public boolean hasExpired(long systemTime) {
        return dcsObject.hasExpired(systemTime);
    }

    @Override
    public Long getExpireTime() {
        return dcsObject.getExpireTime();
    }

    @Override
    public long getMaximumPersistenceIntervalInMilliSeconds() {
        return dcsObject.getMaximumPersistenceIntervalInMilliSeconds();
    }

    @Override
    public FragmentType getType() {
        return FragmentType.SoloFragment;
    }

    @Override
    public int getFragmentNumber() {
        return 1;
    }

    @Override
    public int getChecksumOfDcsObject() {
        // Reports the hash passed to the constructor, so the object checksum and the object hash
        // are the same value here.
        return this.hashOfObject;
    }

    @Override
    public int getTotalFragments() {
        return 1;
    }

    @Override
    public Long getMaxPersistenceTime() {
        // Autoboxes the object's primitive interval, so unlike Fragment this never returns null.
        return dcsObject.getMaximumPersistenceIntervalInMilliSeconds();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SoloFragment<?, ?> that = (SoloFragment<?, ?>) o;

        // Equality rests on the FragmentId fixed at construction, not on the currently wrapped
        // object.
        if (fragmentId != null ? !fragmentId.equals(that.fragmentId) : that.fragmentId != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return fragmentId != null ? fragmentId.hashCode() : 0;
    }
}
