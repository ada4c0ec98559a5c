/*
 * Describes a circular range fan as a collection of Range elements, each read and written through
 * RangeDescriptor.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.CollectionSetter;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Range;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RangeFanCircular;

import java.util.List;

public class RangeFanCircularDescriptor extends ClassDescriptor<RangeFanCircular>{
	private final DataStoreField dataStoreField = new DataStoreField(this, "extraData",
			new NopByteStore());
	/**
	 * The setter takes the list it is given and appends each element to the list returned by
	 * getRange(), casting it to Range. Entries already on the target stay, and an empty list adds
	 * nothing.
	 */
	private final Collection range = new Collection(this, 1, "range", new RangeDescriptor(), new CollectionSetter() {
		public void setCollection(Object o, List collection) {
			for (Object obj : collection) {
				((RangeFanCircular) o).getRange().add((Range)obj);
			}
		}
	} );
	
	public RangeFanCircularDescriptor() {
		super(357L, RangeFanCircular.class);
		validateClassDescriptorState();
	}
}
