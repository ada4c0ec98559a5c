/*
 * Maps a GunResume object to STC fields: an unnumbered extraData store, then originator, state,
 * fireCount, gunId, customAttributes and gunTrackId numbered 1 to 6. Each field object is built
 * with this descriptor passed in, and Java runs these field initializers after the super call and
 * before the rest of the constructor. As a result, validateClassDescriptorState sees all seven
 * fields.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.fm;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.ArrayOfCustomAttributesDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.FireMissionStateValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.GunIdValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.NullableUuidValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.GunResume;

/**
 * Internal API STC descriptor for {@code GunResume}.
 */
public class GunResumeDescriptor extends ClassDescriptor<GunResume> {

	/**
	 * extraData takes no field number and is backed by a NopByteStore, unlike every numbered field
	 * below.
	 */
	private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());

	private final Attribute originator = new Attribute(this, 1, "originator", AttributeType.STRING);
	/**
	 * state and gunId are converted by dedicated value converters, not by a plain AttributeType.
	 */
	private final Attribute state = new Attribute(this, 2, "state", new FireMissionStateValueConverter());
	private final Attribute fireCount = new Attribute(this, 3, "fireCount", AttributeType.VARIABLE_SIZE_UNSIGNED_INT);
	private final Attribute gunId = new Attribute(this, 4, "gunId", new GunIdValueConverter());
	private final Relation customAttributes = new Relation(this, 5, "customAttributes", new ArrayOfCustomAttributesDescriptor());
	/**
	 * gunTrackId is the only field here flagged OptionalPayload, and it carries the highest
	 * number, 6.
	 */
	private final Attribute gunTrackId = new Attribute(this, 6, "gunTrackId", new NullableUuidValueConverter(), DcsObjectFieldType.OptionalPayload);

	public GunResumeDescriptor() {
		// The type id 235 goes to the superclass together with GunResume.class; no other
		// descriptor in these files uses 235.
		super(235L, GunResume.class);

		// Runs after every field initializer has completed, so the check covers the full field
		// set.
		validateClassDescriptorState();
	}
}
