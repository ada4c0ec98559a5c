/*
 * Describes serialization of a PlanLogEntry as five numbered attributes. Approver name, comment
 * and log message are plain strings. Status and logEntryTimestamp are each given their own
 * XMLGregorianCalendarConverter. The constructor binds PLAN_LOG_ENTRY_ID and PlanLogEntry.class,
 * then validates.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanLogEntry;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.misc.XMLGregorianCalendarConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

/**
 * A class descriptor used for serialization/deserialization of a PlanLogEntry object.
 */
public class PlanLogEntryDescriptor extends ClassDescriptor<PlanLogEntry> {
	/**
	 * The numbers 1 to 5 are passed in the order the fields are declared, with none repeated.
	 */
	private final Attribute approverName		 = new Attribute(this, 1, "approverName",			AttributeType.STRING);
	private final Attribute comment				 = new Attribute(this, 2, "comment",				AttributeType.STRING);
	private final Attribute logMessage			 = new Attribute(this, 3, "logMessage",				AttributeType.STRING);
	private final Attribute status				 = new Attribute(this, 4, "status",									new XMLGregorianCalendarConverter());
	private final Attribute logEntryTimestamp	 = new Attribute(this, 5, "logEntryTimestamp",						new XMLGregorianCalendarConverter());

	public PlanLogEntryDescriptor() {
		super(DescriptorConstants.PLAN_LOG_ENTRY_ID, PlanLogEntry.class);
        // Field initializers complete after super returns, so all five attributes are in place
        // before this validation call.
        validateClassDescriptorState();
	}
}
