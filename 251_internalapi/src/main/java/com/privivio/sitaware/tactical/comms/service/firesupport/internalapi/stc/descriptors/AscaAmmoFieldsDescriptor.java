/*
 * Describes AscaAmmoFields as three numbered fields plus an unnumbered extra-data store. Field 1
 * is a relation to the rounds or effect fields from the forward observer, and fields 2 and 3 are
 * the projectile and fuze attributes, each converted by its own value converter. The relation
 * chooses FireMissionRoundsFieldsDescriptor or FireMissionEffectFieldsDescriptor according to the
 * class of the value it holds.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.AscaAmmoFields;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionEffectFields;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionRoundsFields;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.AscaFuzeValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.AscaProjectileValueConverter;

import java.util.HashMap;

/**
 * Descriptor for representation of {@link AscaAmmoFields}
 * <p>
 * It uses {@link DataStoreField} type to write and read payload extension for 
 * fields not used.
 * <p>
 * Contains fields specific to ASCA GFM
 */
public class AscaAmmoFieldsDescriptor extends ClassDescriptor<AscaAmmoFields> {
    
    public AscaAmmoFieldsDescriptor() {
        super(DescriptorIds.FO_ASCA_AMMUNITION_FIELDS_DESCRIPTOR_ID, AscaAmmoFields.class);
        // Every field is declared below this constructor, but Java runs all field initializers as
        // soon as super returns, so the fields already exist when validateClassDescriptorState is
        // called.
        validateClassDescriptorState();
    }
    
    /**
     * Unlike the other fields, the extra-data store takes no number and is backed by a
     * NopByteStore.
     */
    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());
    
    /**
     * Rounds or effect fields from the forward observer
     */
    private final Relation fmEffectFromFO = new Relation(
        this,
        1, 
        "fmEffectFromFO", 
        new HashMap<Class<?>, ClassDescriptor>() {{
            // The relation maps only these two classes. The map is an anonymous HashMap subclass
            // filled in its own instance initializer, and each construction creates new nested
            // descriptor instances.
            put(FireMissionRoundsFields.class, new FireMissionRoundsFieldsDescriptor());
            put(FireMissionEffectFields.class, new FireMissionEffectFieldsDescriptor());
        }});
    
    private final Attribute ascaProjectileType = new Attribute(
        this,
        2, 
        "ascaProjectileType", 
        new AscaProjectileValueConverter());

    private final Attribute ascaFuzeType = new Attribute(
        this,
        3, 
        "ascaFuzeType", 
        new AscaFuzeValueConverter());
}
