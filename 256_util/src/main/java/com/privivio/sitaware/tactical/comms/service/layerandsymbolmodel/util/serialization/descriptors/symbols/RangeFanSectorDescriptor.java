/*
 * Describes a sector range fan as a collection of RangeArc elements, each laid out by
 * RangeArcDescriptor, which in turn nests a RangeDescriptor for each arc.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.CollectionSetter;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RangeArc;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RangeFanSector;

import java.util.List;

public class RangeFanSectorDescriptor extends ClassDescriptor<RangeFanSector>{
	private final DataStoreField dataStoreField = new DataStoreField(this, "extraData",
			new NopByteStore());
	private final Collection rangeArc = new Collection(this, 1, "rangeArc", new RangeArcDescriptor(),
			new CollectionSetter() {
				// Appends each element of the given list to getRangeArc() after casting it to
				// RangeArc; it adds rather than replaces, and an element of another type throws
				// ClassCastException.
				public void setCollection(Object o, List collection) {
					for (Object obj : collection) {
						((RangeFanSector) o).getRangeArc().add((RangeArc)obj);
					}
				}
			});
	
	public RangeFanSectorDescriptor() {
		super(358L, RangeFanSector.class);
		validateClassDescriptorState();
	}
 
}
