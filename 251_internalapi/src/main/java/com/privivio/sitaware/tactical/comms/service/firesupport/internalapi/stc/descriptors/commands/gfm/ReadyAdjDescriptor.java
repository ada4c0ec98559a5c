/*
 * Maps a ReadyAdj command under id 255 as ten slots after the extra-data field. It shares the gun
 * id relation, state, originator, report time and gun track id with the sibling gun descriptors.
 * It adds a fire count, a target point, a single ammo block, a detonation height through a signed
 * long converter and a trajectory through its own converter.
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
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.NullableVariableSizedSignedLongValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.TrajectoryValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.ReadyAdj;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.locations.PointDescriptor;

import java.util.HashMap;

public class ReadyAdjDescriptor extends ClassDescriptor<ReadyAdj> {

    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());
    /**
     * Same two-entry gun id map as the other gun commands. Each descriptor instance builds its own
     * copy when this field is initialised.
     */
    private final Relation gunId = new Relation(this, 1, "gunId", new HashMap<Class<?>, ClassDescriptor>() {{
        put(ExternalGunId.class, new ExternalGunIdDescriptor());
        put(FftGunId.class, new FftGunIdDescriptor());
    }});
    private final Attribute state = new Attribute(this, 2, "state", new GunFireMissionStateValueConverter());
    /**
     * A plain AttributeType rather than a converter, so this slot relies on the built-in
     * variable-size unsigned int type.
     */
    private final Attribute fireCount = new Attribute(this, 3, "fireCount", AttributeType.VARIABLE_SIZE_UNSIGNED_INT);
    private final Relation targetLocation = new Relation(this, 4, "targetLocation", new PointDescriptor());
    /**
     * Only one ammo block here. Compared with ReadyFfeDescriptor, the missing second block puts
     * detonation height at slot 6 and every later slot one lower.
     */
    private final Relation firstAmmoToGun = new Relation(this, 5, "firstAmmoToGun", new GunAmmoFieldsDescriptor());
    /**
     * No OptionalPayload marker is passed for this slot, unlike reportTime and gunTrackId.
     */
    private final Attribute detonationHeight = new Attribute(this,
            6,
            "detonationHeight",
            new NullableVariableSizedSignedLongValueConverter());
    private final Attribute trajectory = new Attribute(this, 7, "trajectory", new TrajectoryValueConverter());
    private final Attribute originator = new Attribute(this, 8, "originator", AttributeType.STRING);
    /**
     * The name string differs from the Java field name, and the wrapped LONG plus the
     * OptionalPayload marker flag this slot as optional.
     */
    private final Attribute reportTime = new Attribute(this,
            9,
            "reportTimeOptional",
            new OptionalValueConverter(AttributeType.LONG),
            DcsObjectFieldType.OptionalPayload);
    private final Attribute gunTrackId = new Attribute(this,
            10,
            "gunTrackId",
            new NullableUuidValueConverter(),
            DcsObjectFieldType.OptionalPayload);

    public ReadyAdjDescriptor() {
        super(255, ReadyAdj.class);
        // Called last so that the ten slots registered by the field initializers are in place.
        validateClassDescriptorState();
    }
}
