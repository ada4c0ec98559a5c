/*
 * Declares how a ReportInit object is laid out as serialized fields: one member per field, each
 * built with this descriptor, a field number, a name, and a value type or a nested descriptor.
 * Field numbers run 1 to 5 without gaps. The constructor passes a numeric id and the model class
 * to the base class, then validates. Gun ids and assumptions are handled by their own descriptor
 * classes.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.gfm;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.OptionalValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.ExternalGunId;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FftGunId;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.assumptions.GunStateAndFireCountAssumptionsDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.ExternalGunIdDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.FftGunIdDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.NullableUuidValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.ReportInit;

import java.util.HashMap;

public class ReportInitDescriptor extends ClassDescriptor<ReportInit> {

    /**
     * The only member built without a field number. It is named extraData and gets a NopByteStore
     * where the other members get a type.
     */
    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());

    /**
     * Maps each concrete gun id class to its own descriptor, so a gunId value may be an
     * ExternalGunId or an FftGunId. Any other class has no entry in this map.
     */
    private final Relation gunId = new Relation(this, 1, "gunId", new HashMap<Class<?>, ClassDescriptor>() {{
        put(ExternalGunId.class, new ExternalGunIdDescriptor());
        put(FftGunId.class, new FftGunIdDescriptor());
    }});

    private final Relation assumptions = new Relation(this, 2, "assumptions",
            new GunStateAndFireCountAssumptionsDescriptor());

    private final Attribute originator = new Attribute(this, 3, "originator", AttributeType.STRING);

    /**
     * The report time is a long wrapped in an OptionalValueConverter and marked OptionalPayload,
     * the same pairing gunTrackId uses.
     */
    private final Attribute reportTime = new Attribute(this, 4, "reportTimeOptional",
            new OptionalValueConverter(AttributeType.LONG), DcsObjectFieldType.OptionalPayload);

    private final Attribute gunTrackId = new Attribute(this, 5, "gunTrackId", new NullableUuidValueConverter(), DcsObjectFieldType.OptionalPayload);

    public ReportInitDescriptor() {
        super(280, ReportInit.class);
        // Java runs the field initializers when super(...) returns, before this statement, so
        // validation sees every member above already built.
        validateClassDescriptorState();
    }

}
