package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.withid;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Precipitation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

/**
 * A {@link ClassDescriptor} for {@link com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Precipitation}
 * symbols that also uses 'id' field to identify the symbol.
 */
public class PrecipitationWithIdDescriptor extends MeteorologyWithIdDescriptor {

    /**
     * Creates a {@link ClassDescriptor}.
     */
    public PrecipitationWithIdDescriptor() {
        // Passes the precipitation descriptor id and class up to MeteorologyWithIdDescriptor.
        super(DescriptorConstants.PRECIPITATION_SYMBOL_ID, Precipitation.class);
    }

    /**
     * The Visibility and Wind descriptors also start at 301 under the same parent, so indexes only
     * need to be unique along one inheritance chain.
     */
    private final ClassDescriptor.Attribute rate = new ClassDescriptor.Attribute(this, 301, "rate",
            AttributeType.DOUBLE);

}
