/*
 * Carries one deleted fire mission as a Serializable value: the five-argument constructor sets
 * every field, and the getters hand them back unchanged.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.fo.model;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;

import java.io.Serializable;
import java.util.UUID;

/**
 * A fire mission deleted from the STC: its id, deletion time, name, target location and whether it belonged to a fire plan.
 */
public class DeletedFireMissionItem implements Serializable {

    private UUID uuid;
    private long lastModified;
    private String name;
    private Point targetLocation;
    private boolean partOfPlan;

    /**
     * Leaves uuid, name and targetLocation null, lastModified 0 and partOfPlan false; since the
     * class has no setters, only a reflective reader can fill such an instance afterwards.
     */
    public DeletedFireMissionItem() {
    }

    public DeletedFireMissionItem(UUID uuid, long lastModified, String name, Point targetLocation, boolean partOfPlan) {
        this.uuid = uuid;
        this.lastModified = lastModified;
        this.name = name;
        this.targetLocation = targetLocation;
        this.partOfPlan = partOfPlan;
    }

    public UUID getUuid() {
        return uuid;
    }

    public long getLastModified() {
        return lastModified;
    }

    public String getName() {
        return name;
    }

    public Point getTargetLocation() {
        return targetLocation;
    }

    public boolean isPartOfPlan() {
        return partOfPlan;
    }
}
