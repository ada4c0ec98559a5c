/*
 * Describes a CommandWrapper to the ClassDescriptor base with an extraData byte store backed by a
 * NopByteStore and one relation, number 1, named command, whose class-to-descriptor map starts
 * empty. The constructor passes 295 and validates only after the fields exist.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.CommandWrapper;

import java.util.HashMap;

public class CommandWrapperDescriptor extends ClassDescriptor<CommandWrapper>
{
	private final DataStoreField dataStoreField = new DataStoreField(this, "extraData",
			new NopByteStore());
	private final Relation command = new Relation(this, 1, "command",
			new HashMap<Class<?>, ClassDescriptor>());

	public CommandWrapperDescriptor()
	{
		super(295, CommandWrapper.class);
		validateClassDescriptorState();
	}

}
