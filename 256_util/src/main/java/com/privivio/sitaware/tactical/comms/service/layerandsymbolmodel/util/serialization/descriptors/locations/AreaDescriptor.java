/*
 * Describes Area for serialization under AREA_ID (441), adding one field to the location fields:
 * the outline points, written through ArrayOfPointConverter.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.locations;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Area;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.misc.ArrayOfPointConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

public class AreaDescriptor extends LocationDescriptor {

    /**
     * The index is 150 + 1 = 151, the first slot above the location base.
     */
    private final Attribute points = new Attribute(this, LOCATION_RESERVED_INDEXES + 1, "points", new ArrayOfPointConverter());

    public AreaDescriptor() {
        super(DescriptorConstants.AREA_ID, Area.class);
    }

}
