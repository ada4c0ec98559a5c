/*
 * Describes the copy-none sharing filter. It adds no attributes, so its encoding is only the
 * inherited extra-data field, under id 291.
 */
package com.privivio.sitaware.tactical.comms.service.unit.internal.stc.unitdcs.filter;

import com.privivio.sitaware.tactical.comms.service.missionsharingfilters.internalapi.filters.MissionSharingFilterCopyNone;

public class CopyNoneFilterDescriptor extends AbstractMissionSharingFilterDescriptor<MissionSharingFilterCopyNone> {

    /**
     * See {@link ClassDescriptor#ClassDescriptor(long, Class)}.
     */
    public CopyNoneFilterDescriptor() {
        super(291L, MissionSharingFilterCopyNone.class);

        validateClassDescriptorState();
    }

}
