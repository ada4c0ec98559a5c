/*
 * Defines how a FireMission is encoded and decoded. Each private final field registers one item
 * with this descriptor: an attribute, a nested-object relation, a collection or the extraData
 * store. Each item gets a field number, a property name, and either a built-in AttributeType or a
 * dedicated value converter. Nested objects go to their own descriptors, for example
 * FullRecordedTargetDescriptor for the target and GfmDescriptor for each gun fire mission. Three
 * relations instead receive a map that picks a descriptor by class. FireMissionWithIdDescriptor
 * reuses every field declared here through the two-argument constructor and adds one of its own.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.CollectionSetter;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.AscaAmmoFields;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.AtMyCommand;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.InternalAmmoFields;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.RestrictedWhenReady;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TimeOnTarget;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TimeToFire;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.WhenReady;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.extensions.FireMissionExtensionPoint1Descriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.AscaStatusValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.ClearanceOfFireValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.DistributionValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.FireMissionRejectReasonValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.FireMissionStateValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.NullableVariableSizedSignedLongValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.PreparationRequirementValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.SeqNoPrefixValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.TrajectoryValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.VarSizedUnsignedIntegerValueConverter;

import java.util.HashMap;
import java.util.List;

/**
 * Codec that handles {@link FireMission}. Subclasses ClassDescriptor&lt;FireMission&gt;
 */
public class FireMissionDescriptor extends ClassDescriptor<FireMission> {

    public static final int MAX_SEQUENCE_NUMBER = 100;

    /**
     * Uses class id 209. A subclass that needs a different id uses the other constructor, which
     * still declares every field below.
     */
    public FireMissionDescriptor() {
        super(209L, FireMission.class);

        // Java runs all the field initializers below after super() returns and before this line,
        // so every attribute, relation and collection is already registered when validation runs.
        validateClassDescriptorState();
    }

    /**
     * Lets a subclass such as FireMissionWithIdDescriptor pass its own class id while keeping
     * fields 1 to 36 and the extension. Fields the subclass declares are initialized only after
     * this constructor, including its validation call, has finished.
     */
    public FireMissionDescriptor(long classId, Class<FireMission> targetClass) {
        super(classId, targetClass);

        validateClassDescriptorState();
    }

