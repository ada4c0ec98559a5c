/*
 * Extends RoutePointDescriptor with the WayPoint fields, numbered 6 to 13 with 10 and 11 unused,
 * plus an unnumbered extraData store backed by NopByteStore. The extension relation is marked
 * OptionalPayload and leads to WayPointExtensionPointDescriptor, which in turn chains on to
 * WayPointExtensionPoint2Descriptor.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.WayPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.WayPointTypeConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

/**
 * ClassDescriptor for WayPoint class
 */
public class WayPointDescriptor extends RoutePointDescriptor {

    private final Attribute wayPointName = new Attribute(this, 6, "WayPointName", AttributeType.STRING);
    /**
     * The arrival time is carried as an INT here, whereas WayPointExtensionPoint2Descriptor
     * carries arrivalTime through an XMLGregorianCalendarConverter.
     */
    private final Attribute estimatedArrivalTime = new Attribute(this, 7, "EstimatedArrivalTime", AttributeType.INT);
    private final Attribute comment = new Attribute(this, 8, "Comment", AttributeType.STRING);
    private final Relation customAttributes = new Relation(this, 9, "CustomAttributes", new ArrayOfCustomDataDescriptor());
    private final DataStoreField extraData = new DataStoreField(this, "extraData", new NopByteStore());
    private final Attribute wayPointType = new Attribute(this, 12, "WayPointType", new WayPointTypeConverter());
    private final Relation extension = new Relation(this, 13, "extension", new WayPointExtensionPointDescriptor(), DcsObjectFieldType.OptionalPayload);

    /**
     * Constructor
     */
    public WayPointDescriptor() {
        // Passes the WayPoint type id and class up to the parent; the fields above are created
        // only after the RoutePointDescriptor constructor returns.
        super(DescriptorConstants.WAY_POINT_ID, WayPoint.class);
    }
}
