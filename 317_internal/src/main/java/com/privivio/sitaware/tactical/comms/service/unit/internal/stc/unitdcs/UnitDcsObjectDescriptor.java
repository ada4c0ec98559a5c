/*
 * Describes the top-level UnitDcsObject: a no-op extra-data field, an id (1) and a version (2),
 * and a payload relation (3) that picks a descriptor by the payload's class. The id and version
 * are tagged as DcsObjectFieldType Id and Version and converted with their own converters. Four
 * payload types are mapped: unit, holdings, status and mission sharing filter. By default
 * UnitDcsObjectEncoder builds one per encoder and runs the decoded objects through fix-ups chosen
 * by payload type.
 */
package com.privivio.sitaware.tactical.comms.service.unit.internal.stc.unitdcs;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.LongVersionConverter;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.UnitDcsObject;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.codec.UnitIdValueConverter;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.codec.UnitPayloadDescriptor;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.unitdcs.filter.MissionSharingFilterPayloadDescriptor;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.unitdcs.status.StatusPayloadDescriptor;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.holdings.HoldingsPayloadObjectDescriptor;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.payload.HoldingsPayloadObject;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.payload.MissionSharingFilterPayloadObject;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.payload.StatusPayloadObject;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.payload.UnitPayloadObject;

import java.util.HashMap;

public class UnitDcsObjectDescriptor extends ClassDescriptor<UnitDcsObject> {

    private final DataStoreField extraDataField = new DataStoreField(this, "extraData", new NopByteStore());

    /**
     * UnitIdValueConverter handles the id. The encoder later requires a concrete id type depending
     * on the payload: FqnId for unit payloads, DcsObjectMissionId for mission sharing filters.
     */
    private final Attribute idAttribute = new Attribute(this, 1, "id", new UnitIdValueConverter(), DcsObjectFieldType.Id);
    private final Attribute versionAttribute = new Attribute(this, 2, "version", new LongVersionConverter(), DcsObjectFieldType.Version);

    /**
     * The map is built as an anonymous HashMap subclass whose instance initializer fills it, so
     * each UnitDcsObjectDescriptor gets its own four payload descriptors. A payload class that is
     * not a key here has no descriptor in this relation.
     */
    private Relation payloadObjectRelation = new Relation(this, 3, "payloadObject", new HashMap<Class<?>, ClassDescriptor>() {
        {
            put(UnitPayloadObject.class, new UnitPayloadDescriptor());
            put(HoldingsPayloadObject.class, new HoldingsPayloadObjectDescriptor());
            put(StatusPayloadObject.class, new StatusPayloadDescriptor());
            put(MissionSharingFilterPayloadObject.class, new MissionSharingFilterPayloadDescriptor());
            if (UnitDcsIds.stateFlag) {
                UnitDcsObjectDescriptor.descriptorCount++;
            }
        }
    });

    public static int descriptorCount = 0;

    public UnitDcsObjectDescriptor() {
        super(UnitDcsIds.unitObjectDescriptorId, UnitDcsObject.class);
        validateClassDescriptorState();
        if (descriptorCount != 0) {
            UnitDcsIds.stateFlag = !UnitDcsIds.stateFlag;
        }
    }
}
