/*
 * Describes how a ReportCheckFire command is serialized and deserialized. It has a gun id relation
 * whose descriptor is chosen by gun id class, gun state and fire count assumptions, and an
 * originator string. Report time and gun track UUID come last, both as OptionalPayload fields.
 * Indices run from 1 to 5 across relations and attributes. The constructor passes type id 0x105
 * and then validates the descriptor.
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
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.ReportCheckFire;

import java.util.HashMap;

/**
 * This class describes the serialization and deserialization of a {@link ReportCheckFire} implementation.
 */
public class ReportCheckFireDescriptor extends ClassDescriptor<ReportCheckFire> {
    /**
     * The extra-data field gets a NopByteStore and, unlike the rest, no index.
     */
    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());
    /**
     * ExternalGunId and FftGunId each resolve to their own descriptor through this map. The
     * double-brace form yields an anonymous subclass bound to this descriptor instance.
     */
    private final Relation gunId = new Relation(this, 1, "gunId", new HashMap<Class<?>, ClassDescriptor>() {
        {
            put(ExternalGunId.class, new ExternalGunIdDescriptor());
            put(FftGunId.class, new FftGunIdDescriptor());
        }
    });
    /**
     * The assumptions relation uses one fixed descriptor, while gunId depends on the class of its
     * value.
     */
    private final Relation assumptions = new Relation(this, 2, "assumptions", new GunStateAndFireCountAssumptionsDescriptor());
    private final Attribute originator = new Attribute(this, 3, "originator", AttributeType.STRING);
    /**
     * "reportTimeOptional" names an optional long, and OptionalPayload marks both it and
     * gunTrackId.
     */
    private final Attribute reportTime = new Attribute(this, 4, "reportTimeOptional", new OptionalValueConverter(AttributeType.LONG), DcsObjectFieldType.OptionalPayload);
    private final Attribute gunTrackId = new Attribute(this, 5, "gunTrackId", new NullableUuidValueConverter(), DcsObjectFieldType.OptionalPayload);

    public ReportCheckFireDescriptor() {
        // Id 0x105 is set before the field initializers run, and validation runs after them.
        super(0x105, ReportCheckFire.class);
        validateClassDescriptorState();
    }
}
