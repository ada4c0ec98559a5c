/*
 * Wraps a forward observer and opaque extra bytes. It implements the payload interface as a raw
 * type, so setId accepts any id and discards it. The payload always expires a fixed interval after
 * the given version. setVersion requires the observer to be set first and throws
 * IllegalArgumentException otherwise.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload;

import com.privivio.sitaware.tactical.comms.service.firesupport.dom.ForwardObserver;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObjectId;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObjectPayload;

/**
 * Payload of ForwardObserver.
 */
public class ForwardObserverPayload implements FireDcsObjectPayload {

    //6 hours
    public static final long FORWARD_OBSERVER_STATUS_EXPIRATION_INTERVAL = 21600000L;

    private ForwardObserver forwardObserver;
    protected byte[] extraData;

    public ForwardObserverPayload() {
    }

    public ForwardObserverPayload(ForwardObserver forwardObserver, byte[] extraData) {
        this.forwardObserver = forwardObserver;
        this.extraData = extraData;
    }

    @Override
    public Long getExpireTime(long currentVersion) {
        // At version 1000 this gives 21601000. No deleted state is tracked, so a value is always
        // returned.
        return currentVersion + FORWARD_OBSERVER_STATUS_EXPIRATION_INTERVAL;
    }

    @Override
    public long getMaximumPersistenceIntervalInMilliSeconds() {
        return FORWARD_OBSERVER_STATUS_EXPIRATION_INTERVAL;
    }

    @Override
    public void setId(FireDcsObjectId id) {
    }

    @Override
    public void setVersion(long version) {
        // Fails fast instead of silently dropping the version, so the observer must be set through
        // the constructor or the setter before versioning.
        if (forwardObserver == null) {
            throw new IllegalArgumentException("Forward Observer was not set!");
        }
        forwardObserver.setLastModified(version);
    }

    public ForwardObserver getForwardObserver() {
        return forwardObserver;
    }

    public void setForwardObserver(ForwardObserver forwardObserver) {
        this.forwardObserver = forwardObserver;
    }

    @Override
    public byte[] getExtraData() {
        return extraData;
    }

    @Override
    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }
}
