/*
 * Describes how a ReportAdjustShotFired command is serialized and deserialized. It holds a gun id
 * relation chosen by gun id class, a relation to gun state and fire count assumptions, and a
 * target location built with the shared PointDescriptor. It also holds an originator string and
 * optional-payload fields for report time and gun track UUID. Relations and attributes share one
 * index sequence from 1 to 6. The constructor passes type id 0x102 and validates the descriptor
 * once all fields exist.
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
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.ReportAdjustShotFired;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.locations.PointDescriptor;

import java.util.HashMap;

/**
 * This class describes the serialization and deserialization of a {@link ReportAdjustShotFired} implementation.
 */
public class ReportAdjustShotFiredDescriptor extends ClassDescriptor<ReportAdjustShotFired> {

    /**
     * This is the only field without an index; its bytes go to a NopByteStore.
     */
    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());
    /**
     * ExternalGunId and FftGunId values each map to their own descriptor. The anonymous HashMap
     * subclass from the double braces holds a reference to this descriptor.
     */
    private final Relation gunId = new Relation(this, 1, "gunId", new HashMap<Class<?>, ClassDescriptor>() {
        {
            put(ExternalGunId.class, new ExternalGunIdDescriptor());
            put(FftGunId.class, new FftGunIdDescriptor());
        }
    });
    /**
     * The assumptions and targetLocation relations each take a single descriptor, with no class
     * map as gunId has, so they name one nested type each.
     */
    private final Relation assumptions = new Relation(this, 2, "assumptions", new GunStateAndFireCountAssumptionsDescriptor());
    private final Relation targetLocation = new Relation(this, 3, "targetLocation", new PointDescriptor());
    private final Attribute originator = new Attribute(this, 4, "originator", AttributeType.STRING);
    /**
     * The long report time is wrapped by OptionalValueConverter under the name
     * "reportTimeOptional" and marked OptionalPayload, as gunTrackId is.
     */
    private final Attribute reportTime = new Attribute(this, 5, "reportTimeOptional", new OptionalValueConverter(AttributeType.LONG), DcsObjectFieldType.OptionalPayload);
    private final Attribute gunTrackId = new Attribute(this, 6, "gunTrackId", new NullableUuidValueConverter(), DcsObjectFieldType.OptionalPayload);

    public ReportAdjustShotFiredDescriptor() {
        // The superclass constructor runs before the field initializers, so 0x102 and
        // ReportAdjustShotFired.class are set before the fields are built with this; validation
        // follows after them.
        super(0x102, ReportAdjustShotFired.class);
        validateClassDescriptorState();
    }
}
