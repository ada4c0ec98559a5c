/*
 * Wraps a MissionSharingFilterBase and optional extra bytes as a DCS payload that gets no expiry
 * time. equals and hashCode use both fields and compare the byte array by content.
 */
package com.privivio.sitaware.tactical.comms.service.unit.internal.stc.payload;

import com.privivio.sitaware.framework.utility.DontObfuscateClass;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.dcs.model.DcsPayloadObject;
import com.privivio.sitaware.tactical.comms.service.missionsharingfilters.internalapi.MissionSharingFilterBase;

import java.util.Arrays;

/**
 * Serializable version of the MissionSharingFilterBase object.
 *
 */
@DontObfuscateClass
public class MissionSharingFilterPayloadObject implements DcsPayloadObject {
    /**
     * Null when built with the no-argument constructor.
     */
    private MissionSharingFilterBase internalMissionSharingFilter;
    private byte[] extraData;

    public MissionSharingFilterPayloadObject() {
    }

    public MissionSharingFilterPayloadObject(MissionSharingFilterBase missionSharingFilter) {
        internalMissionSharingFilter = missionSharingFilter;
    }

    public MissionSharingFilterBase getInternalMissionSharingFilter() {
        return internalMissionSharingFilter;
    }

    public void setInternalMissionSharingFilter(MissionSharingFilterBase internalMissionSharingFilter) {
        this.internalMissionSharingFilter = internalMissionSharingFilter;
    }

    @Override
    public Long getExpireTime(long dcsVersion) {
        // Returns null for every version, so this payload is never given an expiry time.
        return null;
    }

    @Override
    public long getMaximumPersistenceIntervalInMilliSeconds() {
        // Returns -1 in place of a real interval, in line with the null expiry time above.
        return -1;
    }

    /**
     * Returns the extraData reference
     *
     * @return extraData
     */
    public byte[] getExtraData() {
        return extraData;
    }

    /**
     * Sets the extraData reference to be a specified byte array
     *
     * @param extraData a byte array with extra data
     */
    public void setExtraData(final byte[] extraData) {
        // The array is stored without copying, so later writes to the caller's array change this
        // object's equality and hash.
        this.extraData = extraData;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MissionSharingFilterPayloadObject that = (MissionSharingFilterPayloadObject) o;

        if (internalMissionSharingFilter != null ? !internalMissionSharingFilter.equals(that.internalMissionSharingFilter) : that.internalMissionSharingFilter != null)
            return false;
        // Arrays.equals compares contents, and two null arrays count as equal.
        return Arrays.equals(extraData, that.extraData);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal objects get equal hashes;
        // Arrays.hashCode(null) is 0.
        int result = internalMissionSharingFilter != null ? internalMissionSharingFilter.hashCode() : 0;
        result = 31 * result + Arrays.hashCode(extraData);
        return result;
    }
}
