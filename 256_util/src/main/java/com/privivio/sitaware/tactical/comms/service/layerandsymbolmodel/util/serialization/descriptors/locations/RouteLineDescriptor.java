/*
 * Describes how a RouteLine is serialized: its points are one relation at index 152, written
 * through a nested ArrayOfRoutePointDescriptor, with no validator of its own passed to the base.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.locations;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RouteLine;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc.ArrayOfRoutePointDescriptor;

/**
 * ClassDescriptor used to serialize a {@link RouteLine} object.
 */
public class RouteLineDescriptor extends LocationDescriptor {

    /**
     * A relation with a descriptor rather than an attribute with a converter, so route points go
     * through that descriptor; this class puts nothing at index 151.
     */
    private final ClassDescriptor.Relation points = new ClassDescriptor.Relation(this,
            152,
            "points",
            new ArrayOfRoutePointDescriptor());

    public RouteLineDescriptor() {
        super(DescriptorConstants.ROUTE_LINE_ID, RouteLine.class);
    }
}
