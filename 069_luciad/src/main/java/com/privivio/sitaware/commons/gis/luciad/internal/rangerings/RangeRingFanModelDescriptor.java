package com.privivio.sitaware.commons.gis.luciad.internal.rangerings;

/**
 * A model descriptor used for creating default layer properties for a Range
 * ring fan layer.
 */
public class RangeRingFanModelDescriptor extends RangeRingModelDescriptor {

    /**
     * Hides the parent's field; the fan name reaches display and source names only through the
     * getName() override below.
     */
    private final String NAME = "RangeRingsFanLayer";

    public RangeRingFanModelDescriptor(int priority) {
        super(priority);
    }

    /**
     * Get the type of the layer.
     *
     * @return The layer type
     */
    @Override
    public String getTypeName() {
        return RangeRingsFanLayerImpl.LAYER_TYPE;
    }

    /**
     * The name of the model.
     *
     * @return The name of the model
     */
    @Override
    String getName() {
        return NAME;
    }
}
