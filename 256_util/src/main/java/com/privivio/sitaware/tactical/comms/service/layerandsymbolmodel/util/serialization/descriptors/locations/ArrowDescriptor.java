/*
 * Describes Arrow for serialization under ARROW_ID (440), adding two fields to the location ones:
 * a single arrowhead point and a list of points, each with its own converter.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.locations;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Arrow;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.misc.ArrayOfPointConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.misc.PointConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

public class ArrowDescriptor extends LocationDescriptor {

    /**
     * The indices are 151 and 152. The arrowhead uses PointConverter for one point, while points
     * uses ArrayOfPointConverter for the list.
     */
    private final Attribute arrowhead = new Attribute(this, LOCATION_RESERVED_INDEXES + 1, "arrowhead", new PointConverter());
    private final Attribute points = new Attribute(this, LOCATION_RESERVED_INDEXES + 2, "points", new ArrayOfPointConverter());

    public ArrowDescriptor() {
        super(DescriptorConstants.ARROW_ID,  Arrow.class);
    }

}
