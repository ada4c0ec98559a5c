/*
 * Describes how a ReportFfeShotFired command is serialized and deserialized, with the most indexed
 * fields of these descriptors. It has a gun id relation keyed by gun id class, gun state and fire
 * count assumptions, an aimpoint built with PointDescriptor, a first-shot time, and an originator
 * string. Report time and gun track UUID follow as OptionalPayload fields, for indices 1 to 7. The
 * constructor passes type id 0x109, which leaves a gap after 0x106 among these descriptors, and
 * then validates.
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
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.ReportFfeShotFired;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.locations.PointDescriptor;

import java.util.HashMap;

/**
 * This class describes the serialization and deserialization of a {@link ReportFfeShotFired} implementation.
 */
public class ReportFfeShotFiredDescriptor extends ClassDescriptor<ReportFfeShotFired> {
    /**
     * The extra-data field has a NopByteStore and no index.
     */
    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());
    /**
     * The map is written in compact double-brace form. Like the others, it is an anonymous HashMap
     * subclass that pairs ExternalGunId and FftGunId with their descriptors and captures this.
     */
    private final Relation gunId = new Relation(this, 1, "gunId", new HashMap<Class<?>, ClassDescriptor>() {{
        put(ExternalGunId.class, new ExternalGunIdDescriptor());
        put(FftGunId.class, new FftGunIdDescriptor());
    }});
    private final Relation assumptions = new Relation(this, 2, "assumptions", new GunStateAndFireCountAssumptionsDescriptor());
    /**
     * The aimpoint is a nested point relation at index 3, after the assumptions.
     */
    private final Relation aimpoint = new Relation(this, 3, "aimpoint", new PointDescriptor());
    /**
     * The first-shot time is a plain LONG attribute with no optional wrapper, unlike reportTime
     * below, which goes through OptionalValueConverter and is marked OptionalPayload.
     */
    private final Attribute timeOfFirstShot = new Attribute(this, 4, "timeOfFirstShot", AttributeType.LONG);
    private final Attribute originator = new Attribute(this, 5, "originator", AttributeType.STRING);
    /**
     * The string name "reportTimeOptional" differs from the field name reportTime; gunTrackId
     * after it is also OptionalPayload.
     */
    private final Attribute reportTime = new Attribute(this, 6, "reportTimeOptional", new OptionalValueConverter(AttributeType.LONG), DcsObjectFieldType.OptionalPayload);
    private final Attribute gunTrackId = new Attribute(this, 7, "gunTrackId", new NullableUuidValueConverter(), DcsObjectFieldType.OptionalPayload);

    public ReportFfeShotFiredDescriptor() {
        // The superclass gets 0x109 before any field initializer runs, and validation runs after
        // all seven indexed fields exist.
        super(0x109, ReportFfeShotFired.class);
        validateClassDescriptorState();
    }
}
