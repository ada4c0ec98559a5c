/*
 * Describes GunStatus, registered with number 212. Its nine numbered fields are an int accuracy,
 * three boolean equipment flags, the meteorological data time, gun and ammunition states, a
 * modification time and custom attributes. The meteorological time uses the
 * XMLGregorianCalendarConverter from the layer and symbol model, while both states go through
 * firesupport converters.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunStatus;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.AmmunitionStateValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.GunStateValueConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.misc.XMLGregorianCalendarConverter;

public class GunStatusDescriptor extends ClassDescriptor<GunStatus> {
    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());
    /**
     * A plain INT here, unlike the variable-size unsigned int used for accuracy in
     * FullRecordedTargetDescriptor.
     */
    private final Attribute attribute_accuracy = new Attribute(this, 1, "accuracy", AttributeType.INT);
    private final Attribute attribute_gunLayingSystem = new Attribute(this, 2, "gunLayingSystem", AttributeType.BOOLEAN);
    private final Attribute attribute_muzzleVelocityRadar = new Attribute(this, 3, "muzzleVelocityRadar", AttributeType.BOOLEAN);
    private final Attribute attribute_meteorologicalData = new Attribute(this, 4, "meteorologicalData", AttributeType.BOOLEAN);
    /**
     * Converted as an XMLGregorianCalendar value, while lastModified on field 7 is a plain LONG,
     * so the two times are written in different forms.
     */
    private final Attribute attribute_meteorologicalDataTime = new Attribute(this, 5, "meteorologicalDataTime", new XMLGregorianCalendarConverter());
    private final Attribute attribute_state = new Attribute(this, 6, "state", new GunStateValueConverter());
    private final Attribute attribute_lastModified = new Attribute(this, 7, "lastModified", AttributeType.LONG);
    /**
     * Ammunition state and gun state each pass through their own converter.
     */
    private final Attribute attribute_ammunitionState = new Attribute(this, 8, "ammunitionState", new AmmunitionStateValueConverter());
    private final Relation relation_customAttributes = new Relation(this, 9, "customAttributes", new ArrayOfCustomAttributesDescriptor());

    public GunStatusDescriptor() {
        super(212L, GunStatus.class);
        validateClassDescriptorState();
    }
}
