/*
 * Describes an ExternalGunId to the ClassDescriptor base with a single STRING attribute, number 1,
 * named gunId. The constructor passes 249 and calls validateClassDescriptorState once the field
 * initializer has run.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.ExternalGunId;

public class ExternalGunIdDescriptor extends ClassDescriptor<ExternalGunId>
{
	private final Attribute gunId = new Attribute(this, 1, "gunId",
			AttributeType.STRING);

	public ExternalGunIdDescriptor()
	{
		super(249, ExternalGunId.class);
		validateClassDescriptorState();
	}

}
