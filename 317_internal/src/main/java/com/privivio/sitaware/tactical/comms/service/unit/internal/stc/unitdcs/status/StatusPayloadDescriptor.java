/*
 * Describes a status payload: a no-op extra-data field, a collection of status entries at order 1
 * and a status configuration hash as an int at order 2. Deserialized entries return through
 * StatusCollectionSetter, which passes the whole list to setStatus rather than appending.
 */
package com.privivio.sitaware.tactical.comms.service.unit.internal.stc.unitdcs.status;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.unitdcs.UnitDcsIds;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.payload.StatusPayloadObject;

public class StatusPayloadDescriptor extends ClassDescriptor<StatusPayloadObject> {

    // Descriptors of attributes, fields, relations and container.
    private final DataStoreField extraDataField = new DataStoreField(this, "extraData", new NopByteStore());
    /**
     * Each element of the collection is encoded by the single StatusDescriptor created here.
     */
    private final Collection statusCollection = new Collection(this, 1, "status", new StatusDescriptor(), new StatusCollectionSetter());
    private final Attribute statusConfigurationHashAttribute = new Attribute(this, 2, "statusConfigurationHash", AttributeType.INT);

    public static int instanceCount = 0;

    /**
     * See {@link ClassDescriptor#ClassDescriptor(long, Class)}.
     */
    public StatusPayloadDescriptor() {
        super(212L, StatusPayloadObject.class);

        // Checked after super, once field initializers have built the collection and attribute
        // descriptors.
        validateClassDescriptorState();

        int instanceCountTmp = instanceCount;
        if (instanceCountTmp != 0) UnitDcsIds.stateFlag = !UnitDcsIds.stateFlag;
    }
}
