/*
 * Defines the serialized layout of UpdateGfmParams under identifier 279: a single aimpoint
 * relation, an adjusting-gun flag, a nullable carrier shell impact length and custom attributes
 * with tags 1 to 4, plus the untagged extraData store, all created by field initializers that
 * register with this descriptor.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.assumptions;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.ArrayOfCustomAttributesDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.NullableVariableSizedSignedLongValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.params.UpdateGfmParams;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.locations.PointDescriptor;

public class UpdateGfmParamsDescriptor extends ClassDescriptor<UpdateGfmParams> {

    /**
     * Java runs the field initializers below before validateClassDescriptorState(), so every
     * tagged member exists when the state is checked.
     */
    public UpdateGfmParamsDescriptor() {
        super(279L, UpdateGfmParams.class);
        validateClassDescriptorState();
    }

    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());
    private final Relation aimpoint = new Relation(this, 1, "aimpoint", (ClassDescriptor) new PointDescriptor());
    private final Attribute isAdjustingGun = new Attribute(this, 2, "isAdjustingGun", AttributeType.BOOLEAN);
    /**
     * carrierShellImpactLength uses the nullable signed converter, the same one the adjust and
     * fire-for-effect descriptors use for detonationHeight.
     */
    private final Attribute carrierShellImpactLength = new Attribute(this, 3, "carrierShellImpactLength", new NullableVariableSizedSignedLongValueConverter());
    private final Relation customAttributes = new Relation(this, 4, "customAttributes", new ArrayOfCustomAttributesDescriptor());
}
