/*
 * Maps a ReadyFfe command under id 256 with eleven slots after the extra-data field. The layout
 * matches ReadyAdjDescriptor except for a second ammo block in slot 6. That block moves detonation
 * height, trajectory, originator, report time and gun track id to slots 7 through 11. Gun ids
 * resolve through a class-to-descriptor map, and the optional slots pair a converter with the
 * OptionalPayload marker.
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
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.ReadyFfe;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.locations.PointDescriptor;

import java.util.HashMap;

public class ReadyFfeDescriptor extends ClassDescriptor<ReadyFfe> {

    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());
    /**
     * Anonymous HashMap subclass filled in its instance initializer. ExternalGunId and FftGunId
     * are the only gun id classes it names.
     */
    private final Relation gunId = new Relation(this, 1, "gunId", new HashMap<Class<?>, ClassDescriptor>() {{
        put(ExternalGunId.class, new ExternalGunIdDescriptor());
        put(FftGunId.class, new FftGunIdDescriptor());
    }});
    private final Attribute state = new Attribute(this, 2, "state", new GunFireMissionStateValueConverter());
    /**
     * Same slot number and type as ReadyAdj's fireCount, so both commands lay out their first five
     * slots identically.
     */
    private final Attribute fireCount = new Attribute(this, 3, "fireCount", AttributeType.VARIABLE_SIZE_UNSIGNED_INT);
    private final Relation targetLocation = new Relation(this, 4, "targetLocation", new PointDescriptor());
    private final Relation firstAmmoToGun = new Relation(this, 5, "firstAmmoToGun", new GunAmmoFieldsDescriptor());
    /**
     * A separate GunAmmoFieldsDescriptor instance from the one in slot 5, though both use the same
     * descriptor class.
     */
    private final Relation secondAmmoToGun = new Relation(this, 6, "secondAmmoToGun", new GunAmmoFieldsDescriptor());
    /**
     * A signed long through a custom converter with no OptionalPayload marker, unlike slots 10 and
     * 11.
     */
    private final Attribute detonationHeight = new Attribute(this,
            7,
            "detonationHeight",
            new NullableVariableSizedSignedLongValueConverter());
    private final Attribute trajectory = new Attribute(this, 8, "trajectory", new TrajectoryValueConverter());
    private final Attribute originator = new Attribute(this, 9, "originator", AttributeType.STRING);
    /**
     * Registered under "reportTimeOptional", and the long is wrapped by OptionalValueConverter.
     */
    private final Attribute reportTime = new Attribute(this,
            10,
            "reportTimeOptional",
            new OptionalValueConverter(AttributeType.LONG),
            DcsObjectFieldType.OptionalPayload);
    private final Attribute gunTrackId = new Attribute(this,
            11,
            "gunTrackId",
            new NullableUuidValueConverter(),
            DcsObjectFieldType.OptionalPayload);

    public ReadyFfeDescriptor() {
        super(256, ReadyFfe.class);
        // Validation runs after super() and after all field initializers, so it sees the full set
        // of eleven slots.
        validateClassDescriptorState();
    }
}
