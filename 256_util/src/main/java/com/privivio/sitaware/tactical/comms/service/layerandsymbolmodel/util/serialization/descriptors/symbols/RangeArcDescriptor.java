/*
 * Describes the serialized form of a RangeArc: a start and end azimuth as doubles, plus a range
 * relation laid out by RangeDescriptor. It is package-private and is used by
 * RangeFanSectorDescriptor for each element of its rangeArc collection.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RangeArc;

class RangeArcDescriptor extends ClassDescriptor<RangeArc>{
	
	private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());
	private final Attribute startAzimith = new Attribute(this, 1, "startAzimuth", AttributeType.DOUBLE);
	private final Attribute endAzimith = new Attribute(this, 2, "endAzimuth", AttributeType.DOUBLE);
	private final Relation range= new Relation(this, 3, "range", new RangeDescriptor());

	RangeArcDescriptor() {
		super(359L, RangeArc.class);
		// Runs after the field initializers, so all three members and extraData exist when the
		// state is checked.
		validateClassDescriptorState();
	}

}
