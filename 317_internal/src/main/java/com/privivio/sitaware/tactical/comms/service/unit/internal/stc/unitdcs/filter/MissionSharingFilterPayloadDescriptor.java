/*
 * Describes the payload carrying one mission sharing filter: a no-op extra-data field and relation
 * 1. The relation's descriptor is picked from a static map by the filter's class, among copy-all,
 * copy-none and copy-nearby. The map is built once when the class loads, so every payload
 * descriptor shares the same three filter descriptor instances. filterClasses exposes the map's
 * keys, letting callers see which filter types can be encoded.
 */
package com.privivio.sitaware.tactical.comms.service.unit.internal.stc.unitdcs.filter;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.missionsharingfilters.internalapi.filters.MissionSharingFilterCopyAll;
import com.privivio.sitaware.tactical.comms.service.missionsharingfilters.internalapi.filters.MissionSharingFilterCopyNearby;
import com.privivio.sitaware.tactical.comms.service.missionsharingfilters.internalapi.filters.MissionSharingFilterCopyNone;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.unitdcs.UnitDcsIds;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.payload.MissionSharingFilterPayloadObject;

import java.util.HashMap;
import java.util.Map;

public class MissionSharingFilterPayloadDescriptor extends ClassDescriptor<MissionSharingFilterPayloadObject> {

    // Map filter-classes to descriptors of each possible filter-type.
    private static final Map<Class<?>, ClassDescriptor> descriptorsByFilterClass = new HashMap<Class<?>, ClassDescriptor>() {{
        // A new filter type needs an entry here with its class and descriptor; filterClasses then
        // reports it as well.
        put(MissionSharingFilterCopyAll.class, new CopyAllFilterDescriptor());
        put(MissionSharingFilterCopyNone.class, new CopyNoneFilterDescriptor());
        put(MissionSharingFilterCopyNearby.class, new CopyNearbyFilterDescriptor());
    }};

    // Get all filter-classes that have a descriptor.
    public static java.util.Collection<Class<?>> filterClasses() {
        // Returns the map's key set view rather than a copy, in HashMap iteration order, which is
        // unspecified.
        return descriptorsByFilterClass.keySet();
    }

    // Descriptors of attributes, fields, relations and container.
    private final DataStoreField extraDataField = new DataStoreField(this, "extraData", new NopByteStore());
    private final Relation internalFilterRelation = new Relation(this, 1, "internalMissionSharingFilter", descriptorsByFilterClass);

    /**
     * See {@link ClassDescriptor#ClassDescriptor(long, Class)}.
     */
    public MissionSharingFilterPayloadDescriptor() {
        super(213L, MissionSharingFilterPayloadObject.class);
        validateClassDescriptorState();
        if (AbstractMissionSharingFilterDescriptor.sharedFlag) UnitDcsIds.stateFlag = !UnitDcsIds.stateFlag;
    }
}
