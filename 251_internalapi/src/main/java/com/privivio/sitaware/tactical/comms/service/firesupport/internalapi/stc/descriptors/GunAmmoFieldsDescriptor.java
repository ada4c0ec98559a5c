/*
 * Describes GunAmmoFields, registered with number 273. It holds four model strings for projectile,
 * fuze, propellant and charge, a converted fuze mode, nested effect and rounds descriptors, a
 * calculation flag and custom attributes.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunAmmoFields;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.FuzeModeValueConverter;

public class GunAmmoFieldsDescriptor extends ClassDescriptor<GunAmmoFields> {
    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());
    private final Attribute attribute_projectileModel = new Attribute(this, 1, "projectileModel", AttributeType.STRING);
    private final Attribute attribute_fuzeModel = new Attribute(this, 2, "fuzeModel", AttributeType.STRING);
    private final Attribute attribute_propellantModel = new Attribute(this, 3, "propellantModel", AttributeType.STRING);
    private final Attribute attribute_chargeModel = new Attribute(this, 4, "chargeModel", AttributeType.STRING);
    /**
     * The fuze mode is the only field here that uses a value converter instead of an
     * AttributeType.
     */
    private final Attribute attribute_fuzeMode = new Attribute(this, 5, "fuzeMode", new FuzeModeValueConverter());
    /**
     * Fields 6 and 7 each fix one concrete descriptor, whereas InternalAmmoFieldsDescriptor lets a
     * single relation take either of these same two types.
     */
    private final Relation relation_ascaEffect = new Relation(this, 6, "ascaEffect", new FireMissionEffectFieldsDescriptor());
    private final Relation relation_roundsField = new Relation(this, 7, "roundsField", new FireMissionRoundsFieldsDescriptor());
    private final Attribute attribute_useInCalculation = new Attribute(this, 8, "useInCalculation", AttributeType.BOOLEAN);
    private final Relation relation_customAttributes = new Relation(this, 9, "customAttributes", new ArrayOfCustomAttributesDescriptor());

    public GunAmmoFieldsDescriptor() {
        super(273L, GunAmmoFields.class);
        // Validation follows the nine numbered fields, which are initialized in declaration order
        // after super returns.
        validateClassDescriptorState();
    }
}
