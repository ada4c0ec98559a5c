/*
 * Describes a Visibility symbol for serialization as a meteorology symbol plus a direction, held
 * as a discrete enum through DiscreteDirectionConverter, and a range held as a double.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Visibility;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.DiscreteDirectionConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

/**
 * Descriptor for the visibility symbol
 */
public class VisibilityDescriptor extends MeteorologyDescriptor {

    /**
     * WindDescriptor also uses indexes 301 and 302; both classes extend MeteorologyDescriptor but
     * are separate descriptors.
     */
    private final Attribute direction = new Attribute(this, 301, "direction", new DiscreteDirectionConverter());
    private final Attribute range = new Attribute(this, 302, "range", AttributeType.DOUBLE);


    public VisibilityDescriptor() {
        super(DescriptorConstants.VISIBILITY_SYMBOL_ID, Visibility.class);
    }
}
