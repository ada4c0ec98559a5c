/*
 * Describes a track data model with the fixed type name "REALTIME". The constructor name serves as
 * both display name and source name, and the priority goes to PriorityAwareModelDescriptor.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

/**
 * Model descriptor for a track data model
 */
public class TrackModelDescriptor extends PriorityAwareModelDescriptor {
    private final String name;
    
    public TrackModelDescriptor(String name, int priority) {
        super(priority);
        this.name = name;
    }

    @Override
    public String getTypeName() {
        return "REALTIME";
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    public String getSourceName() {
        return name;
    }
    
}
