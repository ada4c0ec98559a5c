/*
 * Describes FireMissionPayload under class id 296 as a wrapper pairing a fire mission with a
 * content id. The fireMission relation hands the nested object to a new FireMissionDescriptor, so
 * it is described with class id 209 and without the id attribute numbered 101 that
 * FireMissionWithIdDescriptor adds. contentId goes through UuidValueConverter.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.UuidValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload.FireMissionPayload;

/**
 * Codec that handles {@link FireMissionPayload}. Subclasses ClassDescriptor&lt;FireMissionPayload&gt;
 */
public class FireMissionPayloadDescriptor extends ClassDescriptor<FireMissionPayload> {
    public FireMissionPayloadDescriptor() {
        super(296L, FireMissionPayload.class);

        validateClassDescriptorState();
    }

    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());

        private final Relation fireMission = new Relation(this, 1, "fireMission", new FireMissionDescriptor());

        private final Attribute contentId = new Attribute(this, 2, "contentId", new UuidValueConverter());
}
