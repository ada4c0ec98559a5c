/*
 * Describes LayerSecurityClassificationExtension as three string fields at indexes 1 to 3 plus a
 * nested extension at index 4. The string fields are extensionDescription,
 * securityClassificationPrefix and securityClassificationPostfix. The nested part is described by
 * LayerDataExtensionsExtensionDescriptor, so building this descriptor builds the chain down to
 * DataExtensionDescriptor.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.LayerSecurityClassificationExtension;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

/**
 * Descriptor for {@link LayerSecurityClassificationExtension}
 *
 */
public class LayerSecurityClassificationExtensionDescriptor extends ClassDescriptor<LayerSecurityClassificationExtension> {

    private final Attribute extensionDescription = new Attribute(this, 1, "extensionDescription",
                                                                 AttributeType.STRING);
    private final Attribute securityClassificationPrefix = new Attribute(this, 2, "securityClassificationPrefix",
                                                                         AttributeType.STRING);
    private final Attribute securityClassificationPostfix = new Attribute(this, 3, "securityClassificationPostfix",
                                                                          AttributeType.STRING);
    /**
     * A Relation carries an object described by another descriptor rather than a plain value, and
     * that is how this extension links to the data extensions level.
     */
    private final Relation extension = new Relation(this, 4, "extension", new LayerDataExtensionsExtensionDescriptor());

    public LayerSecurityClassificationExtensionDescriptor() {
        super(DescriptorConstants.LAYER_SECURITY_CLASSIFICATION_EXTENSION_ID, LayerSecurityClassificationExtension.class);

        validateClassDescriptorState();
    }
}
