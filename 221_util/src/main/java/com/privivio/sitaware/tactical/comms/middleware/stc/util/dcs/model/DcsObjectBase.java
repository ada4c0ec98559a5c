package com.privivio.sitaware.tactical.comms.middleware.stc.util.dcs.model;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;

/**
 * Base of the DCS objects: holds the id and the version, and derives expiry from the expire time
 * that the subclass computes.
 */
public abstract class DcsObjectBase<V> implements DcsObject<V>, Cloneable {

    private V id;
    private long version;

    protected DcsObjectBase() {
    }

    protected DcsObjectBase(V id, long version) {
        this.id = id;
        this.version = version;
    }

    @Override
    public V getId() {
        return id;
    }

    public void setId(V id) {
        this.id = id;
    }

    @Override
    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    /**
     * The hash of the id does not depend on the compatibility version unless a subclass says so.
     */
    @Override
    public int getHashOfId(NetworkCompatibilityService.StcCompatibilityVersion compatibilityVersion) {
        return getHashOfId();
    }

    /**
     * An object without an expire time never expires.
     */
    @Override
    public boolean hasExpired(long currentTime) {
        Long expireTime = getExpireTime();
        return expireTime != null && expireTime <= currentTime;
    }
}
