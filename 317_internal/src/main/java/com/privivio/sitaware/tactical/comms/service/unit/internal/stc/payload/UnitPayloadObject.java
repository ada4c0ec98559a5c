package com.privivio.sitaware.tactical.comms.service.unit.internal.stc.payload;

import com.privivio.sitaware.framework.utility.DontObfuscateClass;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.dcs.model.DcsPayloadObject;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.dom.UnitObject;

/**
 * Serializable version of the digital object model UnitObject.
 *
 */
@DontObfuscateClass
public class UnitPayloadObject implements DcsPayloadObject {

    /**
     * 120 hours is 5 days, or 432,000,000 ms. This is computed in int and stays within its range.
     */
    private static long DELETED_UNIT_EXPIRY_INTERVAL_IN_MILLISECONDS = 120 * 60 * 60 * 1000; //5 days

    private UnitObject unitObject;
    private Boolean deleted;
    private byte[] extraData = null;

    /**
     * A flag that was never set counts as not deleted.
     */
    public Boolean isDeleted() {
        return (deleted == null) ? false : deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public UnitObject getUnitObject() {
        return unitObject;
    }

    public void setUnitObject(UnitObject unitObject) {
        this.unitObject = unitObject;
    }

    @Override
    public Long getExpireTime(long dcsVersion) {
        // Only deleted units get an expiry time, which is the version plus five days. Units that
        // are not deleted return null.
        return isDeleted() ? dcsVersion + DELETED_UNIT_EXPIRY_INTERVAL_IN_MILLISECONDS : null;
    }

    @Override
    public long getMaximumPersistenceIntervalInMilliSeconds() {
        // This interval is returned whether or not the unit is deleted.
        return DELETED_UNIT_EXPIRY_INTERVAL_IN_MILLISECONDS;
    }

    /**
     * Returns the extraData reference
     * @return extraData
     */
    public byte[] getExtraData() {
        return extraData;
    }

    /**
     * Sets the extraData reference to be a specified byte array
     * @param extraData a byte array with extra data
     */
    public void setExtraData(final byte[] extraData){
        this.extraData = extraData;
    }
}
