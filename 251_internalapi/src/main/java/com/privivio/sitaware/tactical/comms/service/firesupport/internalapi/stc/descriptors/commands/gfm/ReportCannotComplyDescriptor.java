/*
 * Describes how a ReportCannotComply command is serialized and deserialized. It uses five indexed
 * fields: a gun id relation whose descriptor depends on the gun id class, gun state and fire count
 * assumptions, and an originator string. The last two, report time and gun track UUID, are marked
 * OptionalPayload. An extra-data field with a NopByteStore has no index. The constructor passes
 * type id 0x103 and validates the descriptor after the field initializers have run.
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
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.ReportCannotComply;

import java.util.HashMap;

/**
 * This class describes the serialization and deserialization of a {@link ReportCannotComply} implementation.
 */
public class ReportCannotComplyDescriptor extends ClassDescriptor<ReportCannotComply> {
    /**
     * Unlike the indexed fields below, this one has only a name and a NopByteStore.
     */
    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());
    /**
     * The descriptor for the gun id is looked up by class, either ExternalGunId or FftGunId. The
     * double-brace map is an anonymous subclass holding a reference to this descriptor.
     */
    private final Relation gunId = new Relation(this, 1, "gunId", new HashMap<Class<?>, ClassDescriptor>() {
        {
            put(ExternalGunId.class, new ExternalGunIdDescriptor());
            put(FftGunId.class, new FftGunIdDescriptor());
        }
    });
    /**
     * Without a target location, the indices after assumptions move down by one compared with the
     * shot-fired descriptors, so originator is 3 here.
     */
    private final Relation assumptions = new Relation(this, 2, "assumptions", new GunStateAndFireCountAssumptionsDescriptor());
    private final Attribute originator = new Attribute(this, 3, "originator", AttributeType.STRING);
    /**
     * The report time is an optional long named "reportTimeOptional", not the Java field name, and
     * both it and gunTrackId are flagged OptionalPayload.
     */
    private final Attribute reportTime = new Attribute(this, 4, "reportTimeOptional", new OptionalValueConverter(AttributeType.LONG), DcsObjectFieldType.OptionalPayload);
    private final Attribute gunTrackId = new Attribute(this, 5, "gunTrackId", new NullableUuidValueConverter(), DcsObjectFieldType.OptionalPayload);

    public ReportCannotComplyDescriptor() {
        // Field initializers run after super returns and before this validation, so the check
        // covers all five indexed fields and the extra-data field.
        super(0x103, ReportCannotComply.class);
        validateClassDescriptorState();
    }
}
