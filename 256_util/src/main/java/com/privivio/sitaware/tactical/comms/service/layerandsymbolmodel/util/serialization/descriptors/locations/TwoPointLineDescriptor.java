/*
 * Describes how a TwoPointLine is serialized as two points converted by PointConverter, the start
 * at index 151 and the end at 152, with no validator of its own passed to the base.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.locations;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TwoPointLine;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.misc.PointConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

/**
 * ClassDescriptor used to serialize a {@link TwoPointLine} object.
 */
public class TwoPointLineDescriptor extends LocationDescriptor {

    private final ClassDescriptor.Attribute startPoint = new ClassDescriptor.Attribute(this,
            151,
            "startPoint",
            new PointConverter());

    /**
     * The serialized name is endpoint in lower case, the same name TwoPointArrowDescriptor and
     * TwoPointCorridorDescriptor use for their end point.
     */
    private final ClassDescriptor.Attribute endPoint = new ClassDescriptor.Attribute(this,
            152,
            "endpoint",
            new PointConverter());

    public TwoPointLineDescriptor() {
        super(DescriptorConstants.TWO_POINT_LINE_ID, TwoPointLine.class);
    }
}
