/*
 * Maps a Repeat object to three numbered STC fields: originator, assumptions (through
 * FfeAssumptionsDescriptor) and customAttributes, plus an unnumbered extraData store. The
 * constructor validates after every field has been initialized.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.fm;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.ArrayOfCustomAttributesDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.assumptions.FfeAssumptionsDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.Repeat;

/**
 * Internal API descriptor for {@code Repeat}.
 */
public class RepeatDescriptor extends ClassDescriptor<Repeat> {

	private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());

	private final Attribute originator = new Attribute(this, 1, "originator", AttributeType.STRING);
	/**
	 * assumptions is a nested relation, so the assumption object is described by its own
	 * descriptor rather than by a converter.
	 */
	private final Relation assumptions = new Relation(this, 2, "assumptions", new FfeAssumptionsDescriptor());
	private final Relation customAttributes = new Relation(this, 3, "customAttributes", new ArrayOfCustomAttributesDescriptor());

	public RepeatDescriptor() {
		// Type id 241, between RemoveGfm's 240 and UpdateFmCommand's 242.
		super(241L, Repeat.class);

		validateClassDescriptorState();
	}
}
