/*
 * Defines the serialized layout of UpdateGfmAssumptions under identifier 251. It extends the gun
 * state and fire count layout with a target point relation, placed at tag 3, which pushes
 * customAttributes to tag 4. As elsewhere, the members are created by field initializers that
 * register with this descriptor before the constructor validates it.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.assumptions;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.ArrayOfCustomAttributesDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.GunFireMissionStateValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.assumptions.UpdateGfmAssumptions;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.locations.PointDescriptor;

public class UpdateGfmAssumptionsDescriptor extends ClassDescriptor<UpdateGfmAssumptions> {

    /**
     * The field initializers run before validateClassDescriptorState(), so tags 1 to 4 and
     * extraData are present when the check runs.
     */
    public UpdateGfmAssumptionsDescriptor() {
        super(251L, UpdateGfmAssumptions.class);
        validateClassDescriptorState();
    }

    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());
    private final Attribute state = new Attribute(this, 1, "state", new GunFireMissionStateValueConverter());
    private final Attribute fireCount = new Attribute(this, 2, "fireCount", AttributeType.VARIABLE_SIZE_UNSIGNED_INT);
    /**
     * targetLocation is encoded with PointDescriptor, cast to the raw ClassDescriptor type, as in
     * the adjust and fire-for-effect descriptors.
     */
    private final Relation targetLocation = new Relation(this, 3, "targetLocation", (ClassDescriptor) new PointDescriptor());
    private final Relation customAttributes = new Relation(this, 4, "customAttributes", new ArrayOfCustomAttributesDescriptor());
}
