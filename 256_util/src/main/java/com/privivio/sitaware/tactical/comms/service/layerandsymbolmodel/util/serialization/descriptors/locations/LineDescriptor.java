/*
 * Describes Line under LINE_ID (453) as one list of points at index 151, written through
 * ArrayOfPointConverter; FreehandDrawingDescriptor also uses it for each stroke.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.locations;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Line;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.misc.ArrayOfPointConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

public class LineDescriptor extends LocationDescriptor {

    private final Attribute points = new Attribute(this, LOCATION_RESERVED_INDEXES + 1, "points", new ArrayOfPointConverter());

    public LineDescriptor() {
        super(DescriptorConstants.LINE_ID, Line.class);
    }

}
