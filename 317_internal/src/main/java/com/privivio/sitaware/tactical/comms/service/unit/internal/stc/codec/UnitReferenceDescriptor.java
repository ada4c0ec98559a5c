/*
 * Describes a unit reference as missionId, an unsigned byte at order 1, and fqnHash, an int at
 * order 2.
 */
package com.privivio.sitaware.tactical.comms.service.unit.internal.stc.codec;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.dom.UnitReferenceObject;

public class UnitReferenceDescriptor extends ClassDescriptor<UnitReferenceObject> {
    // Descriptors of attributes, fields, relations and container.
    private final Attribute missionIdAttribute = new Attribute(this, 1, "missionId", AttributeType.UNSIGNED_BYTE);
    private final Attribute fqnHashAttribute = new Attribute(this, 2, "fqnHash", AttributeType.INT);

    /**
     * See {@link ClassDescriptor#ClassDescriptor(long, Class)}.
     */
    public UnitReferenceDescriptor() {
        // 277L goes to ClassDescriptor; UnitDescriptor registers this descriptor in its
        // subordinates map under UnitReferenceObject.
        super(277L, UnitReferenceObject.class);

        validateClassDescriptorState();
    }

}
