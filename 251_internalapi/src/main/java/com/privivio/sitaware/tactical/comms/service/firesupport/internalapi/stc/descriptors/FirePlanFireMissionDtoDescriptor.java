/*
 * Describes one fire plan entry, FirePlanFireMissionDto, under class id 294. The entry points to a
 * fire mission by UUID plus a long version number instead of nesting a FireMission relation. It
 * records relative start and end times, a variable-size unsigned sequence number within the plan,
 * and free-text remarks.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.NullableVariableSizedSignedIntegerValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.UuidValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.fireplan.FirePlanFireMissionDto;

/**
 * Codec that handles {@link FirePlanFireMissionDto}. Subclasses ClassDescriptor&lt;FirePlanFireMissionDto&gt;
 */
public class FirePlanFireMissionDtoDescriptor extends ClassDescriptor<FirePlanFireMissionDto> {

    public FirePlanFireMissionDtoDescriptor() {
        super(294L, FirePlanFireMissionDto.class);
        validateClassDescriptorState();
    }

    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());

    //1st field
    private final Attribute fireMissionId = new Attribute(this, 1,"fireMissionId", new UuidValueConverter());

    //2nd field
    private final Attribute fireMissionVersion = new Attribute(this, 2,"fireMissionVersion",AttributeType.LONG);

    //3rd field
    private final Attribute relativeStartTime = new Attribute(this, 3,"relativeStartTime", new NullableVariableSizedSignedIntegerValueConverter());

    //4th field
    private final Attribute relativeEndTime = new Attribute(this, 4,"relativeEndTime", new NullableVariableSizedSignedIntegerValueConverter());

    //5th field
    private final Attribute sequenceNumberInFirePlan = new Attribute(this, 5,"sequenceNumberInFirePlan", AttributeType.VARIABLE_SIZE_UNSIGNED_INT);

    //6th field
    private final Attribute remarks = new Attribute(this, 6,"remarks", AttributeType.STRING);
}
