/*
 * Maps a RequestOwnership object to STC fields: originator, fftId as a long, customAttributes, and
 * an optional trackId, numbered 1 to 4, plus an unnumbered extraData store. All fields are built
 * before validateClassDescriptorState runs.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.fm;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.ArrayOfCustomAttributesDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.NullableUuidValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.RequestOwnership;

/**
 * Internal API descriptor for {@code RequestOwnership}.
 */
public class RequestOwnershipDescriptor extends ClassDescriptor<RequestOwnership> {

	private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());

	private final Attribute originator = new Attribute(this, 1, "originator", AttributeType.STRING);
	/**
	 * fftId is the only AttributeType.LONG field in these descriptors.
	 */
	private final Attribute fftId = new Attribute(this, 2, "fftId", AttributeType.LONG);
	private final Relation customAttributes = new Relation(this, 3, "customAttributes", new ArrayOfCustomAttributesDescriptor());
	/**
	 * trackId uses NullableUuidValueConverter and the OptionalPayload flag, like gunTrackId in the
	 * gun descriptors, and is the last field.
	 */
	private final Attribute trackId = new Attribute(this, 4, "trackId", new NullableUuidValueConverter(), DcsObjectFieldType.OptionalPayload);

	public RequestOwnershipDescriptor() {
		// Type id 272.
		super(272L, RequestOwnership.class);

		validateClassDescriptorState();
	}
}
