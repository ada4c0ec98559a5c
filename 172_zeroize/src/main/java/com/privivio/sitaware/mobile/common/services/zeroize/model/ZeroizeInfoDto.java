package com.privivio.sitaware.mobile.common.services.zeroize.model;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizableDataType;

import java.util.Collection;

/**
 * Contains information on the missions being zeroized, what data is being zeroized and when.
 */
public class ZeroizeInfoDto {

    /** The type of data being zeroized. */
    private ZeroizableDataType dataType;

    /** Timestamp of the zeroize. */
    private long timestamp;

    /** The missions to be zeroized. */
    private Collection<MissionId> missions;

    /**
     * Leaves dataType and missions null and timestamp zero. With no setters, only field-level
     * binding can fill them.
     */
    public ZeroizeInfoDto() {
    }
    /**
     * Keeps the caller's collection itself rather than a copy, so later changes show through
     * getMissions.
     */
    public ZeroizeInfoDto(ZeroizableDataType dataType, long timestamp, Collection<MissionId> missions) {
        this.dataType = dataType;
        this.timestamp = timestamp;
        this.missions = missions;
    }

    public ZeroizableDataType getDataType() {
        return dataType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public Collection<MissionId> getMissions() {
        return missions;
    }
}
