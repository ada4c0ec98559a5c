/*
 * Describes FirePlanPayload under class id 299, wrapping a fire plan and a content id in the same
 * shape FireMissionPayloadDescriptor uses for a fire mission. The firePlanDto relation delegates
 * to a new FirePlanDtoDescriptor, which builds the descriptor for plan entries in turn. contentId
 * is converted by UuidValueConverter.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.UuidValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload.FirePlanPayload;

/**
 * Codec that handles {@link FirePlanPayload}. Subclasses ClassDescriptor&lt;FirePlanPayload&gt;
 */
public class FirePlanPayloadDescriptor extends ClassDescriptor<FirePlanPayload> {
    public FirePlanPayloadDescriptor() {
        super(299L, FirePlanPayload.class);

        validateClassDescriptorState();
    }

    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());

    private final Relation firePlanDto = new Relation(this, 1, "firePlanDto", new FirePlanDtoDescriptor());

    private final Attribute contentId = new Attribute(this, 2, "contentId", new UuidValueConverter());
}
