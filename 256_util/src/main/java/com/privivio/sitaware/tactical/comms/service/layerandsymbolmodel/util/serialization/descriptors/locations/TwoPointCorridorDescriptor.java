/*
 * Describes how a TwoPointCorridor is serialized: the start point at 151 and the end point at 152
 * through PointConverter, and the width at 153 as a double. A second public constructor lets
 * subclasses such as RectangleDescriptor supply their own type id and class. They still get these
 * three entries, because this class's field initializers create them for every instance.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.locations;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TwoPointCorridor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.misc.PointConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

/**
 * Descriptor used to serialize an {@link TwoPointCorridor} object.
 */
public class TwoPointCorridorDescriptor extends LocationDescriptor {

    /**
     * The indexes 151 to 153 declared here stay below this value of 200; RectangleDescriptor
     * declares its own value of 250 alongside it.
     */
    protected final int TWO_POINT_CORRIDOR_RESERVED_INDEXES = 200;

    private final ClassDescriptor.Attribute startPoint = new ClassDescriptor.Attribute(this,
                                                       151,
                                                       "startPoint",
                                                       new PointConverter());
    private final ClassDescriptor.Attribute endPoint = new ClassDescriptor.Attribute(this,
                                                     152,
                                                     "endpoint",
                                                     new PointConverter());
    private final ClassDescriptor.Attribute width = new ClassDescriptor.Attribute(this,
                                                  153,
                                                  "width",
                                                  AttributeType.DOUBLE);

    public TwoPointCorridorDescriptor() {
        super(DescriptorConstants.TWO_POINT_CORRIDOR_ID, TwoPointCorridor.class);
    }

    /**
     * Constructor for use by sub classes.
     *
     * @param descriptorId the unique descriptor ID of the descriptor. Must be a unique number.
     * @param factory      the factory used to create the objects.
     */
    public TwoPointCorridorDescriptor(long descriptorId, Class<? extends TwoPointCorridor> factory) {
        // The bound on the factory means any class passed here, such as Rectangle.class from
        // RectangleDescriptor, is a TwoPointCorridor subtype carrying the values these entries
        // describe.
        super(descriptorId, factory);
    }
}
