/*
 * Describes the copy-nearby sharing filter: the inherited extra-data field plus one attribute, the
 * proximity threshold in meters as an unsigned int.
 */
package com.privivio.sitaware.tactical.comms.service.unit.internal.stc.unitdcs.filter;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.missionsharingfilters.internalapi.filters.MissionSharingFilterCopyNearby;

/**
 * The threshold's order is defaultOrder + 1, which is 21 with the inherited value of 20.
 */
public class CopyNearbyFilterDescriptor extends AbstractMissionSharingFilterDescriptor<MissionSharingFilterCopyNearby> {

    // Descriptors of attributes, fields, relations and container.
    private final Attribute proximityThresholdAttribute = new Attribute(this, defaultOrder + 1, "proximityThresholdInMeters", AttributeType.UNSIGNED_INT);

    /**
     * See {@link ClassDescriptor#ClassDescriptor(long, Class)}.
     */
    public CopyNearbyFilterDescriptor() {
        super(292L, MissionSharingFilterCopyNearby.class);

        validateClassDescriptorState();
    }

}
