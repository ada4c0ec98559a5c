/*
 * Maps an UpdateFirePlan under id 292 as four slots after the extra-data field: an originator
 * string, a nested fire plan DTO, a state number and a collection of fire missions. The collection
 * reaches the model through the inner FireMissionCollectionSetter rather than through a plain
 * field setter.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.fp;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.CollectionSetter;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.FireMissionWithIdDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.FirePlanDtoDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fp.UpdateFirePlan;

import java.util.List;

public class UpdateFirePlanDescriptor extends ClassDescriptor<UpdateFirePlan> {

    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());
    private final Attribute originator = new Attribute(this, 1, "originator", AttributeType.STRING);
    private final Relation firePlanDto = new Relation(this, 2, "firePlanDto", new FirePlanDtoDescriptor());
    private final Attribute state = new Attribute(this, 3, "state", AttributeType.VARIABLE_SIZE_UNSIGNED_INT);
    /**
     * Each element is described by FireMissionWithIdDescriptor, and the setter object gets both
     * the element list and the target object.
     */
    private final Collection fireMissionsToAdd = new Collection(this,
            4,
            "fireMissionsToAdd",
            new FireMissionWithIdDescriptor(),
            new FireMissionCollectionSetter());

    public UpdateFirePlanDescriptor() {
        super(292, UpdateFirePlan.class);

        validateClassDescriptorState();
    }

    private class FireMissionCollectionSetter implements CollectionSetter {

        @Override
        public void setCollection(Object clazz, List values) {
            ((UpdateFirePlan) clazz).getFireMissionsToAdd().addAll(values);
        }
    }
}
