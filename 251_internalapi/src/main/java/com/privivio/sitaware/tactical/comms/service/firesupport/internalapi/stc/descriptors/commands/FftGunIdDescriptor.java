/*
 * Describes an FftGunId with a single LONG attribute, number 1, named gunId, the same name the
 * ExternalGunId descriptor gives to a STRING. The constructor passes 250 and then validates.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FftGunId;

public class FftGunIdDescriptor extends ClassDescriptor<FftGunId>
{

	private final Attribute gunId = new Attribute(this, 1, "gunId",
			AttributeType.LONG);

	public FftGunIdDescriptor()
	{
		super(250, FftGunId.class);
		validateClassDescriptorState();
	}

}
