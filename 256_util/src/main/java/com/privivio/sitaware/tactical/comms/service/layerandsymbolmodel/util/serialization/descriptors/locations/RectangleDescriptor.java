package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.locations;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Rectangle;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

/**
 * Descriptor used to serialize an {@link Rectangle} object. This descriptor extends the TwoPointCorridor descriptor.
 */
public class RectangleDescriptor extends TwoPointCorridorDescriptor {

    /**
     * Start point, end point and width come from TwoPointCorridorDescriptor at indexes 151 to 153.
     * This value sits above that class's 200.
     */
    protected final int RECTANGLE_RESERVED_INDEXES = 250;

    public RectangleDescriptor() {
        super(DescriptorConstants.RECTANGLE_ID, Rectangle.class);
    }

    /**
     * Constructor for use by sub classes.
     *
     * @param descriptorId  the unique descriptor ID of the descriptor. Must be a unique number.
     * @param objectFactory the factory used to create the objects
     */
    public RectangleDescriptor(long descriptorId, Class<? extends Rectangle> objectFactory) {
        // Passes the caller's ID through, so a subclass replaces RECTANGLE_ID rather than adding
        // to it.
        super(descriptorId, objectFactory);
    }
}
