/*
 * Describes Circle for serialization under CIRCLE_ID (443) as two points, a center and a point on
 * the perimeter, rather than as a numeric radius.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.locations;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Circle;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.misc.PointConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

public class CircleDescriptor extends LocationDescriptor {

    /**
     * Both points go through PointConverter, at indices 150 + 1 = 151 and 150 + 2 = 152.
     */
    private final Attribute centerPoint = new Attribute(this, LOCATION_RESERVED_INDEXES + 1, "centerPoint", new PointConverter());
    private final Attribute perimeterPoint = new Attribute(this, LOCATION_RESERVED_INDEXES + 2, "perimeterPoint", new PointConverter());

    public CircleDescriptor() {
        super(DescriptorConstants.CIRCLE_ID,  Circle.class);
    }

}
