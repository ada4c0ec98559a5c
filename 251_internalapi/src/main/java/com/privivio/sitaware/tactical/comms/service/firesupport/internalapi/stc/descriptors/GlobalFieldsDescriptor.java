/*
 * Describes GlobalFields, registered with number 285. Its four numbered fields are an int maximum
 * ordinate, a long modification time, custom attributes and a modifying user string.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GlobalFields;

public class GlobalFieldsDescriptor extends ClassDescriptor<GlobalFields> {
    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());
    private final Attribute attribute_maxOrdinate = new Attribute(this, 1, "maxOrdinate", AttributeType.INT);
    private final Attribute attribute_lastModified = new Attribute(this, 2, "lastModified", AttributeType.LONG);
    private final Relation relation_customAttributes = new Relation(this, 3, "customAttributes", new ArrayOfCustomAttributesDescriptor());
    /**
     * Marked OptionalPayload and numbered last, the same placement the extension relation has in
     * GfmDescriptor; the other three fields carry no marker.
     */
    private final Attribute attribute_lastModifiedBy = new Attribute(this, 4, "lastModifiedBy", AttributeType.STRING, DcsObjectFieldType.OptionalPayload);

    public GlobalFieldsDescriptor() {
        super(285L, GlobalFields.class);
        // Validates only after all four fields and the "extraData" store exist.
        validateClassDescriptorState();
    }
}
