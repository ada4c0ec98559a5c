/*
 * Maps an UpdateFmCommand object to STC fields numbered 1 to 5: originator, state, fireCount,
 * values and customAttributes, plus an unnumbered extraData store. state and fireCount use the
 * same types as in GunResumeDescriptor, and values is converted by UpdateFmValuesValueConverter.
 * Validation runs in the constructor body after every field exists.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.fm;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.ArrayOfCustomAttributesDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.FireMissionStateValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.UpdateFmValuesValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.UpdateFmCommand;

/**
 * Internal API descriptor for {@code UpdateFmCommand}.
 */
public class UpdateFmDescriptor extends ClassDescriptor<UpdateFmCommand> {

	private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());

	private final Attribute originator = new Attribute(this, 1, "originator", AttributeType.STRING);
	private final Attribute state = new Attribute(this, 2, "state", new FireMissionStateValueConverter());
	/**
	 * fireCount is a variable-size unsigned int, as in GunResumeDescriptor.
	 */
	private final Attribute fireCount = new Attribute(this, 3, "fireCount", AttributeType.VARIABLE_SIZE_UNSIGNED_INT);
	/**
	 * values is one attribute handled by a single converter rather than a relation or a
	 * collection.
	 */
	private final Attribute values = new Attribute(this, 4, "values", new UpdateFmValuesValueConverter());
	private final Relation customAttributes = new Relation(this, 5, "customAttributes", new ArrayOfCustomAttributesDescriptor());

	public UpdateFmDescriptor() {
		// Type id 242 goes to the superclass with UpdateFmCommand.class, the class this descriptor
		// is typed on.
		super(242L, UpdateFmCommand.class);

		validateClassDescriptorState();
	}
}
