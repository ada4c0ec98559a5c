/*
 * Records one deleted gun commander fire mission as a Serializable pair of id and time, set only
 * by the two-argument constructor and read back through getters.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.models;

import java.io.Serializable;
import java.util.UUID;

/**
 * A deleted gun fire mission of the gun commander: its id and deletion time.
 */
public class DeletedGunCommanderFireMissionItem implements Serializable {

    private UUID deletedGunCommanderFireMissionId;
    private long lastModified;

    /**
     * Leaves the id null and lastModified 0; with no setters, only reflection can fill it
     * afterwards.
     */
    public DeletedGunCommanderFireMissionItem() {
    }

    public DeletedGunCommanderFireMissionItem(UUID deletedGunCommanderFireMissionId, long lastModified) {
        this.deletedGunCommanderFireMissionId = deletedGunCommanderFireMissionId;
        this.lastModified = lastModified;
    }

    public UUID getDeletedGunCommanderFireMissionId() {
        return deletedGunCommanderFireMissionId;
    }

    public long getLastModified() {
        return lastModified;
    }
}
