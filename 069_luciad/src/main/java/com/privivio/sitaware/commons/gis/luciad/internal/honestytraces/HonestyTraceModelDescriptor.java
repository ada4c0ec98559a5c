package com.privivio.sitaware.commons.gis.luciad.internal.honestytraces;

import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.PriorityAwareModelDescriptor;

/**
 *
 * Descriptor for  luciad model factory.
 *
 */
public class HonestyTraceModelDescriptor extends PriorityAwareModelDescriptor {

    private String name;

    /**
     * Constructor for creating new model descriptor.
     * @param name the display and source name of the model
     * @param priority the priority of model descriptor
     */
    public HonestyTraceModelDescriptor(String name, int priority) {
        super(priority);
        // One name serves as both display and source name. The type name stays the trace layer's
        // LAYER_TYPE whatever name is given.
        this.name = name;
    }

    @Override
    public String getTypeName() {
        return HonestyTraceLayerImpl.LAYER_TYPE;
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    public String getSourceName() {
        return name;
    }

}
