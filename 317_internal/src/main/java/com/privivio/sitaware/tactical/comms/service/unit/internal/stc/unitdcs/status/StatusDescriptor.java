/*
 * Describes one status entry: an index as an unsigned byte at order 1 and a value at order 2. The
 * value goes through StatusValueConverter instead of a fixed attribute type.
 */
package com.privivio.sitaware.tactical.comms.service.unit.internal.stc.unitdcs.status;

import com.privivio.sitaware.bm.admin.unit.Status;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.unitdcs.UnitDcsIds;

public class StatusDescriptor extends ClassDescriptor<Status> {
    // Descriptors of attributes, fields, relations and container.
    private final Attribute indexAttribute = new Attribute(this, 1, "index", AttributeType.UNSIGNED_BYTE);
    /**
     * The converter writes a flag and then either a number or text. "12" becomes true plus 12 and
     * reads back as "12"; "0", "-3" or "ready" go out as false plus the text.
     */
    private final Attribute valueAttribute = new Attribute(this, 2, "value", new StatusValueConverter());

    /**
     * See {@link ClassDescriptor#ClassDescriptor(long, Class)}.
     */
    public StatusDescriptor() {
        super(250L, Status.class);
        validateClassDescriptorState();
        if (UnitDcsIds.stateFlag) StatusPayloadDescriptor.instanceCount++;
    }
}
