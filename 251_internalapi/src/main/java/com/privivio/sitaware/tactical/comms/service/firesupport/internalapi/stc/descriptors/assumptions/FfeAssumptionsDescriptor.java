/*
 * Defines the serialized layout of FireForEffectAssumptions under identifier 245. It has seventeen
 * tagged members plus an untagged extraData store, all created by field initializers that register
 * with this descriptor. Three relations are polymorphic: the two ammo slots each accept
 * InternalAmmoFields or AscaAmmoFields, and methodOfControl accepts five control types. For each
 * one, a map from runtime class to descriptor lists the permitted classes. Enumerated values such
 * as shape, state, trajectory and clearance go through dedicated value converters rather than
 * built-in attribute types.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.assumptions;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.AscaAmmoFields;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.AtMyCommand;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.InternalAmmoFields;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.RestrictedWhenReady;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TimeOnTarget;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TimeToFire;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.WhenReady;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.ArrayOfCustomAttributesDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.AscaAmmoFieldsDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.AtMyCommandDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.InternalAmmoFieldsDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.RestrictedWhenReadyDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.TimeOnTargetDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.TimeToFireDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.WhenReadyDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.ClearanceOfFireValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.FireMissionStateValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.NullableVariableSizedSignedLongValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.TargetShapeValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.TrajectoryValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.assumptions.FireForEffectAssumptions;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.locations.PointDescriptor;

import java.util.HashMap;

public class FfeAssumptionsDescriptor extends ClassDescriptor<FireForEffectAssumptions> {
    
    /**
     * The constructor body runs after every field initializer below, so
     * validateClassDescriptorState() sees tags 1 to 17 and extraData even though they are declared
     * later.
     */
    public FfeAssumptionsDescriptor() {
        super(245L, FireForEffectAssumptions.class);
        validateClassDescriptorState();
    }

    /**
     * extraData carries no tag and is backed by a NopByteStore, as in the other descriptors here.
     */
    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());
    private final Attribute forwardObserver = new Attribute(this, 1, "forwardObserver", AttributeType.STRING);
    private final Attribute fireCount = new Attribute(this, 2, "fireCount", AttributeType.VARIABLE_SIZE_UNSIGNED_INT);
    private final Relation targetLocation = new Relation(this, 3, "targetLocation", (ClassDescriptor) new PointDescriptor());
    private final Attribute targetShape = new Attribute(this, 4, "targetShape", new TargetShapeValueConverter());
    private final Attribute targetLength = new Attribute(this, 5, "targetLength", AttributeType.VARIABLE_SIZE_UNSIGNED_INT);
    private final Attribute targetWidth = new Attribute(this, 6, "targetWidth", AttributeType.VARIABLE_SIZE_UNSIGNED_INT);
    /**
     * The Java field is named azimuth but the registered name is targetAzimuth; only the string is
     * passed to Attribute, so renaming the field does not change the name the descriptor uses.
     */
    private final Attribute azimuth = new Attribute(this, 7, "targetAzimuth", AttributeType.DOUBLE);
    private final Attribute state = new Attribute(this, 8, "state", new FireMissionStateValueConverter());
    private final Attribute trajectory = new Attribute(this, 9, "trajectory", new TrajectoryValueConverter());
    /**
     * The ammo slot accepts two concrete classes; the double-brace map pairs each with its own
     * descriptor instance.
     */
    private final Relation firstAmmoFromFO = new Relation(this, 10, "firstAmmoFromFO", new HashMap<Class<?>, ClassDescriptor>() {{
            put(InternalAmmoFields.class, new InternalAmmoFieldsDescriptor());
            put(AscaAmmoFields.class, new AscaAmmoFieldsDescriptor());
        }});
    /**
     * secondAmmoFromFO builds its own map and new descriptor instances instead of sharing those of
     * tag 10, so the two slots hold separate descriptor objects for the same two types.
     */
    private final Relation secondAmmoFromFO = new Relation(this, 11, "secondAmmoFromFO", new HashMap<Class<?>, ClassDescriptor>() {{
            put(InternalAmmoFields.class, new InternalAmmoFieldsDescriptor());
            put(AscaAmmoFields.class, new AscaAmmoFieldsDescriptor());
        }});
    private final Attribute weaponType = new Attribute(this, 12, "weaponType", AttributeType.VARIABLE_SIZE_UNSIGNED_INT);
    /**
     * methodOfControl lists five permitted classes, each mapped to its own descriptor; adding a
     * new method of control means adding a class and descriptor pair here.
     */
    private final Relation methodOfControl = new Relation(this, 13, "methodOfControl", new HashMap<Class<?>, ClassDescriptor>() {{
            put(RestrictedWhenReady.class, new RestrictedWhenReadyDescriptor());
            put(WhenReady.class, new WhenReadyDescriptor());
            put(AtMyCommand.class, new AtMyCommandDescriptor());
            put(TimeToFire.class, new TimeToFireDescriptor());
            put(TimeOnTarget.class, new TimeOnTargetDescriptor());
}});
    /**
     * clearanceOfFire uses a dedicated converter, while dangerClose is a plain BOOLEAN.
     */
    private final Attribute clearanceOfFire = new Attribute(this, 14, "clearanceOfFire", new ClearanceOfFireValueConverter());
    private final Attribute dangerClose = new Attribute(this, 15, "dangerClose", AttributeType.BOOLEAN);
    private final Attribute detonationHeight = new Attribute(this, 16, "detonationHeight", new NullableVariableSizedSignedLongValueConverter());
    /**
     * customAttributes takes the last tag, 17, and uses the array descriptor shared by every
     * assumptions descriptor in these files.
     */
    private final Relation customAttributes = new Relation(this, 17, "customAttributes", new ArrayOfCustomAttributesDescriptor());
    
}
