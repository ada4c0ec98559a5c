/*
 * Describes GunFireMission for the serialization library, registered with number 224. The gun id
 * is polymorphic: relation 1 picks a descriptor from a map keyed by concrete class, covering
 * ExternalGunId and FftGunId. The other numbered fields hold the aim point, the adjusting flag,
 * state and reject reason through converters, the first-shot time, and a nested message to the
 * observer. They also hold a nullable signed carrier shell impact length, custom attributes and,
 * last, an optional extension payload.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.ExternalGunId;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FftGunId;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.ExternalGunIdDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.FftGunIdDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.extensions.GunFireMissionExtensionPoint1Descriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.GunFireMissionRejectReasonValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.GunFireMissionStateValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.NullableVariableSizedSignedLongValueConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.locations.PointDescriptor;

import java.util.HashMap;

public class GfmDescriptor extends ClassDescriptor<GunFireMission> {
    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());
    /**
     * An anonymous HashMap subclass filled in its instance initializer. It maps each accepted
     * concrete gun id class to the descriptor used for it, and the map built here holds exactly
     * two entries.
     */
    private final Relation relation_gunId = new Relation(this, 1, "gunId", new HashMap<Class<?>, ClassDescriptor>() {{
        this.put(ExternalGunId.class, new ExternalGunIdDescriptor());
        this.put(FftGunId.class, new FftGunIdDescriptor());
    }});
    private final Attribute attribute_lastModifiedBy = new Attribute(this, 2, "lastModifiedBy", AttributeType.STRING);
    private final Relation relation_aimPoint = new Relation(this, 3, "aimPoint", new PointDescriptor());
    private final Attribute attribute_isAdjustingGun = new Attribute(this, 4, "isAdjustingGun", AttributeType.BOOLEAN);
    private final Attribute attribute_lastModified = new Attribute(this, 5, "lastModified", AttributeType.LONG);
    private final Attribute attribute_state = new Attribute(this, 6, "state", new GunFireMissionStateValueConverter());
    /**
     * Each GfmDescriptor creates its own MessageToObserverDescriptor instance for this relation.
     */
    private final Relation relation_messageToObserver = new Relation(this, 7, "messageToObserver", new MessageToObserverDescriptor());
    private final Attribute attribute_timeOfFirstShot = new Attribute(this, 8, "timeOfFirstShot", AttributeType.LONG);
    private final Attribute attribute_rejectReason = new Attribute(this, 9, "rejectReason", new GunFireMissionRejectReasonValueConverter());
    /**
     * Goes through NullableVariableSizedSignedLongValueConverter rather than AttributeType.LONG,
     * which the timestamps on fields 5 and 8 use.
     */
    private final Attribute attribute_carrierShellImpactLength = new Attribute(this, 10, "carrierShellImpactLength", new NullableVariableSizedSignedLongValueConverter());
    private final Relation relation_customAttributes = new Relation(this, 11, "customAttributes", new ArrayOfCustomAttributesDescriptor());
    /**
     * The only field here marked OptionalPayload, and the highest-numbered one. Its name string is
     * "extension", not the Java field name.
     */
    private final Relation relation_gunFireMissionExtensionPoint1 = new Relation(this, 12, "extension", new GunFireMissionExtensionPoint1Descriptor(), DcsObjectFieldType.OptionalPayload);

    public GfmDescriptor() {
        super(224L, GunFireMission.class);
        // Called after the gun id map and all other fields above have been initialized.
        validateClassDescriptorState();
    }
}
