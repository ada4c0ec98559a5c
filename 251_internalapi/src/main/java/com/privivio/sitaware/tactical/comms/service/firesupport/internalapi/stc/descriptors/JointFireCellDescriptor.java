/*
 * Describes how a JointFireCell is laid out under class id 284. Each Attribute or Relation is
 * built with this descriptor, a numeric field id, a name, and either an AttributeType or a nested
 * descriptor. Java runs field initializers before the constructor body continues past super, so
 * every field exists before the validation step. Ids 3 and 4 pass
 * DcsObjectFieldType.OptionalPayload, while ids 1 and 2 use the shorter constructor.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.JointFireCell;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.extensions.JointFireCellExtensionPoint1Descriptor;

/**
 * Descriptor for the {@link JointFireCell} object.
 */
public class JointFireCellDescriptor extends ClassDescriptor<JointFireCell> {

    /**
     * The data store field.
     */
    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData",
            new NopByteStore());

    /*
     * Attributes
     */
    private final Attribute name = new Attribute(this, 1, "name", AttributeType.STRING);
    
    /*
     * Relations
     */
    private final Relation customAttributes = new Relation(this, 2, "customAttributes", 
            new ArrayOfCustomAttributesDescriptor());

    /**
     * This relation is registered under the name "extension", not under its Java field name. A new
     * JointFireCellExtensionPoint1Descriptor is built for every JointFireCellDescriptor.
     */
    private final Relation gunFireMissionExtensionPoint1 = new Relation(this, 3, "extension",
            new JointFireCellExtensionPoint1Descriptor(), DcsObjectFieldType.OptionalPayload);

    private final Attribute fftId = new Attribute(this, 4, "fftId", AttributeType.LONG, DcsObjectFieldType.OptionalPayload);

    public JointFireCellDescriptor() {
        super(284, JointFireCell.class);
        validateClassDescriptorState();
    }
}
