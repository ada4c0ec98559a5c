/*
 * Lists the mission sharing modes.
 */
package com.privivio.sitaware.admin.core.api.model.sse.config;

public enum MissionSharingType {
    IGNORE, NONE, GEOGRAPHICAL, ALL;

    /**
     * Matches enum names ignoring case; null or unknown text such as "partial" yields IGNORE
     * instead of throwing.
     */
    public static MissionSharingType fromString(String enumName){
        for (MissionSharingType item : MissionSharingType.values()) {
            if (item.name().equalsIgnoreCase(enumName))
                return item;
        }
        return IGNORE;
    }
}