    /**
     * Has no field number. It is registered under the name extraData and backed by a NopByteStore
     * instead of a converter; every descriptor in this package declares it the same way.
     */
    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());

    // 1st field
    private final Attribute sequenceNumberPrefix = new Attribute(this, 1, "sequenceNumberPrefix", new SeqNoPrefixValueConverter());

    // 2nd field
    private final Attribute sequenceNumber = new Attribute(this, 2, "sequenceNumber", new VarSizedUnsignedIntegerValueConverter());

    // 3rd field
    private final Attribute lastModifiedBy = new Attribute(this, 3, "lastModifiedBy", AttributeType.STRING);

    // 4th field
    private final Attribute forwardObserver = new Attribute(this, 4, "forwardObserver", AttributeType.STRING);

    // 5th field
    private final Attribute jointFireCell = new Attribute(this, 5, "jointFireCell", AttributeType.STRING);

    // 6th field
    private final Relation target = new Relation(this, 6, "target", new FullRecordedTargetDescriptor());

    // 7th field. Used for marshaling the gun fire missions.
    private final Collection gunFireMissionList = new Collection(this, 7, "gunFireMissions", new GfmDescriptor(), new GFMCollectionSetter());

    // 8th field
    private final Attribute state = new Attribute(this, 8, "state", new FireMissionStateValueConverter());

    // 9th field
    private final Attribute forwardObserverDirection = new Attribute(this, 9, "forwardObserverDirection", AttributeType.DOUBLE);

    // 10th field
    private final Attribute forwardObserverDistance = new Attribute(this, 10, "forwardObserverDistance", AttributeType.VARIABLE_SIZE_UNSIGNED_INT);

    // 11th field
    private final Attribute trajectory = new Attribute(this, 11, "trajectory", new TrajectoryValueConverter());

    // 12th field
    private final Attribute approver = new Attribute(this, 12, "approver", AttributeType.STRING);

    // 13th field
    private final Attribute mixedFire = new Attribute(this, 13, "mixedFire", AttributeType.BOOLEAN);

    // 14th field
    private final Attribute distribution = new Attribute(this, 14, "distribution", new DistributionValueConverter());

    // 15th field
    private final Relation methodOfControl = new Relation(this, 15, "methodOfControl", new HashMap<Class<?>, ClassDescriptor>() {{
        // Double-brace initialization: an anonymous HashMap subclass runs these puts in its
        // instance initializer, so the map already holds all five class-to-descriptor pairs when
        // the Relation constructor receives it.
        put(RestrictedWhenReady.class, new RestrictedWhenReadyDescriptor());
        put(WhenReady.class, new WhenReadyDescriptor());
        put(AtMyCommand.class, new AtMyCommandDescriptor());
        put(TimeToFire.class, new TimeToFireDescriptor());
        put(TimeOnTarget.class, new TimeOnTargetDescriptor());
    } });

    // 16th field
    private final Attribute adjustBeforeFireForEffect = new Attribute(this, 16, "adjustBeforeFireForEffect", AttributeType.BOOLEAN);

    // 17th Field
    private final Attribute isPlanned = new Attribute(this, 17, "isPlanned", AttributeType.BOOLEAN);

    // 18th field
    private final Attribute clearanceOfFire = new Attribute(this, 18, "clearanceOfFire", new ClearanceOfFireValueConverter());

    // 19th field
    private final Attribute numberOfGuns = new Attribute(this, 19, "numberOfGuns", AttributeType.VARIABLE_SIZE_UNSIGNED_INT);

    // 20th field
    private final Attribute preparationRequirement = new Attribute(this, 20, "preparationRequirement", new PreparationRequirementValueConverter());

    // 21st field
    private final Attribute comment = new Attribute(this, 21, "comment", AttributeType.STRING);

    // 22nd field
    private final Attribute priority = new Attribute(this, 22, "priority", AttributeType.VARIABLE_SIZE_UNSIGNED_INT);

    // 23rd field
    private final Attribute dangerClose = new Attribute(this, 23, "dangerClose", AttributeType.BOOLEAN);

    // 24th field
    private final Attribute detonationHeight = new Attribute(this, 24, "detonationHeight", new NullableVariableSizedSignedLongValueConverter());

    // 25th field
    private final Attribute rejectReason = new Attribute(this, 25, "rejectReason", new FireMissionRejectReasonValueConverter());

    // 26th field
    private final Attribute fireCount = new Attribute(this, 26, "fireCount", AttributeType.VARIABLE_SIZE_UNSIGNED_INT);

    // 27th field
    private final Attribute fmResponsible = new Attribute(this, 27, "fmResponsible", AttributeType.VARIABLE_SIZE_UNSIGNED_INT);

    // 28th field
    private final Relation firstAmmoToGun = new Relation(this, 28, "firstAmmoToGun", new GunAmmoFieldsDescriptor());

    // 29th field
    private final Relation secondAmmoToGun = new Relation(this, 29, "secondAmmoToGun", new GunAmmoFieldsDescriptor());

    // 30th field
    private final Relation firstAmmoFromFO = new Relation(this, 30, "firstAmmoFromFO", new HashMap<Class<?>, ClassDescriptor>() {{
        // Builds the same two-entry map as secondAmmoFromFO, but separately, so the two relations
        // share neither the map nor the descriptor instances in it.
        put(InternalAmmoFields.class, new InternalAmmoFieldsDescriptor());
        put(AscaAmmoFields.class, new AscaAmmoFieldsDescriptor());
    } });

    // 31th field
    private final Relation secondAmmoFromFO = new Relation(this, 31, "secondAmmoFromFO", new HashMap<Class<?>, ClassDescriptor>() {{
        put(InternalAmmoFields.class, new InternalAmmoFieldsDescriptor());
        put(AscaAmmoFields.class, new AscaAmmoFieldsDescriptor());
    } });

    // 32th field
    private final Attribute weaponType = new Attribute(this, 32, "weaponType", AttributeType.VARIABLE_SIZE_UNSIGNED_INT);

    // 33th field
    private final Attribute ascaStatus = new Attribute(this, 33, "ascaStatus", new AscaStatusValueConverter());

    // 34th field
    private final Attribute isPartOfPlan = new Attribute(this, 34, "isPartOfPlan", AttributeType.BOOLEAN);

    // 35th field
    private final Attribute safeSplinterDistance = new Attribute(this, 35, "safeSplinterDistance", AttributeType.VARIABLE_SIZE_UNSIGNED_INT);

    // 36th field
    private final Relation customAttributes = new Relation(this, 36, "customAttributes",
            new ArrayOfCustomAttributesDescriptor());

    /**
     * Uses number 102, outside the consecutive run 1 to 36. FireMissionWithIdDescriptor takes 101
     * for its id. The relation is marked DcsObjectFieldType.OptionalPayload and is handled by
     * FireMissionExtensionPoint1Descriptor.
     */
    private final Relation fireMissionExtensionPoint1 = new Relation(this,
            102,
            "extension",
            new FireMissionExtensionPoint1Descriptor(), DcsObjectFieldType.OptionalPayload);

    /**
     * Receives the values gathered for collection field 7. It appends them to the list the
     * FireMission already holds instead of installing a new one, so getGunFireMissions must return
     * a non-null, modifiable list, and any entries already in it are kept. The object passed in
     * must be a FireMission, or the cast throws ClassCastException.
     */
    private class GFMCollectionSetter implements CollectionSetter {
        @Override
        public void setCollection(Object obj, List values) {
            ((FireMission)obj).getGunFireMissions().addAll(values);
        }
    }
}
