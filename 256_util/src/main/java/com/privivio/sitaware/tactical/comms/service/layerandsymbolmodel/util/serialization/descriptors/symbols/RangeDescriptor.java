/*
 * Describes the serialized form of a Range: a DOUBLE distance at index 1 and an altitude relation
 * laid out by AltitudeDescriptor. RangeArcDescriptor and RangeFanCircularDescriptor each create
 * their own instance of it.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Range;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc.AltitudeDescriptor;

class RangeDescriptor extends ClassDescriptor<Range> {
	private final DataStoreField dataStoreField = new DataStoreField(this, "extraData",
			new NopByteStore());
	private final Attribute distance = new Attribute(this, 1, "distance", AttributeType.DOUBLE);
	private final Relation altitude = new Relation(this, 2, "altitude", new AltitudeDescriptor());

	/**
	 * Version id 360 sits next to the ids 357 to 359 used by the other range fan descriptors.
	 */
	RangeDescriptor() {
		super(360L, Range.class);
		validateClassDescriptorState();
	}
}
