/*
 * Serializes an ArrayOfRoutePoint as one collection whose elements can be of two kinds. A map
 * chooses the RoutePointDescriptor for RoutePoint objects and the WayPointDescriptor for WayPoint
 * objects. On reading, the setter appends every decoded element to the object's point list, so
 * both kinds end up in the same list.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.CollectionSetter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfRoutePoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RoutePoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.WayPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

import java.util.HashMap;
import java.util.List;

/**
 * ClassDescriptor for {@link ArrayOfRoutePoint} data.
 */

public class ArrayOfRoutePointDescriptor extends ClassDescriptor<ArrayOfRoutePoint> {

    private final Collection routePointEntry = new Collection(this,
            1, "point", new HashMap<Class<?>, ClassDescriptor>() {{
        put(RoutePoint.class, new RoutePointDescriptor());
        put(WayPoint.class, new WayPointDescriptor());
    }}, new CollectionSetter() {
        @Override
        public void setCollection(Object o, List objects) {
            ArrayOfRoutePoint arrayOfRoutePoint = (ArrayOfRoutePoint) o;
            for (Object object : objects) {
                // Each element is cast to RoutePoint, so whatever the WayPoint descriptor yields
                // must be assignable to RoutePoint or it throws ClassCastException. Existing
                // entries and input order are preserved.
                arrayOfRoutePoint.getPoint().add((RoutePoint) object);
            }
        }
    });

    public ArrayOfRoutePointDescriptor() {
        super(DescriptorConstants.ARRAY_OF_ROUTE_POINT_ID, ArrayOfRoutePoint.class);
        validateClassDescriptorState();
    }
}
