/*
 * Declares the wire layout of CeaseLoadingCommand: the originator, a fire mission state, a fire
 * count and the custom attributes, indexed 1 to 4. The layout matches AddGfm's except that the
 * fire count takes the slot AddGfm gives to its nested gfm object.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.fm;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.ArrayOfCustomAttributesDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.FireMissionStateValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.statechanges.CeaseLoadingCommand;

public class CeaseLoadingDescriptor extends ClassDescriptor<CeaseLoadingCommand> {

    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());
    private final Attribute originator = new Attribute(this, 1, "originator", AttributeType.STRING);
    /**
     * State uses the same FireMissionStateValueConverter as the AddGfm and ClearToFire
     * descriptors, so a state value is written the same way in all three commands.
     */
    private final Attribute state = new Attribute(this, 2, "state", new FireMissionStateValueConverter());
    /**
     * fireCount is a VARIABLE_SIZE_UNSIGNED_INT, so it holds no negative values.
     */
    private final Attribute fireCount = new Attribute(this, 3, "fireCount", AttributeType.VARIABLE_SIZE_UNSIGNED_INT);
    private final Relation customAttributes = new Relation(this, 4, "customAttributes", new ArrayOfCustomAttributesDescriptor());

    public CeaseLoadingDescriptor() {
        // Every field initializer has already registered by the time validation runs.
        super(229, CeaseLoadingCommand.class);
        validateClassDescriptorState();
    }
}
