/*
 * Describes InternalAmmoFields, registered with number 276. Relation 1 takes either rounds fields
 * or effect fields, chosen by concrete class, and fields 2 and 3 hold fuze and projectile family
 * numbers.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionEffectFields;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionRoundsFields;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.InternalAmmoFields;

import java.util.HashMap;

public class InternalAmmoFieldsDescriptor extends ClassDescriptor<InternalAmmoFields> {
    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());
    /**
     * The map keys each accepted runtime class to its descriptor. FireMissionRoundsFields and
     * FireMissionEffectFields are its two entries, so any other class has no descriptor here.
     */
    private final Relation relation_fmEffectFromFO = new Relation(this, 1, "fmEffectFromFO", new HashMap<Class<?>, ClassDescriptor>() {{
        this.put(FireMissionRoundsFields.class, new FireMissionRoundsFieldsDescriptor());
        this.put(FireMissionEffectFields.class, new FireMissionEffectFieldsDescriptor());
    }});
    /**
     * Both family fields share the variable-size unsigned int type.
     */
    private final Attribute attribute_fuzeFamily = new Attribute(this, 2, "fuzeFamily", AttributeType.VARIABLE_SIZE_UNSIGNED_INT);
    private final Attribute attribute_projectileFamily = new Attribute(this, 3, "projectileFamily", AttributeType.VARIABLE_SIZE_UNSIGNED_INT);

    public InternalAmmoFieldsDescriptor() {
        super(276L, InternalAmmoFields.class);
        validateClassDescriptorState();
    }
}
