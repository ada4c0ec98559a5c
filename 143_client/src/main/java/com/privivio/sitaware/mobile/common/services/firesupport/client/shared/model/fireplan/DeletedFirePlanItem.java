/*
 * Pairs a deleted fire plan's UUID with its deletion time; the two-argument constructor fixes both
 * values and the getters only read them back.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.fireplan;

import java.io.Serializable;
import java.util.UUID;

/**
 * A deleted fire plan: its id and deletion time.
 */
public class DeletedFirePlanItem implements Serializable {

    private UUID uuid;
    private long lastModified;

    /**
     * Leaves uuid null and lastModified 0.
     */
    public DeletedFirePlanItem() {
    }

    public DeletedFirePlanItem(UUID uuid, long lastModified) {
        this.uuid = uuid;
        this.lastModified = lastModified;
    }

    public UUID getUuid() {
        return uuid;
    }

    public long getLastModified() {
        return lastModified;
    }
}
