/*
 * Maps a RemoveGfm object to STC fields: originator, gunId and customAttributes numbered 1 to 3,
 * then an optional gunTrackId at 4, plus an unnumbered extraData store. The field set matches the
 * gun fields in GunResumeDescriptor, without state and fireCount.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.fm;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.ArrayOfCustomAttributesDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.GunIdValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.NullableUuidValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.RemoveGfm;

/**
 * Internal API descriptor for {@code RemoveGfm}.
 */
public class RemoveGfmDescriptor extends ClassDescriptor<RemoveGfm> {

	private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());

	private final Attribute originator = new Attribute(this, 1, "originator", AttributeType.STRING);
	private final Attribute gunId = new Attribute(this, 2, "gunId", new GunIdValueConverter());
	private final Relation customAttributes = new Relation(this, 3, "customAttributes", new ArrayOfCustomAttributesDescriptor());
	/**
	 * gunTrackId uses NullableUuidValueConverter and is flagged OptionalPayload, as in
	 * GunResumeDescriptor; here it is number 4, the last field.
	 */
	private final Attribute gunTrackId = new Attribute(this, 4, "gunTrackId", new NullableUuidValueConverter(), DcsObjectFieldType.OptionalPayload);

	public RemoveGfmDescriptor() {
		// Type id 240.
		super(240L, RemoveGfm.class);

		// Called once all four numbered fields and extraData exist.
		validateClassDescriptorState();
	}
}
