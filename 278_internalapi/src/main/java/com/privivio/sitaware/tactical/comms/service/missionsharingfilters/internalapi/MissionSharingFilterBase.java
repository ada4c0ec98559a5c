/*
 * Abstract serializable base for filters that govern sharing between a sending and a receiving
 * mission. Each instance holds the two mission ids, a last-updated timestamp and a transient byte
 * array of extra data. Subclasses name themselves as T, so getSettings returns the Setting that
 * stores an array of that exact subclass. Equality and hashing compare values and require the
 * exact same runtime class, and isNewer orders two filters by their timestamps.
 */
package com.privivio.sitaware.tactical.comms.service.missionsharingfilters.internalapi;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.mission.MissionId;

import java.io.Serializable;
import java.util.Arrays;

/**
 * This abstract class is used when configuring the filters for mission sharing. It will need to be
 * extended and the {@link #getSettings()}-method implemented.
 *
 */
public abstract class MissionSharingFilterBase<T extends MissionSharingFilterBase<T>> implements Serializable {


    /**
     * Leaves every field null, including lastUpdated, so call setLastUpdated before isNewer is
     * used on such an instance.
     */
    public MissionSharingFilterBase() {
    }

    protected MissionSharingFilterBase(MissionId sendingMissionId, MissionId receivingMissionId, long lastUpdated) {
        // The ids are compared with ==, so this throws only when both arguments are the same
        // object, which includes both being null.
        if (sendingMissionId == receivingMissionId) {
            throw new IllegalArgumentException("A filter to and from itself, has no meaning.");
        }
        this.sendingMissionId = sendingMissionId;
        this.receivingMissionId = receivingMissionId;
        this.lastUpdated = lastUpdated;
    }

    private MissionId sendingMissionId;
    private MissionId receivingMissionId;
    private Long lastUpdated;
    /**
     * Java serialization skips this field, so it is null after deserialization, even though
     * equals, hashCode and toString still include it.
     */
    private transient byte[] extraData;

    public MissionId getSendingMissionId() {
        return sendingMissionId;
    }

    public void setSendingMissionId(MissionId sendingMissionId) {
        this.sendingMissionId = sendingMissionId;
    }

    public MissionId getReceivingMissionId() {
        return receivingMissionId;
    }

    public void setReceivingMissionId(MissionId receivingMissionId) {
        this.receivingMissionId = receivingMissionId;
    }

    public Long getLastUpdated() {
        return lastUpdated;
    }

    /**
     * Takes a primitive, so this setter can replace the timestamp but never reset it to null.
     */
    public void setLastUpdated(long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public byte[] getExtraData() {
        return extraData;
    }

    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }

    /**
     * Both timestamps are unboxed and compared strictly: 200 against 100 gives true, and 100
     * against 100 gives false; either one being null throws NullPointerException.
     */
    public boolean isNewer(MissionSharingFilterBase otherFilter) {
        return this.lastUpdated > otherFilter.getLastUpdated();
    }

    /**
     * Return the setting for this kind of filter.
     *
     * @return The setting.
     */
    abstract public Setting<T[]> getSettings();

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Matching on getClass means a CopyAll and a CopyNone with identical ids and timestamps
        // are never equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MissionSharingFilterBase<?> that = (MissionSharingFilterBase) o;

        if (sendingMissionId != null ? !sendingMissionId.equals(that.sendingMissionId) : that.sendingMissionId != null) {
            return false;
        }
        if (receivingMissionId != null ? !receivingMissionId.equals(that.receivingMissionId) : that.receivingMissionId != null) {
            return false;
        }
        if (lastUpdated != null ? !lastUpdated.equals(that.lastUpdated) : that.lastUpdated != null) {
            return false;
        }
        // Compares the arrays by content, and two null arrays count as equal.
        return Arrays.equals(extraData, that.extraData);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal filters get equal hashes.
        int result = sendingMissionId != null ? sendingMissionId.hashCode() : 0;
        result = 31 * result + (receivingMissionId != null ? receivingMissionId.hashCode() : 0);
        result = 31 * result + (lastUpdated != null ? lastUpdated.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(extraData);
        return result;
    }

    @Override
    public String toString() {
        return "MissionSharingFilterBase{" +
                "sendingMissionId=" + sendingMissionId +
                ", receivingMissionId=" + receivingMissionId +
                ", lastUpdated=" + lastUpdated +
                ", extraData=" + Arrays.toString(extraData) +
                '}';
    }
}
