/*
 * Maps an AcceptGfm command under id 253 as eight numbered slots after the extra-data field. The
 * gun id is polymorphic: its relation carries a map from each concrete id class to its own
 * descriptor, so either an ExternalGunId or an FftGunId can be handled. The other slots mix nested
 * descriptors (aimpoint and two ammo blocks), converter-based attributes (state, report time and
 * gun track id) and a plain string originator.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.gfm;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.OptionalValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.ExternalGunId;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FftGunId;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.GunAmmoFieldsDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.ExternalGunIdDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.FftGunIdDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.GunFireMissionStateValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.NullableUuidValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.AcceptGfm;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.locations.PointDescriptor;

import java.util.HashMap;

public class AcceptGfmDescriptor extends ClassDescriptor<AcceptGfm> {

    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());
    /**
     * Double-brace initialisation: an anonymous HashMap subclass fills two entries in its instance
     * initializer. Because it is built in an instance field initializer, it keeps a reference to
     * this descriptor. A gun id class that is not listed here has no descriptor in this map.
     */
    private final Relation gunId = new Relation(this, 1, "gunId", new HashMap<Class<?>, ClassDescriptor>() {{
        put(ExternalGunId.class, new ExternalGunIdDescriptor());
        put(FftGunId.class, new FftGunIdDescriptor());
    }});
    private final Attribute state = new Attribute(this, 2, "state", new GunFireMissionStateValueConverter());
    private final Relation aimpoint = new Relation(this, 3, "aimpoint", new PointDescriptor());
    /**
     * Slots 4 and 5 use the same descriptor type, but each gets its own instance.
     */
    private final Relation firstAmmoToGun = new Relation(this, 4, "firstAmmoToGun", new GunAmmoFieldsDescriptor());
    private final Relation secondAmmoToGun = new Relation(this, 5, "secondAmmoToGun", new GunAmmoFieldsDescriptor());
    private final Attribute originator = new Attribute(this, 6, "originator", AttributeType.STRING);
    /**
     * The registered name is "reportTimeOptional", not the Java field name. The long is wrapped in
     * an OptionalValueConverter and paired with the OptionalPayload marker.
     */
    private final Attribute reportTime = new Attribute(this,
            7,
            "reportTimeOptional",
            new OptionalValueConverter(AttributeType.LONG),
            DcsObjectFieldType.OptionalPayload);
    private final Attribute gunTrackId = new Attribute(this,
            8,
            "gunTrackId",
            new NullableUuidValueConverter(),
            DcsObjectFieldType.OptionalPayload);

    public AcceptGfmDescriptor() {
        super(253, AcceptGfm.class);
        validateClassDescriptorState();
    }
}
