/*
 * Describes a TextArea for serialization as a generic shape plus one string field.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TextArea;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

/**
 * Descriptor for the text area
 */
public class TextAreaDescriptor extends GenericShapeDescriptor {

    /**
     * Indexing from GENERIC_SHAPE_RESERVED_INDEXES + 1 places the text field just past the
     * inherited constant; another field would take + 2.
     */
    private final Attribute text = new Attribute(this, GENERIC_SHAPE_RESERVED_INDEXES + 1, "text",
            AttributeType.STRING);

    public TextAreaDescriptor() {
        super(DescriptorConstants.TEXT_AREA_SYMBOL_ID, TextArea.class);
    }

}
