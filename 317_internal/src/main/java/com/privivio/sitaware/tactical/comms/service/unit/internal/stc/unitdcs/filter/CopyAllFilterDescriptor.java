/*
 * Describes the copy-all sharing filter. It adds no attributes, so its encoding is only the
 * inherited extra-data field, under id 290.
 */
package com.privivio.sitaware.tactical.comms.service.unit.internal.stc.unitdcs.filter;

import com.privivio.sitaware.tactical.comms.service.missionsharingfilters.internalapi.filters.MissionSharingFilterCopyAll;

public class CopyAllFilterDescriptor extends AbstractMissionSharingFilterDescriptor<MissionSharingFilterCopyAll> {

    /**
     * See {@link ClassDescriptor#ClassDescriptor(long, Class)}.
     */
    public CopyAllFilterDescriptor() {
        super(290L, MissionSharingFilterCopyAll.class);

        validateClassDescriptorState();
    }

}
