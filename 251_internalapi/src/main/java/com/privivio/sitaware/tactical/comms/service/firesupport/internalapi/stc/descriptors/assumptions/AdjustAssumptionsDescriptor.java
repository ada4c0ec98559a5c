/*
 * Defines the serialized layout of AdjustAssumptions for the stc descriptor framework. The
 * constructor passes the base class the identifier 244 and the model class. The field initializers
 * then build one Attribute, Relation or Collection per property, each owned by this descriptor and
 * given a tag from 1 to 9 and a property name. Aimpoints are written back into the decoded object
 * through the inner setter, and the object's firstAmmoFromFO can be either of two ammo field
 * types.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.assumptions;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.CollectionSetter;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.AscaAmmoFields;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.InternalAmmoFields;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.ArrayOfCustomAttributesDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.AscaAmmoFieldsDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.InternalAmmoFieldsDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.FireMissionStateValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.NullableVariableSizedSignedLongValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.assumptions.AdjustAssumptions;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.locations.PointDescriptor;

import java.util.HashMap;
import java.util.List;

public class AdjustAssumptionsDescriptor extends ClassDescriptor<AdjustAssumptions> {

    /**
     * Java runs the field initializers below after super(...) returns and before
     * validateClassDescriptorState(), even though they are declared after this constructor, so the
     * check sees all nine tagged members plus extraData.
     */
    public AdjustAssumptionsDescriptor() {
        super(244L, AdjustAssumptions.class);
        validateClassDescriptorState();
    }

    /**
     * extraData is the only member without a tag number; its contents go to a NopByteStore.
     */
    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());
    private final Attribute state = new Attribute(this, 1, "state", new FireMissionStateValueConverter());
    private final Attribute forwardObserver = new Attribute(this, 2, "forwardObserver", AttributeType.STRING);
    private final Attribute fireCount = new Attribute(this, 3, "fireCount", AttributeType.VARIABLE_SIZE_UNSIGNED_INT);
    private final Relation targetLocation = new Relation(this, 4, "targetLocation", (ClassDescriptor) new PointDescriptor());
    /**
     * firstAmmoFromFO accepts two concrete types, and the map pairs InternalAmmoFields and
     * AscaAmmoFields each with its own descriptor; the double-brace form builds an anonymous
     * HashMap subclass filled in its initializer.
     */
    private final Relation firstAmmoFromFO = new Relation(this, 5, "firstAmmoFromFO", new HashMap<Class<?>, ClassDescriptor>() {{
            put(InternalAmmoFields.class, new InternalAmmoFieldsDescriptor());
            put(AscaAmmoFields.class, new AscaAmmoFieldsDescriptor());
        }});
    private final Attribute weaponType = new Attribute(this, 6, "weaponType", AttributeType.VARIABLE_SIZE_UNSIGNED_INT);
    /**
     * detonationHeight uses the nullable signed converter, unlike fireCount and weaponType, which
     * use the plain VARIABLE_SIZE_UNSIGNED_INT type.
     */
    private final Attribute detonationHeight = new Attribute(this, 7, "detonationHeight", new NullableVariableSizedSignedLongValueConverter());
    private final Collection aimpoints = new Collection(this, 8, "aimpoints", (ClassDescriptor) new PointDescriptor(), new PointCollectionSetter());
    private final Relation customAttributes = new Relation(this, 9, "customAttributes", new ArrayOfCustomAttributesDescriptor());

    /**
     * Adds the decoded aimpoints to the aimpoint list of the adjust assumptions object
     */
    private class PointCollectionSetter implements CollectionSetter {

        /**
         * Appends rather than replaces, so decoded points follow whatever getAimpoints() already
         * holds and an empty list leaves it unchanged; obj must be an AdjustAssumptions or the
         * cast throws ClassCastException.
         */
        @Override
        public void setCollection(Object obj, List values) {
            ((AdjustAssumptions) obj).getAimpoints().addAll(values);
        }

    }
}
