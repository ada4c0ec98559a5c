/*
 * Defines the serialized layout of GunStateAndFireCountAssumptions under identifier 268: a
 * gun-specific state, a fire count, custom attributes with tags 1 to 3, and the untagged extraData
 * store, all created by field initializers before the constructor's validation runs.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.assumptions;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.ArrayOfCustomAttributesDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.GunFireMissionStateValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.assumptions.GunStateAndFireCountAssumptions;

public class GunStateAndFireCountAssumptionsDescriptor extends ClassDescriptor<GunStateAndFireCountAssumptions> {

    /**
     * Field initializers run after super(...) and before validateClassDescriptorState(), so the
     * check sees all three tags and extraData.
     */
    public GunStateAndFireCountAssumptionsDescriptor() {
        super(268L, GunStateAndFireCountAssumptions.class);
        validateClassDescriptorState();
    }

    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());
    /**
     * state goes through GunFireMissionStateValueConverter, not the FireMissionStateValueConverter
     * used by the adjust and fire-for-effect assumptions.
     */
    private final Attribute state = new Attribute(this, 1, "state", new GunFireMissionStateValueConverter());
    private final Attribute fireCount = new Attribute(this, 2, "fireCount", AttributeType.VARIABLE_SIZE_UNSIGNED_INT);
    private final Relation customAttributes = new Relation(this, 3, "customAttributes", new ArrayOfCustomAttributesDescriptor());
}
