/*
 * Describes how a ReportCeaseLoading command is serialized and deserialized, using the same field
 * layout as the cannot-comply descriptor. That layout is a gun id relation keyed by gun id class,
 * gun state and fire count assumptions, and an originator string. Report time and gun track UUID
 * close it as OptionalPayload fields. Indices run from 1 to 5, and the extra-data field has none.
 * The constructor passes type id 0x104 and then validates the descriptor.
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
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.ReportCeaseLoading;

import java.util.HashMap;

/**
 * This class describes the serialization and deserialization of a {@link ReportCeaseLoading} implementation.
 */
public class ReportCeaseLoadingDescriptor extends ClassDescriptor<ReportCeaseLoading> {
    /**
     * Extra data is backed by a NopByteStore and is not numbered like the other fields.
     */
    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());
    /**
     * Two entries choose between the ExternalGunId and FftGunId descriptors. The map is an
     * anonymous HashMap subclass, created per descriptor instance, that captures this.
     */
    private final Relation gunId = new Relation(this, 1, "gunId", new HashMap<Class<?>, ClassDescriptor>() {
        {
            put(ExternalGunId.class, new ExternalGunIdDescriptor());
            put(FftGunId.class, new FftGunIdDescriptor());
        }
    });
    /**
     * A single GunStateAndFireCountAssumptionsDescriptor serves the assumptions relation at index
     * 2.
     */
    private final Relation assumptions = new Relation(this, 2, "assumptions", new GunStateAndFireCountAssumptionsDescriptor());
    private final Attribute originator = new Attribute(this, 3, "originator", AttributeType.STRING);
    /**
     * The report time is a long wrapped in OptionalValueConverter and stored under
     * "reportTimeOptional"; it is marked OptionalPayload along with gunTrackId.
     */
    private final Attribute reportTime = new Attribute(this, 4, "reportTimeOptional", new OptionalValueConverter(AttributeType.LONG), DcsObjectFieldType.OptionalPayload);
    private final Attribute gunTrackId = new Attribute(this, 5, "gunTrackId", new NullableUuidValueConverter(), DcsObjectFieldType.OptionalPayload);

    public ReportCeaseLoadingDescriptor() {
        // Id 0x104 and the model class reach the superclass before any field initializer runs, and
        // validation runs only after all of them have finished.
        super(0x104, ReportCeaseLoading.class);
        validateClassDescriptorState();
    }
}
