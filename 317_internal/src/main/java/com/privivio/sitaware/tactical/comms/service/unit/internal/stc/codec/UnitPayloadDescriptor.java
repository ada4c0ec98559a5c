/*
 * Describes the payload that carries one unit: a no-op extra-data field, the unit object as
 * relation 1 encoded by a UnitDescriptor, and a boolean deleted flag at order 2.
 */
package com.privivio.sitaware.tactical.comms.service.unit.internal.stc.codec;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.payload.UnitPayloadObject;

public class UnitPayloadDescriptor extends ClassDescriptor<UnitPayloadObject> {

    // Descriptors of attributes, fields, relations and container.
    private final DataStoreField extraDataField = new DataStoreField(this, "extraData", new NopByteStore());
    /**
     * Each UnitPayloadDescriptor builds its own UnitDescriptor, and with it the whole nested
     * descriptor tree.
     */
    private final Relation unitObjectRelation = new Relation(this, 1, "unitObject", new UnitDescriptor());
    private final Attribute deletedAttribute = new Attribute(this, 2, "deleted", AttributeType.BOOLEAN);

    /**
     * See {@link ClassDescriptor#ClassDescriptor(long, Class)}.
     */
    public UnitPayloadDescriptor() {
        super(211L, UnitPayloadObject.class);

        validateClassDescriptorState();
    }

}
