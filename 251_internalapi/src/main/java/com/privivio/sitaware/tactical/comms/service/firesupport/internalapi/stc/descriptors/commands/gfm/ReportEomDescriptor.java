/*
 * Describes how a ReportEOM command is serialized and deserialized, with the fewest fields of
 * these descriptors. It has no assumptions relation and no location, only a gun id relation keyed
 * by gun id class and an originator string. Report time and gun track UUID follow as
 * OptionalPayload fields. Indices run from 1 to 4. The constructor passes type id 0x106 and
 * validates the descriptor.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.gfm;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.OptionalValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.ExternalGunId;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FftGunId;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.ExternalGunIdDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.FftGunIdDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.NullableUuidValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.ReportEOM;

import java.util.HashMap;

/**
 * This class describes the serialization and deserialization of a {@link ReportEOM} implementation.
 */
public class ReportEomDescriptor extends ClassDescriptor<ReportEOM> {

    /**
     * This field is kept alongside the indexed ones but is given only a name and a NopByteStore.
     */
    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());
    /**
     * The map selects the ExternalGunId or FftGunId descriptor by class. It is an anonymous
     * HashMap subclass holding a reference to this descriptor.
     */
    private final Relation gunId = new Relation(this, 1, "gunId", new HashMap<Class<?>, ClassDescriptor>() {
        {
            put(ExternalGunId.class, new ExternalGunIdDescriptor());
            put(FftGunId.class, new FftGunIdDescriptor());
        }
    });
    /**
     * With no assumptions relation, originator takes index 2 here instead of 3 or 4 as in the
     * other report descriptors.
     */
    private final Attribute originator = new Attribute(this, 2, "originator", AttributeType.STRING);
    /**
     * The optional long report time uses the name "reportTimeOptional" and is flagged
     * OptionalPayload, as gunTrackId is.
     */
    private final Attribute reportTime = new Attribute(this, 3, "reportTimeOptional", new OptionalValueConverter(AttributeType.LONG), DcsObjectFieldType.OptionalPayload);
    private final Attribute gunTrackId = new Attribute(this, 4, "gunTrackId", new NullableUuidValueConverter(), DcsObjectFieldType.OptionalPayload);

    public ReportEomDescriptor() {
        // The superclass receives 0x106 before the field initializers run, so validation
        // afterwards sees all four indexed fields.
        super(0x106, ReportEOM.class);
        validateClassDescriptorState();
    }
}
