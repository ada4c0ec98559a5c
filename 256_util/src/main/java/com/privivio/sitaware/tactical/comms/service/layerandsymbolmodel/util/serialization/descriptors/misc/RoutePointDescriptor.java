package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RoutePoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

/**
 * A class descriptor used for serialization/deserialization of a RoutePoint object.
 */
public class RoutePointDescriptor extends ClassDescriptor {
	private final Attribute latitude							= new Attribute(this, 1, "latitude", 			AttributeType.DOUBLE);
	private final Attribute longitude						    = new Attribute(this, 2, "longitude", 			AttributeType.DOUBLE);
	private final Relation altitude								= new Relation(this, 3, "altitude", 			new AltitudeDescriptor());
	
	/**
	 * The fields here use indexes 1 to 3, below this value of 5. Being protected, it is visible to
	 * subclasses.
	 */
	protected final int ROUTE_POINT_RESERVED_INDEXES 			= 5;

    public RoutePointDescriptor() {
    	// Use default STC ID
    	super(DescriptorConstants.ROUTE_POINT_ID, RoutePoint.class);
        validateClassDescriptorState();
    }

    // The purpose of this constructor is to be called when descending from this class
    public RoutePointDescriptor(long id, Class<? extends RoutePoint> type) {
        // Subclasses use this to pass their own id and a RoutePoint subtype.
        super(id, type);
        // This runs before any subclass field initializers, so it covers only the three fields
        // declared in this class.
        validateClassDescriptorState();
    }
}
