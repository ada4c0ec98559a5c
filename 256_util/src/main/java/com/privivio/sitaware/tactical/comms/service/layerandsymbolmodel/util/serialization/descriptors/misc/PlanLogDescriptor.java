/*
 * Describes serialization of a PlanLog, which has a single collection member, planLogEntry, at
 * index 1, with each element handled by a PlanLogEntryDescriptor. The constructor binds the
 * PLAN_LOG_ID constant and the PlanLog class before validating.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanLog;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

/**
 * A class descriptor used for serialization/deserialization of a PlanLog object.
 */
public class PlanLogDescriptor extends ClassDescriptor<PlanLog> {
	private final Collection planLogEntry  = new Collection(this, 1, "planLogEntry", new PlanLogEntryDescriptor());

    public PlanLogDescriptor () {
        super(DescriptorConstants.PLAN_LOG_ID, PlanLog.class);
        validateClassDescriptorState();
    }
}
