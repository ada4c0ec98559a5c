/*
 * A DCS object that carries a unit payload, optional extra bytes and a QoS priority. Expiry and
 * persistence interval come from the payload. The 32-bit id hash is computed lazily and cached
 * together with the compatibility version it was made for.
 */
package com.privivio.sitaware.tactical.comms.service.unit.internal.stc;

import com.privivio.sitaware.framework.utility.hashing.HashSize;
import com.privivio.sitaware.framework.utility.hashing.HashUtil;
import com.privivio.sitaware.framework.utility.hashing.HashingAlgorithm;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService.StcCompatibilityVersion;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.dcs.model.DcsObjectBase;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.dcs.model.DcsPayloadObject;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.id.UnitDcsId;

/**
 * DCS object used with UnitDcsService
 */
public class UnitDcsObject extends DcsObjectBase<UnitDcsId> {

    public static boolean controlFlag = false;

    private DcsPayloadObject payloadObject;
    private byte[] extraData = null;

    /**
     * Both fields start null, so the first getHashOfId call always computes the hash.
     */
    private Integer hashOfId;
    private StcCompatibilityVersion versionUsedForHashCalculation;

    /**
     * QoS, aka Priority, of this object. Zero is default.
     */
    private int qosPriority;

    /**
     * Empty constructor.
     */
    public UnitDcsObject() {
        // Has no id and a timestamp of -1, and the payload stays null until setPayloadObject is
        // called.
        super(null, -1);
    }

    public UnitDcsObject(DcsPayloadObject payloadObject, UnitDcsId unitDcsId, long timeStamp) {
        super(unitDcsId, timeStamp);
        this.payloadObject = payloadObject;
    }

    /**
     * With the three-argument constructor, qosPriority stays at its default of zero.
     */
    public UnitDcsObject(DcsPayloadObject payloadObject, UnitDcsId unitDcsId, long timeStamp, int qosPriority) {
        super(unitDcsId, timeStamp);
        this.payloadObject = payloadObject;
        this.qosPriority = qosPriority;
    }

    @Override
    public int getHashOfId() {
        return getHashOfId(StcCompatibilityVersion.CurrentVersion);
    }

    @Override
    public int getHashOfId(StcCompatibilityVersion compatibilityVersion) {
        // Recomputes when nothing is cached or when the cached hash came from a different version.
        // Only the last result is kept, so asking for version A, then B, then A again hashes three
        // times.
        if (hashOfId == null || versionUsedForHashCalculation == null ||
                versionUsedForHashCalculation.isDifferentThan(compatibilityVersion)) {
            HashingAlgorithm hashingAlgorithm = HashUtil.getHashingAlgorithm(HashSize.Bit32);
            // The 32-bit hash fits in an int, so this cast loses nothing.
            hashOfId = (int) getId().getHashOfId(hashingAlgorithm, compatibilityVersion);
            versionUsedForHashCalculation = compatibilityVersion;
        }
        return hashOfId;
    }

    @Override
    public Long getExpireTime() {
        // Returns null while no payload is set; otherwise the payload derives the expiry from this
        // object's version.
        return payloadObject != null ? payloadObject.getExpireTime(getVersion()) : null;
    }

    @Override
    public long getMaximumPersistenceIntervalInMilliSeconds() {
        return payloadObject.getMaximumPersistenceIntervalInMilliSeconds();
    }

    public DcsPayloadObject getPayloadObject() {
        return payloadObject;
    }

    public void setPayloadObject(DcsPayloadObject payloadObject) {
        this.payloadObject = payloadObject;
    }

    public byte[] getExtraData() {
        return extraData;
    }

    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }

    public int getQosPriority() {
        return qosPriority;
    }

    public void setQosPriority(int qosPriority) {
        this.qosPriority = qosPriority;
    }
}
