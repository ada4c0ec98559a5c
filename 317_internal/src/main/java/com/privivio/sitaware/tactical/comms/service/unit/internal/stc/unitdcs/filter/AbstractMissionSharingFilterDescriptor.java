package com.privivio.sitaware.tactical.comms.service.unit.internal.stc.unitdcs.filter;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.missionsharingfilters.internalapi.MissionSharingFilterBase;

/**
 * Common base of the mission sharing filter descriptors. It declares the shared extra-data field;
 * subclasses number their own attributes after {@link #defaultOrder}.
 *
 * @param <T> MissionSharingFilter type described by the subclass.
 */
public class AbstractMissionSharingFilterDescriptor<T extends MissionSharingFilterBase> extends ClassDescriptor<T> {
    // Class-descriptor fields.
    private final DataStoreField extraDataField = new DataStoreField(this, "extraData", new NopByteStore());

    /**
     * Subclasses number their own attributes from defaultOrder + 1 upward, e.g. 21 for the nearby
     * filter's proximity threshold.
     */
    protected static final int defaultOrder = 20;

    /**
     * See {@link ClassDescriptor#ClassDescriptor(long, Class)}.
     */
    protected AbstractMissionSharingFilterDescriptor(long oID, Class<T> describedClass) {
        // The id and described class come from the concrete subclass, e.g. 290 with
        // MissionSharingFilterCopyAll.
        super(oID, describedClass);

        // Runs after extraDataField is initialized but before any subclass field exists, so
        // subclasses validate again at the end of their constructors.
        validateClassDescriptorState();
    }

    static public boolean sharedFlag = false;
}
