package com.privivio.sitaware.mobile.common.services.zeroize.internal.model;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizableDataType;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Representation of a mission and the data options that can be zeroized for
 * that particular mission.
 */
public class ZeroizableMission implements Serializable {
    
    /**
     * Set only while constructing; the other fields can never point to a different object.
     */
    private final MissionId missionId;
    private final String displayName;
    private final Set<ZeroizableOption> zeroizableOptions = new HashSet<>();

    /**
     * Constructor.
     *
     * @param missionId   Mission ID for the given mission.
     * @param displayName Display name for the given mission.
     */
    public ZeroizableMission(final MissionId missionId, final String displayName) {
        this.missionId = missionId;
        this.displayName = displayName;
    }

    /**
     * Adds an option to the ones which can be zeroized, replacing any existing equal option.
     *
     * @param dataType  Type of data that can be zeroized.
     * @param timestamp Timestamp associated with the option.
     */
    public void putZeroizableOption(final ZeroizableDataType dataType, final Long timestamp) {
        // HashSet.add keeps an existing equal element, so the old one is removed first so that the
        // stored option carries the new timestamp.
        final ZeroizableOption option = new ZeroizableOption(dataType, timestamp);
        zeroizableOptions.remove(option);
        zeroizableOptions.add(option);
    }

    /**
     * Remove dataType from supported data to zeroize.
     *
     * @param dataType type that should be removed.
     */
    public void removeSupportedDataType(final ZeroizableDataType dataType) {
        // The 0L timestamp only fills the lookup object; whatever stored option equals it is
        // removed, and nothing happens if none does.
        zeroizableOptions.remove(new ZeroizableOption(dataType, 0L));
    }

    public MissionId getMissionId() {
        return missionId;
    }

    /**
     * Returns the live set, so changes made by callers alter this mission's options directly.
     */
    public Set<ZeroizableOption> getZeroizableOptions() {
        return zeroizableOptions;
    }

    public String getDisplayName() {
        return displayName;
    }
}
