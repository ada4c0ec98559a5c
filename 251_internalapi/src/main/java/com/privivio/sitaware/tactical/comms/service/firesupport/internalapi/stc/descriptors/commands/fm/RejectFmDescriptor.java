/*
 * Maps a RejectFm object to three numbered STC fields: originator, reason (converted by
 * FireMissionRejectReasonValueConverter) and customAttributes, plus an unnumbered extraData store.
 * validateClassDescriptorState runs after all of them are built.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.fm;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.ArrayOfCustomAttributesDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.FireMissionRejectReasonValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.RejectFm;

/**
 * STC class descriptor for {@code RejectFm}.
 */
public class RejectFmDescriptor extends ClassDescriptor<RejectFm> {

	private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());

	private final Attribute originator = new Attribute(this, 1, "originator", AttributeType.STRING);
	/**
	 * reason goes through a dedicated converter instead of a plain AttributeType.
	 */
	private final Attribute reason = new Attribute(this, 2, "reason", new FireMissionRejectReasonValueConverter());
	private final Relation customAttributes = new Relation(this, 3, "customAttributes", new ArrayOfCustomAttributesDescriptor());

	public RejectFmDescriptor() {
		// Type id 270; with 272 in RequestOwnershipDescriptor, these are the two ids above 242 in
		// these files.
		super(270L, RejectFm.class);

		validateClassDescriptorState();
	}
}
