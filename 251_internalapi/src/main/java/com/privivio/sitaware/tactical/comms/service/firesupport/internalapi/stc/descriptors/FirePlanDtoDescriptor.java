/*
 * Describes a FirePlanDto under class id 289. Fields 1 to 8 are scalar attributes: hhour as a
 * long, state and firePlanResponsible as variable-size unsigned integers, and the rest as strings.
 * Field 9 is a collection of plan entries, each handled by FirePlanFireMissionDtoDescriptor. Field
 * 10 holds custom attributes, and field 11 is an optional extension payload. All of these register
 * during field initialization, before the constructor's validateClassDescriptorState call.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.CollectionSetter;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.extensions.FirePlanExtensionPoint1Descriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.fireplan.FirePlanDto;

import java.util.List;

/**
 * Codec that handles {@link FirePlanDto}. Subclasses ClassDescriptor&lt;FirePlanDto&gt;
 */
public class FirePlanDtoDescriptor  extends ClassDescriptor<FirePlanDto> {

    public FirePlanDtoDescriptor() {
        super(289L, FirePlanDto.class);
        validateClassDescriptorState();
    }

    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());

        private final Attribute lastModifiedBy = new Attribute(this, 1,"lastModifiedBy",AttributeType.STRING);

        private final Attribute name = new Attribute(this, 2,"name",AttributeType.STRING);

        private final Attribute hhour = new Attribute(this, 3,"hhour",AttributeType.LONG);

        private final Attribute state = new Attribute(this, 4,"state",AttributeType.VARIABLE_SIZE_UNSIGNED_INT);

        private final Attribute createdBy = new Attribute(this, 5,"createdBy",AttributeType.STRING);

        private final Attribute firePlanJfc = new Attribute(this, 6,"firePlanJfc",AttributeType.STRING);

        private final Attribute firePlanResponsible = new Attribute(this, 7,"firePlanResponsible",AttributeType.VARIABLE_SIZE_UNSIGNED_INT);

        private final Attribute comment = new Attribute(this, 8,"comment",AttributeType.STRING);

    /**
     * Decoded entries reach the FirePlanDto through FirePlanFireMissionDtosSetter, which adds them
     * to the DTO's existing list.
     */
    private final Collection firePlanFireMissionDtos = new Collection(this, 9, "firePlanFireMissionDtos", new FirePlanFireMissionDtoDescriptor(), new FirePlanFireMissionDtosSetter());

    private final Relation customAttributes = new Relation(this, 10,"customAttributes",
            new ArrayOfCustomAttributesDescriptor());

    /**
     * Unlike the FireMission extension, which sits at 102, this extension takes the next
     * consecutive number, 11.
     */
    private final Relation extension = new Relation(this, 11,"extension",
            new FirePlanExtensionPoint1Descriptor(), DcsObjectFieldType.OptionalPayload);

    /**
     * Appends the values to the list returned by getFirePlanFireMissionDtos and keeps any entries
     * already in it. That list must be non-null and modifiable, and obj must be a FirePlanDto, or
     * the cast throws ClassCastException.
     */
    private class FirePlanFireMissionDtosSetter implements CollectionSetter {
        @Override
        public void setCollection(Object obj, List values) {
            ((FirePlanDto)obj).getFirePlanFireMissionDtos().addAll(values);
        }
    }

}
