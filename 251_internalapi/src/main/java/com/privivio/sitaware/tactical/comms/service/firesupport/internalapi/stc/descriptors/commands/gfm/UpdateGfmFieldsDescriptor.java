/*
 * Describes the serialized layout of UpdateGfmFields through six numbered fields and an unnumbered
 * extraData store. Unlike the report descriptors, originator comes right after gunId at field 2.
 * Assumptions here use UpdateGfmAssumptionsDescriptor rather than the gun state one, and a params
 * relation at field 4 uses UpdateGfmParamsDescriptor. The constructor passes numeric id 252 and
 * the model class to the base class, then validates.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.gfm;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.OptionalValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.ExternalGunId;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FftGunId;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.assumptions.UpdateGfmAssumptionsDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.assumptions.UpdateGfmParamsDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.ExternalGunIdDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.FftGunIdDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.NullableUuidValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.UpdateGfmFields;

import java.util.HashMap;

public class UpdateGfmFieldsDescriptor extends ClassDescriptor<UpdateGfmFields> {

    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());

    /**
     * Picks the gun id descriptor by concrete class, either ExternalGunId or FftGunId.
     */
    private final Relation gunId = new Relation(this, 1, "gunId", new HashMap<Class<?>, ClassDescriptor>() {{
        put(ExternalGunId.class, new ExternalGunIdDescriptor());
        put(FftGunId.class, new FftGunIdDescriptor());
    }});

    /**
     * Field numbers are assigned where each member is declared, so originator is field 2 here,
     * while the report descriptors give that number to assumptions.
     */
    private final Attribute originator = new Attribute(this, 2, "originator", AttributeType.STRING);

    private final Relation assumptions = new Relation(this, 3, "assumptions", new UpdateGfmAssumptionsDescriptor());

    /**
     * The params relation has no counterpart in the other descriptors shown and gets its own
     * nested descriptor.
     */
    private final Relation params = new Relation(this, 4, "params", new UpdateGfmParamsDescriptor());

    private final Attribute reportTime = new Attribute(this, 5, "reportTimeOptional",
            new OptionalValueConverter(AttributeType.LONG), DcsObjectFieldType.OptionalPayload);

    private final Attribute gunTrackId = new Attribute(this, 6, "gunTrackId", new NullableUuidValueConverter(), DcsObjectFieldType.OptionalPayload);

    public UpdateGfmFieldsDescriptor() {
        super(252, UpdateGfmFields.class);
        // By the time this runs, all field initializers have completed, since Java runs them as
        // soon as super(...) returns.
        validateClassDescriptorState();
    }
}
