/*
 * Extends the FireMission descriptor with one more attribute, id, converted by UuidValueConverter,
 * and uses class id 290 instead of 209.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.UuidValueConverter;

/**
 * Codec that handles {@link FireMission}. Subclasses FireMissionDescriptor and adds the id field.
 */
public class FireMissionWithIdDescriptor extends FireMissionDescriptor {
    public FireMissionWithIdDescriptor() {
        super(290L, FireMission.class);
    }

    /**
     * Java initializes this field only after the superclass constructor returns, so the id
     * attribute is registered after FireMissionDescriptor has run its own
     * validateClassDescriptorState. Number 101 lies between the base fields 1 to 36 and the
     * extension at 102.
     */
    private final ClassDescriptor.Attribute id = new ClassDescriptor.Attribute(this, 101, "id", new UuidValueConverter());
}
