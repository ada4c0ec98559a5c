/*
 * Maps a MoveAndCTF object to STC fields numbered 1 to 5, plus an unnumbered extraData store. The
 * aimpoints field is a collection of PointDescriptor elements and is filled through the inner
 * PointCollectionSetter. That setter casts the target to MoveAndCTF and appends the values to its
 * aimpoint list. All fields exist before validateClassDescriptorState runs in the constructor
 * body.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.fm;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.CollectionSetter;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.ArrayOfCustomAttributesDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.assumptions.AdjustParamsDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.assumptions.FfeAssumptionsDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.statechanges.MoveAndCTF;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.locations.PointDescriptor;

import java.util.List;

/**
 * Internal API descriptor for {@code MoveAndCTF}.
 */
public class MoveAndCtfDescriptor extends ClassDescriptor<MoveAndCTF> {

	private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());

	private final Attribute originator = new Attribute(this, 1, "originator", AttributeType.STRING);
	private final Relation assumptions = new Relation(this, 2, "assumptions", new FfeAssumptionsDescriptor());
	private final Relation params = new Relation(this, 3, "params", new AdjustParamsDescriptor());
	/**
	 * Number 4 is a collection rather than a relation; its elements are written into the object
	 * through PointCollectionSetter, not assigned as a whole list.
	 */
	private final Collection aimpoints = new Collection(this, 4, "aimpoints", new PointDescriptor(), new PointCollectionSetter());
	private final Relation customAttributes = new Relation(this, 5, "customAttributes", new ArrayOfCustomAttributesDescriptor());

	public MoveAndCtfDescriptor() {
		// Type id 238; MoveAndFfeDescriptor uses 239 with the same field layout.
		super(238L, MoveAndCTF.class);

		validateClassDescriptorState();
	}

	/**
	 * Non-static inner class, so each instance holds a reference to its enclosing descriptor.
	 */
	private class PointCollectionSetter implements CollectionSetter {

		/**
		 * The raw List argument passed to addAll on the typed aimpoint list triggers an unchecked
		 * warning, which this suppresses. addAll appends, so any points already in the list are
		 * kept before the new ones. Passing an object that is not a MoveAndCTF fails with a
		 * ClassCastException.
		 */
		@SuppressWarnings("unchecked")
		@Override
		public void setCollection(Object obj, List values) {
			((MoveAndCTF) obj).getAimpoints().addAll(values);
		}
	}
}
