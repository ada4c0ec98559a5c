/*
 * Carries a gun status, an optional track Id and opaque extra bytes, keyed by an StcFireId. The
 * track Id sits in a framework Optional wrapper that only the three-argument constructor or
 * setTrackIdOptional creates. getTrackId unwraps it and returns null when no wrapper exists. The
 * payload expires a fixed six hours after the given version, and setVersion needs the gun status
 * to be set first.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload;

import com.privivio.sitaware.framework.utility.DontObfuscateClass;
import com.privivio.sitaware.framework.utility.internalapi.Optional;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunStatus;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObjectPayload;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.id.StcFireId;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.util.concurrent.TimeUnit;

/**
 * A GunStatusPayload is the payload used to transmit the status of guns.
 */
@DontObfuscateClass
public class GunStatusPayload implements FireDcsObjectPayload<StcFireId> {

    /**
     * TimeUnit converts 6 hours to 21600000 ms, used for each expiry time and as the maximum
     * persistence interval.
     */
    private static final long GUN_STATUS_EXPIRATION_INTERVAL = TimeUnit.HOURS.toMillis(6L);

    private GunStatus gunStatus;
    /**
     * The framework utility Optional, not java.util.Optional, used as a raw type. It stays null
     * after the no-argument and two-argument constructors.
     */
    private Optional trackIdOptional;
    protected byte[] extraData;

    public GunStatusPayload() {
    }

    public GunStatusPayload(final GunStatus gunStatus, final byte[] extraData) {
        this.gunStatus = gunStatus;
        this.extraData = extraData;
    }

    /**
     * Constructor.
     *
     * @param gunStatus gun status
     * @param trackId   id if there is any
     * @param extraData platform extra data
     */
    public GunStatusPayload(final GunStatus gunStatus, final Id trackId, final byte[] extraData) {
        this.gunStatus = gunStatus;
        this.extraData = extraData;
        // A wrapper is created even when trackId is null, so getTrackIdOptional is non-null after
        // this constructor.
        this.trackIdOptional = new Optional(trackId);
    }

    public GunStatus getGunStatus() {
        return gunStatus;
    }

    public void setGunStatus(GunStatus gunStatus) {
        this.gunStatus = gunStatus;
    }

    public Id getTrackId() {

        if (this.trackIdOptional == null) {
            return null;
        }

        // The cast assumes the wrapper holds an Id. An Optional passed to setTrackIdOptional that
        // holds another type fails here with ClassCastException.
        return (Id) this.trackIdOptional.getObject();
    }

    public Optional getTrackIdOptional() {
        return trackIdOptional;
    }

    public void setTrackIdOptional(final Optional trackId) {
        this.trackIdOptional = trackId;
    }

    @Override
    public Long getExpireTime(long currentVersion) {
        // At version 1000 this gives 21601000, with no deleted state considered.
        return currentVersion + GUN_STATUS_EXPIRATION_INTERVAL;
    }

    @Override
    public long getMaximumPersistenceIntervalInMilliSeconds() {
        return GUN_STATUS_EXPIRATION_INTERVAL;
    }

    @Override
    public void setId(StcFireId id) {
    }

    @Override
    public void setVersion(long version) {
        // Callers must set the gun status before versioning, or this throws.
        if (gunStatus == null) {
            throw new IllegalArgumentException("Gun was not set!");
        }
        gunStatus.setLastModified(version);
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
