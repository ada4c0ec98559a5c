/*
 * Describes CommandLayer as a Layer with two extra fields. It reuses the base LayerDescriptor
 * fields and adds lastModified, converted by XMLGregorianCalendarConverter, and callSign as a
 * string.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.CommandLayer;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.misc.XMLGregorianCalendarConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

/**
 * Descriptor for {@link CommandLayer}
 *
 */

public class CommandLayerDescriptor extends LayerDescriptor {
    
    /**
     * Indexes start past LAYER_RESERVED_INDEXES, so with 150 these two get 151 and 152 and cannot
     * collide with the base fields numbered 1 to 6.
     */
    final private Attribute lastModified = new Attribute(this, LAYER_RESERVED_INDEXES+1, "lastModified", new XMLGregorianCalendarConverter());
    final private Attribute callsign = new Attribute(this, LAYER_RESERVED_INDEXES+2, "callSign", AttributeType.STRING);
    
    public CommandLayerDescriptor() {
        // The two-argument base constructor puts the CommandLayer id and class in place of the
        // plain Layer ones.
        super(DescriptorConstants.COMMAND_LAYER_OBJECT_ID, CommandLayer.class);
    }
}
