/*
 * Describes how a TwoPointArrow is serialized as three points, each converted by PointConverter:
 * the arrowhead at index 151, the start point at 152 and the end point at 153. No validator of its
 * own is passed to the base.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.locations;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TwoPointArrow;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.misc.PointConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

/**
 * ClassDescriptor used to serialize a {@link TwoPointArrow} object.
 */
public class TwoPointArrowDescriptor extends LocationDescriptor {

    /**
     * Arrowhead takes index 151 here, so the start and end points sit one index higher than in
     * TwoPointLineDescriptor, where they are 151 and 152.
     */
    private final ClassDescriptor.Attribute arrowhead = new ClassDescriptor.Attribute(this,
            151,
            "arrowhead",
            new PointConverter());

    private final ClassDescriptor.Attribute startPoint = new ClassDescriptor.Attribute(this,
            152,
            "startPoint",
            new PointConverter());

    private final ClassDescriptor.Attribute endPoint = new ClassDescriptor.Attribute(this,
            153,
            "endpoint",
            new PointConverter());

    public TwoPointArrowDescriptor() {
        super(DescriptorConstants.TWO_POINT_ARROW_ID, TwoPointArrow.class);
    }
}
