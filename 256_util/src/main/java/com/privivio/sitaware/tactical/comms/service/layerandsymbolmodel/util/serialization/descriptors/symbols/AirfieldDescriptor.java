/*
 * Describes how an Airfield is serialized. On top of what the Installation descriptor declares, it
 * adds a string ICAO code at index 301 and a main-use category at index 302, which goes through
 * AirfieldTypeUseCategoryConverter.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Airfield;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.AirfieldTypeUseCategoryConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

public class AirfieldDescriptor extends InstallationDescriptor {

    /**
     * Each Attribute takes this descriptor as its owner, an index, a name, and either an
     * AttributeType or a converter object.
     */
    private final Attribute icaoCode = new ClassDescriptor.Attribute(this, 301, "icaoCode", AttributeType.STRING);
    private final Attribute airfieldMainUseCategory = new ClassDescriptor.Attribute(this, 302, "airfieldMainUseCategory", new AirfieldTypeUseCategoryConverter());

    public AirfieldDescriptor() {
        super(DescriptorConstants.AIRFIELD_SYMBOL_ID, Airfield.class);
    }
}
