/*
 * Describes Corridor under CORRIDOR_ID (455), adding a double width to what
 * PointListLocationDescriptor declares.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.locations;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Corridor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

public class CorridorDescriptor extends PointListLocationDescriptor {

    /**
     * The index is the literal 201, not an offset from LOCATION_RESERVED_INDEXES.
     */
    private final Attribute width = new Attribute(this, 201, "width", AttributeType.DOUBLE);

    public CorridorDescriptor() {
        super(DescriptorConstants.CORRIDOR_ID,  Corridor.class);
    }

}
