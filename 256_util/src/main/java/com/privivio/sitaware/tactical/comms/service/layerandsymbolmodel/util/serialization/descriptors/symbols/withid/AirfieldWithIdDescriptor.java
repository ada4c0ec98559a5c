/*
 * Describes how an Airfield is serialized. It inherits the installation attributes and the symbol
 * id from InstallationWithIdDescriptor and adds two airfield attributes.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.withid;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Airfield;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.AirfieldTypeUseCategoryConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

/**
 * Class descriptor for the {@link Airfield}
 */
public class AirfieldWithIdDescriptor extends InstallationWithIdDescriptor {
    // Airfield attributes start at 301, above the indexes reserved by InstallationWithIdDescriptor
    private final Attribute icaoCode = new Attribute(this, 301, "icaoCode", AttributeType.STRING);

    /**
     * The main use category is an enum value, so it is written through a converter rather than a
     * plain AttributeType.
     */
    private final Attribute airfieldMainUseCategory = new Attribute(this, 302, "airfieldMainUseCategory",
        new AirfieldTypeUseCategoryConverter());

    public AirfieldWithIdDescriptor() {
        // Passes the airfield symbol id and class to the installation constructor that accepts any
        // Installation subtype.
        super(DescriptorConstants.AIRFIELD_SYMBOL_ID, Airfield.class);
    }
}
