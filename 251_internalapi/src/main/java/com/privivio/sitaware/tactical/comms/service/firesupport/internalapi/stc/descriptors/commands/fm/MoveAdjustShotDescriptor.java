/*
 * Maps a MoveAdjustShot object to STC fields: originator as a string attribute, then assumptions,
 * params and customAttributes as relations to nested descriptors, numbered 1 to 4, plus an
 * unnumbered extraData store. The fields are created before the constructor body runs, so
 * validateClassDescriptorState checks all of them.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.fm;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.ArrayOfCustomAttributesDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.assumptions.AdjustAssumptionsDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.assumptions.AdjustParamsDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.statechanges.MoveAdjustShot;

/**
 * Internal API descriptor for {@code MoveAdjustShot}.
 */
public class MoveAdjustShotDescriptor extends ClassDescriptor<MoveAdjustShot> {

	private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());

	private final Attribute originator = new Attribute(this, 1, "originator", AttributeType.STRING);
	/**
	 * Uses AdjustAssumptionsDescriptor, whereas the MoveAndCTF, MoveAndFFE, Move and Repeat
	 * descriptors use FfeAssumptionsDescriptor for assumptions.
	 */
	private final Relation assumptions = new Relation(this, 2, "assumptions", new AdjustAssumptionsDescriptor());
	private final Relation params = new Relation(this, 3, "params", new AdjustParamsDescriptor());
	private final Relation customAttributes = new Relation(this, 4, "customAttributes", new ArrayOfCustomAttributesDescriptor());

	public MoveAdjustShotDescriptor() {
		// Type id 237, distinct from the ids of the other descriptors here.
		super(237L, MoveAdjustShot.class);

		// Placed after super so that all field initializers have already run.
		validateClassDescriptorState();
	}
}
