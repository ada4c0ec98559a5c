/*
 * Declares the wire layout of ClearToFireCommand, the widest command in this package with thirteen
 * indexed fields. It covers mission state and fire count, the forward observer, the target's point
 * location, shape and dimensions, two ammunition slots and a weapon type. Each ammunition slot
 * accepts either an InternalAmmoFields or an AscaAmmoFields value, and each type is mapped to its
 * own descriptor.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.fm;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.AscaAmmoFields;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.InternalAmmoFields;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.ArrayOfCustomAttributesDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.AscaAmmoFieldsDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.InternalAmmoFieldsDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.FireMissionStateValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.TargetShapeValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.statechanges.ClearToFireCommand;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.locations.PointDescriptor;

import java.util.HashMap;

public class ClearToFireDescriptor extends ClassDescriptor<ClearToFireCommand> {

    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());
    private final Attribute originator = new Attribute(this, 1, "originator", AttributeType.STRING);
    private final Attribute state = new Attribute(this, 2, "state", new FireMissionStateValueConverter());
    private final Attribute fireCount = new Attribute(this, 3, "fireCount", AttributeType.VARIABLE_SIZE_UNSIGNED_INT);
    private final Attribute forwardObserver = new Attribute(this, 4, "forwardObserver", AttributeType.STRING);
    /**
     * The target location's nested point is laid out by a PointDescriptor from the layer and
     * symbol model package, not from this service.
     */
    private final Relation targetLocation = new Relation(this, 5, "targetLocation", new PointDescriptor());
    /**
     * The target shape is converted by TargetShapeValueConverter rather than a plain
     * AttributeType.
     */
    private final Attribute targetShape = new Attribute(this, 6, "targetShape", new TargetShapeValueConverter());
    /**
     * Length and width are variable-size unsigned integers, so they take no negative or fractional
     * values. The azimuth on the next lines is a DOUBLE.
     */
    private final Attribute targetLength = new Attribute(this, 7, "targetLength", AttributeType.VARIABLE_SIZE_UNSIGNED_INT);
    private final Attribute targetWidth = new Attribute(this, 8, "targetWidth", AttributeType.VARIABLE_SIZE_UNSIGNED_INT);
    private final Attribute targetAzimuth = new Attribute(this, 9, "targetAzimuth", AttributeType.DOUBLE);
    /**
     * Unlike the single-descriptor relations, this relation takes a map from concrete class to
     * descriptor covering the two ammo field types. The double-brace syntax creates an anonymous
     * HashMap subclass whose initializer fills both entries during construction.
     */
    private final Relation firstAmmoFromFo = new Relation(this, 10, "firstAmmoFromFo", new HashMap<Class<?>, ClassDescriptor>() {{
        put(InternalAmmoFields.class, new InternalAmmoFieldsDescriptor());
        put(AscaAmmoFields.class, new AscaAmmoFieldsDescriptor());
    }});
    /**
     * The second slot builds its own map and its own descriptor instances rather than sharing
     * those of the first slot, with the same two class entries.
     */
    private final Relation secondAmmoFromFo = new Relation(this, 11, "secondAmmoFromFo", new HashMap<Class<?>, ClassDescriptor>() {{
        put(InternalAmmoFields.class, new InternalAmmoFieldsDescriptor());
        put(AscaAmmoFields.class, new AscaAmmoFieldsDescriptor());
    }});
    /**
     * weaponType is stored as a plain variable-size unsigned integer, with no value converter.
     */
    private final Attribute weaponType = new Attribute(this, 12, "weaponType", AttributeType.VARIABLE_SIZE_UNSIGNED_INT);
    private final Relation customAttributes = new Relation(this, 13, "customAttributes", new ArrayOfCustomAttributesDescriptor());

    public ClearToFireDescriptor() {
        // 226 is the lowest descriptor number in this document. The map-based relations above are
        // already built and registered when validation runs.
        super(226, ClearToFireCommand.class);
        validateClassDescriptorState();
    }
}
