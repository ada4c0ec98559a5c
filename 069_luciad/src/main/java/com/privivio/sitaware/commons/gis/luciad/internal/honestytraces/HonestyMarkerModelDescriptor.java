package com.privivio.sitaware.commons.gis.luciad.internal.honestytraces;

import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.PriorityAwareModelDescriptor;

/**
 *
 * Descriptor for  luciad model factory.
 *
 */
public class HonestyMarkerModelDescriptor extends PriorityAwareModelDescriptor {

    /**
     *  name of the layer
     */
    private final String NAME = "HonestyTracesMarkersLayer";

    /**
     * Constructor for creating new model descriptor.
     * @param priority the priority of model descriptor
     */
    public HonestyMarkerModelDescriptor(int priority) {
        super(priority);
    }

    @Override
    public String getTypeName() {
        // The type name comes from the marker layer's LAYER_TYPE. Display and source name both use
        // the fixed NAME, so changing NAME leaves the type unchanged.
        return HonestyTraceMarkerLayerImpl.LAYER_TYPE;
    }

    @Override
    public String getDisplayName() {
        return NAME;
    }

    public String getSourceName() {
        return NAME;
    }
}
