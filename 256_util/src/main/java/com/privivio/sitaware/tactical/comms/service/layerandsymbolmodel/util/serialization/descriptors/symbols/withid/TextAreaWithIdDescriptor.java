package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.withid;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TextArea;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

/**
 * A {@link ClassDescriptor} for {@link com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TextArea}
 * symbols that also uses 'id' field to identify the symbol.
 */
public class TextAreaWithIdDescriptor extends GenericShapeWithIdDescriptor {
    /**
     * Creates a {@link ClassDescriptor}.
     */
    public TextAreaWithIdDescriptor() {
        // The parent is GenericShapeWithIdDescriptor, which receives the text area descriptor id
        // and class.
        super(DescriptorConstants.TEXT_AREA_SYMBOL_ID, TextArea.class);
    }

    /**
     * The text is the only attribute this class adds, stored as a plain string at index 301.
     */
    private final ClassDescriptor.Attribute text = new ClassDescriptor.Attribute(this, 301, "text",
            AttributeType.STRING);

}
