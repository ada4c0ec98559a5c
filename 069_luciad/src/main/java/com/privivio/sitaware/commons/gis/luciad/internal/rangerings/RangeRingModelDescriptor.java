package com.privivio.sitaware.commons.gis.luciad.internal.rangerings;

import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.PriorityAwareModelDescriptor;

/**
 * A model descriptor used for creating default layer properties for a Range
 * ring layer.
 */
public class RangeRingModelDescriptor extends PriorityAwareModelDescriptor {

    /**
     * Subclasses cannot read this private field, so they override getName() to supply their own
     * name.
     */
    private final String NAME = "RangeRingsLayer";

    public RangeRingModelDescriptor(int priority) {
        super(priority);
    }

    /**
     * Get the type of the layer.
     *
     * @return The layer type
     */
    @Override
    public String getTypeName() {
        // This is the same constant that RangeRingsLayerImpl.getType() returns.
        return RangeRingsLayerImpl.LAYER_TYPE;
    }

    /**
     * {@inheritDoc }
     *
     * @return {@inheritDoc }
     */
    @Override
    public String getDisplayName() {
        // Display and source names both come from getName(), so a subclass override changes both.
        return getName();
    }

    /**
     * {@inheritDoc }
     *
     * @return {@inheritDoc }
     */
    @Override
    public String getSourceName() {
        return getName();
    }

    /**
     * The name of the model.
     *
     * @return The name of the model
     */
    String getName() {
        return NAME;
    }
}
