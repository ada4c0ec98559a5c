/*
 * Describes how a PolyPoint is serialized: its points go as one attribute at index 151, converted
 * by ArrayOfPointConverter, and the constructor passes no validator of its own to the base.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.locations;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PolyPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.misc.ArrayOfPointConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

/**
 * ClassDescriptor used to serialize a {@link PolyPoint} object.
 */
public class PolyPointDescriptor extends LocationDescriptor {

    /**
     * Same index and converter as PointListLocationDescriptor uses, though this class extends
     * LocationDescriptor directly and inherits none of that class's members.
     */
    private final ClassDescriptor.Attribute points = new ClassDescriptor.Attribute(this,
            151,
            "points",
            new ArrayOfPointConverter());

    public PolyPointDescriptor() {
        super(DescriptorConstants.POLY_POINT_ID, PolyPoint.class);
    }
}
