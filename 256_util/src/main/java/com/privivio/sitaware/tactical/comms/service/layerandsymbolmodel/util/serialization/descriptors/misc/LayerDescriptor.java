/*
 * Describes Layer with six numbered fields. Custom attributes and symbols are nested array
 * descriptors, name is a string, and securityClassification, id and timestamp go through
 * converters. The class also serves as a base: a subclass such as CommandLayerDescriptor passes
 * its own id and layer class to the second constructor and numbers its extra fields above
 * LAYER_RESERVED_INDEXES.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Layer;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.SecurityClassificationConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.misc.IdConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.misc.XMLGregorianCalendarConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

/**
 * Descriptor for {@link Layer}
 *
 */
public class LayerDescriptor extends ClassDescriptor {

    private final Relation customData = new Relation(this, 1, "customAttributes", new ArrayOfCustomDataDescriptor());
    private final Attribute name = new Attribute(this, 2, "name", AttributeType.STRING);
    private final Attribute securityClassification = new Attribute(this, 3, "securityClassification",
                                                                   new SecurityClassificationConverter());
    private final Relation symbols = new Relation(this, 4, "symbols", new ArrayOfSymbolDescriptor());
    private final Attribute id = new Attribute(this, 5, "id", new IdConverter());
    private final Attribute timestamp = new Attribute(this, 6, "timestamp", new XMLGregorianCalendarConverter());
    
    /**
     * Leaves a gap between base and subclass indexes: the base uses 1 to 6, so a subclass field at
     * LAYER_RESERVED_INDEXES+1 starts at 151.
     */
    protected final int LAYER_RESERVED_INDEXES = 150;
    
    public LayerDescriptor() {
        super(DescriptorConstants.LAYER_OBJECT_ID, Layer.class);
        
        validateClassDescriptorState();
    }
    
    /**
     * Unlike the no-argument constructor, this one does not call validateClassDescriptorState.
     * When it runs, the subclass's own field initializers have not yet run, because Java executes
     * them only after the super constructor returns.
     */
    public LayerDescriptor(long id, Class<? extends Layer> layerType) {
        super(id, layerType);
    }
}
