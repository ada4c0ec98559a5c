package com.privivio.sitaware.tactical.comms.service.zeroize.internal.a;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObjectPayload;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingExternalizerReadHelper;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingExternalizerWriteHelper;
import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizableDataType;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;

/**
 * Payload for data to be zeroized.
 */
public class ZeroizePayload implements NamingDcsObjectPayload {

    private UUID id;
    private long version;
    private boolean deleted;

    private ZeroizableDataType dataType;
    private long zeroizeTimestamp;
    private Collection<MissionId> missions;
    /**
     * Only a positive value gives an expire time; -1 and 0 mean none.
     */
    private long expiryIntervalInMilliseconds;

    /**
     * Default constructor for externalizer.
     * Should not be used.
     */
    public ZeroizePayload() {
    }

    /**
     * Create the payload using values provided.
     *
     * @param id                                 for this payload
     * @param version                            of this payload
     * @param dataType                           that this payload pertains to
     * @param zeroizeTimestamp                   timestamp of zeroize
     * @param missions                           that this payload pertains to
     */
    public ZeroizePayload(UUID id, long version, ZeroizableDataType dataType, long zeroizeTimestamp,
                          Collection<MissionId> missions) {
        // Uses -1 so getExpireTime returns null for payloads built this way.
        this(id, version, dataType, zeroizeTimestamp, missions, -1L);
    }

    /**
     * Create the payload using values provided.
     *
     * @param id                                 for this payload
     * @param version                            of this payload
     * @param dataType                           that this payload pertains to
     * @param zeroizeTimestamp                   timestamp of zeroize
     * @param missions                           that this payload pertains to
     * @param expiryIntervalInMilliseconds       time in milliseconds that this object can be persisted
     */
    public ZeroizePayload(UUID id, long version, ZeroizableDataType dataType, long zeroizeTimestamp,
        Collection<MissionId> missions, long expiryIntervalInMilliseconds) {
        this.id = id;
        this.version = version;
        this.dataType = dataType;
        this.zeroizeTimestamp = zeroizeTimestamp;
        // The collection is stored as given, so later changes by the caller show through.
        this.missions = missions;
        this.expiryIntervalInMilliseconds = expiryIntervalInMilliseconds;
    }

    @Override
    public UUID getId() {
        return id;
    }

    /**
     * Set the id for this payload.
     *
     * @param id for this payload
     */
    public void setId(UUID id) {
        this.id = id;
    }

    @Override
    public long getVersion() {
        return version;
    }

    /**
     * Set this payloads version.
     *
     * @param version for this payload
     */
    public void setVersion(long version) {
        this.version = version;
    }

    public long getExpiryIntervalInMilliseconds() {
        return expiryIntervalInMilliseconds;
    }

    public void setExpiryIntervalInMilliseconds(long expiryIntervalInMilliseconds) {
        this.expiryIntervalInMilliseconds = expiryIntervalInMilliseconds;
    }

    public Long getExpireTime() {
        // Defined only for deleted payloads with a positive interval, counted from the version.
        // Version 5000 with interval 60000 gives 65000.
        return isDeleted() && expiryIntervalInMilliseconds > 0 ? getVersion() + expiryIntervalInMilliseconds : null;
    }

    /**
     * Same value as getExpiryIntervalInMilliseconds, whether or not the payload is deleted.
     */
    public long getMaximumPersistenceIntervalInMilliSeconds(){
        return expiryIntervalInMilliseconds;
    }

    @Override
    public boolean isDeleted() {
        return deleted;
    }

    /**
     * Mark this payload as deleted.
     *
     * @param deleted mark for this payload
     */
    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * @return data type that this payload pertains to
     */
    public ZeroizableDataType getDataType() {
        return dataType;
    }

    /**
     * Set the data type that this payload pertains to.
     *
     * @param dataType that this payload pertains to
     */
    public void setDataType(ZeroizableDataType dataType) {
        this.dataType = dataType;
    }

    /**
     * @return zeroize timestamp for this payload
     */
    public long getZeroizeTimestamp() {
        return zeroizeTimestamp;
    }

    /**
     * Set zeroize timestamp for this payload.
     *
     * @param zeroizeTimestamp of this payload
     */
    public void setZeroizeTimestamp(long zeroizeTimestamp) {
        this.zeroizeTimestamp = zeroizeTimestamp;
    }

    /**
     * @return missions that this payload pertains to
     */
    public Collection<MissionId> getMissions() {
        // Created on first access so this getter never returns null. The descriptor's missions
        // collection relies on this when it adds decoded values.
        if (missions == null) {
            missions = new ArrayList<>();
        }
        return missions;
    }

    /**
     * Set missions that this payload pertains to.
     *
     * @param missions that this payload pertains to
     */
    public void setMissions(Collection<MissionId> missions) {
        this.missions = missions;
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // The write order must match readExternal field for field. Reordering, adding or removing
        // a field changes the stream format for both sides.
        NamingExternalizerWriteHelper.writeUUID(out, getId());
        out.writeLong(getVersion());

        // Data type must be non-null here. Reading relies on ZeroizableDataType.fromValue
        // accepting this name() string.
        out.writeUTF(getDataType().name());
        out.writeLong(getZeroizeTimestamp());
        NamingExternalizerWriteHelper.writeMissionIds(out, getMissions());
        out.writeBoolean(isDeleted());
        out.writeLong(getExpiryIntervalInMilliseconds());
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException {
        // Same order as writeExternal: id, version, data type, timestamp, missions, deleted,
        // expiry interval.
        setId(NamingExternalizerReadHelper.readUUID(in));
        setVersion(in.readLong());

        setDataType(ZeroizableDataType.fromValue(in.readUTF()));
        setZeroizeTimestamp(in.readLong());
        setMissions(NamingExternalizerReadHelper.readMissionIds(in));
        setDeleted(in.readBoolean());
        setExpiryIntervalInMilliseconds(in.readLong());
    }
}
