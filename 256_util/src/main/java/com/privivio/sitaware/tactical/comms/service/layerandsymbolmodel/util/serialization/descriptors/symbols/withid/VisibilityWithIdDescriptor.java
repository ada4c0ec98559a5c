/*
 * Describes how a Visibility symbol is serialized on top of MeteorologyWithIdDescriptor, adding a
 * direction attribute and a range attribute after the parent's attributes are built.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.withid;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Visibility;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.DiscreteDirectionConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

/**
 * A {@link ClassDescriptor} for {@link com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Visibility}
 * symbols that also uses 'id' field to identify the symbol.
 */
public class VisibilityWithIdDescriptor extends MeteorologyWithIdDescriptor {

    /**
     * Creates a {@link ClassDescriptor}.
     */
    public VisibilityWithIdDescriptor() {
        // Supplies the visibility descriptor id and class to the parent's two-argument
        // constructor.
        super(DescriptorConstants.VISIBILITY_SYMBOL_ID, Visibility.class);
    }

    /**
     * Direction here is a discrete value that goes through DiscreteDirectionConverter, unlike the
     * DOUBLE direction in the wind and unit descriptors; the sibling precipitation descriptor also
     * uses index 301.
     */
    private final ClassDescriptor.Attribute direction = new ClassDescriptor.Attribute(this, 301, "direction",
            new DiscreteDirectionConverter());

    private final ClassDescriptor.Attribute range = new ClassDescriptor.Attribute(this, 302, "range",
            AttributeType.DOUBLE);
}
