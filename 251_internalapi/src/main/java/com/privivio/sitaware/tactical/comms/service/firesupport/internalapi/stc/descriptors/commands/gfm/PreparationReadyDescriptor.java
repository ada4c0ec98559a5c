/*
 * Maps a PreparationReady command under id 254. Like the other gun fire mission descriptors, it
 * has eight slots after the extra-data field. Slot 3 is a second polymorphic relation, a method of
 * control picked by concrete class from five descriptors. Slot 1 picks the gun id descriptor the
 * same way from two classes. Slots 4 to 8 hold the ammo blocks, originator, report time and gun
 * track id.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.gfm;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.OptionalValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.AtMyCommand;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.ExternalGunId;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FftGunId;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.RestrictedWhenReady;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TimeOnTarget;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TimeToFire;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.WhenReady;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.AtMyCommandDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.GunAmmoFieldsDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.RestrictedWhenReadyDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.TimeOnTargetDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.TimeToFireDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.WhenReadyDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.ExternalGunIdDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.FftGunIdDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.GunFireMissionStateValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.NullableUuidValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.PreparationReady;

import java.util.HashMap;

public class PreparationReadyDescriptor extends ClassDescriptor<PreparationReady> {

    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());
    /**
     * Two entries, one per gun id class. Adding a gun id type means adding its class and
     * descriptor here and in each sibling gun descriptor that repeats this map.
     */
    private final Relation gunId = new Relation(this, 1, "gunId", new HashMap<Class<?>, ClassDescriptor>() {{
        put(ExternalGunId.class, new ExternalGunIdDescriptor());
        put(FftGunId.class, new FftGunIdDescriptor());
    }});
    /**
     * Registered as "gunState", unlike the "state" slot in the sibling gun descriptors, though it
     * uses the same GunFireMissionStateValueConverter.
     */
    private final Attribute gunState = new Attribute(this, 2, "gunState", new GunFireMissionStateValueConverter());
    /**
     * Each put pairs a concrete method-of-control class with a fresh descriptor instance. The
     * anonymous HashMap subclass built here captures this descriptor as its enclosing instance.
     */
    private final Relation methodOfControl = new Relation(this, 3, "methodOfControl", new HashMap<Class<?>, ClassDescriptor>() {
        {
            put(RestrictedWhenReady.class, new RestrictedWhenReadyDescriptor());
            put(WhenReady.class, new WhenReadyDescriptor());
            put(AtMyCommand.class, new AtMyCommandDescriptor());
            put(TimeToFire.class, new TimeToFireDescriptor());
            put(TimeOnTarget.class, new TimeOnTargetDescriptor());
        }
    });
    private final Relation firstAmmoToGun = new Relation(this, 4, "firstAmmoToGun", new GunAmmoFieldsDescriptor());
    private final Relation secondAmmoToGun = new Relation(this, 5, "secondAmmoToGun", new GunAmmoFieldsDescriptor());
    private final Attribute originator = new Attribute(this, 6, "originator", AttributeType.STRING);
    /**
     * Uses the name "reportTimeOptional" rather than the Java field name. The long is wrapped in
     * OptionalValueConverter and flagged with the OptionalPayload marker.
     */
    private final Attribute reportTime = new Attribute(this,
            7,
            "reportTimeOptional",
            new OptionalValueConverter(AttributeType.LONG),
            DcsObjectFieldType.OptionalPayload);
    /**
     * Slot 8 combines a custom UUID converter with the OptionalPayload marker, the same pairing of
     * converter and marker as reportTime.
     */
    private final Attribute gunTrackId = new Attribute(this,
            8,
            "gunTrackId",
            new NullableUuidValueConverter(),
            DcsObjectFieldType.OptionalPayload);

    public PreparationReadyDescriptor() {
        super(254, PreparationReady.class);

        // Comes last so that the extra-data field and all eight numbered slots, set up by the
        // field initializers that run after super(), are already registered.
        validateClassDescriptorState();
    }
}
