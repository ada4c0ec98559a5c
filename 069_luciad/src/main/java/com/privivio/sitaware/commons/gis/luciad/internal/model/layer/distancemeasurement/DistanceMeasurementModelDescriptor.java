/*
 * Describes a model of distance measurements: a single name serves as both display and source
 * name, and the priority is passed to the parent descriptor.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.layer.distancemeasurement;

import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.PriorityAwareModelDescriptor;

/**
 * Model descriptor for a model of distance measurements.
 */
public class DistanceMeasurementModelDescriptor extends PriorityAwareModelDescriptor {

    private String name;

    public DistanceMeasurementModelDescriptor(String name, int priority) {
        super(priority);
        this.name = name;
    }

    @Override
    public String getTypeName() {
        // Matches the string the distance layer returns from getType, tying models with this
        // descriptor to that layer type.
        return DistanceLayerImpl.LAYER_TYPE;
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    public String getSourceName() {
        return name;
    }
}
