/*
 * Describes how a RejectGfm command is serialized and deserialized. It covers a gun id relation
 * whose descriptor depends on the gun id class, a mission state and a reject reason that each use
 * a dedicated value converter, and an originator string. Two fields marked OptionalPayload carry
 * the report time and the gun track UUID. Every field receives this descriptor as its first
 * argument, and all but the extra-data field get an index from 1 to 6. The constructor passes type
 * id 0x101 to the superclass and then validates the descriptor.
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
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.GunFireMissionRejectReasonValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.GunFireMissionStateValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.NullableUuidValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.RejectGfm;

import java.util.HashMap;

/**
 * This class describes the serialization and deserialization of a {@link RejectGfm} implementation.
 */
public class RejectGfmDescriptor extends ClassDescriptor<RejectGfm> {
    /**
     * The extra-data field takes a NopByteStore and no index, unlike every other field in this
     * class.
     */
    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());
    /**
     * The map pairs each of the two gun id classes, ExternalGunId and FftGunId, with its own
     * descriptor. Double-brace initialization makes it an anonymous HashMap subclass that keeps a
     * reference to this descriptor.
     */
    private final Relation gunId = new Relation(this, 1, "gunId", new HashMap<Class<?>, ClassDescriptor>() {
        {
            put(ExternalGunId.class, new ExternalGunIdDescriptor());
            put(FftGunId.class, new FftGunIdDescriptor());
        }
    });
    /**
     * The state and the reject reason use converters specific to gun fire mission values rather
     * than a plain AttributeType.
     */
    private final Attribute state = new Attribute(this, 2, "state", new GunFireMissionStateValueConverter());
    private final Attribute rejectReason = new Attribute(this, 3, "rejectReason", new GunFireMissionRejectReasonValueConverter());
    private final Attribute originator = new Attribute(this, 4, "originator", AttributeType.STRING);
    /**
     * The name string is "reportTimeOptional", not the Java field name reportTime. The long is
     * wrapped in OptionalValueConverter and, like gunTrackId, marked OptionalPayload.
     */
    private final Attribute reportTime = new Attribute(this, 5, "reportTimeOptional", new OptionalValueConverter(AttributeType.LONG), DcsObjectFieldType.OptionalPayload);
    private final Attribute gunTrackId = new Attribute(this, 6, "gunTrackId", new NullableUuidValueConverter(), DcsObjectFieldType.OptionalPayload);

    public RejectGfmDescriptor() {
        // Java runs the superclass constructor before the field initializers above, so id 0x101
        // and the model class are set before any field is built with this.
        super(0x101, RejectGfm.class);
        // This call comes last because every field initializer has finished by now, so validation
        // sees the full set of fields.
        validateClassDescriptorState();
    }
}
