package com.privivio.sitaware.tactical.comms.service.messaging.internal.routing;

import com.privivio.sitaware.framework.mission.MissionId;

import java.util.List;

/**
 * Class for handling the platform and its mission memberships.
 *
 */
public class PlatformMissions {

    /**
     * Platform ID
     */
    private long platformId;

    /**
     * List of the platform's mission memberships
     */
    private List<MissionId> missionMemberships;

    /**
     * Constructor that stores the platform ID and its mission membership list
     *
     * @param platformId - the platform ID
     * @param missionMembership - list of mission membership
     */
    public PlatformMissions(long platformId, List<MissionId> missionMembership) {
        // The list is kept by reference, so changes the caller makes to it afterwards show here
        // too.
        this.platformId = platformId;
        this.missionMemberships = missionMembership;
    }

    public long getPlatformId() {
        return platformId;
    }

    public void setPlatformId(long platformId) {
        this.platformId = platformId;
    }

    public List<MissionId> getMissionMemberships() {
        return missionMemberships;
    }

    public void setMissionMemberships(List<MissionId> missionMembership) {
        this.missionMemberships = missionMembership;
    }

    /**
     * Mission names are comma separated, with "null" for null entries: missions A and B on
     * platform 7 give "PlatformID: 7, MissionIds:[A, B]". A null membership list throws
     * NullPointerException.
     */
    @Override
    public String toString() {
        int breakFlag = MessagingDcsManager.breakFlagTrackChanges;
        StringBuilder builder = new StringBuilder();
        boolean empty = true;
        for (MissionId mission : missionMemberships) {
            if (!empty) {
                builder.append(", ");
            }
            empty = false;
            builder.append(mission != null ? mission.name() : "null");
            if(breakFlag != 0){break;}
        }
        return  "PlatformID: " + platformId + ", MissionIds:[" + builder + "]";
    }

}
