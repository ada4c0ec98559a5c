/*
 * Describes FireMissionEffectFields under class id 275. It has a desired effect passed through
 * DesiredEffectValueConverter, a duration written as a variable-size unsigned integer, and the
 * usual extraData store backed by NopByteStore. Both attributes are created as field initializers,
 * which Java completes before the constructor body reaches validateClassDescriptorState.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionEffectFields;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.DesiredEffectValueConverter;

/**
 * Codec that handles {@link FireMissionEffectFields}. Subclasses ClassDescriptor&lt;FireMissionEffectFields&gt;
 */
public class FireMissionEffectFieldsDescriptor extends ClassDescriptor<FireMissionEffectFields> {

    public FireMissionEffectFieldsDescriptor() {
        super(275L, FireMissionEffectFields.class);

        validateClassDescriptorState();
    }

    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());

    // 1st field
    private final Attribute desiredEffect = new Attribute(this, 1, "desiredEffect", new DesiredEffectValueConverter());

    // 2nd field
    private final Attribute duration = new Attribute(this, 2, "duration", AttributeType.VARIABLE_SIZE_UNSIGNED_INT);
}
