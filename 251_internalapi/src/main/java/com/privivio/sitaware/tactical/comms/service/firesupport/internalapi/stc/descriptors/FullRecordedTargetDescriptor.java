/*
 * Describes RecordedTarget in full for the serialization library, registered with number 223. Its
 * fourteen numbered fields cover modification time and user, target id, location, shape and size,
 * azimuth, accuracy, type, subtype, protection, description and custom attributes. Plain values
 * use built-in AttributeType codes, and enum-like fields go through dedicated value converters.
 * The location is delegated to PointDescriptor from the layer and symbol model. Validation runs
 * once all field initializers have finished.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.RecordedTarget;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.DegreeOfProtectionValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.TargetShapeValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.TargetSubTypeValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.TargetTypeValueConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.locations.PointDescriptor;

public class FullRecordedTargetDescriptor extends ClassDescriptor<RecordedTarget> {
    /**
     * Declared the same way as the "extraData" store in the other descriptors here: backed by a
     * NopByteStore and not given a field number.
     */
    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());
    private final Attribute attribute_lastModified = new Attribute(this, 1, "lastModified", AttributeType.LONG);
    private final Attribute attribute_lastModifiedBy = new Attribute(this, 2, "lastModifiedBy", AttributeType.STRING);
    private final Attribute attribute_targetId = new Attribute(this, 3, "targetId", AttributeType.STRING);
    /**
     * Nested through PointDescriptor rather than stored as a flat attribute, so the point's own
     * descriptor decides its layout.
     */
    private final Relation relation_targetLocation = new Relation(this, 4, "targetLocation", new PointDescriptor());
    private final Attribute attribute_targetShape = new Attribute(this, 5, "targetShape", new TargetShapeValueConverter());
    /**
     * Length, width and accuracy share the variable-size unsigned int type, while azimuth is a
     * double. GunStatusDescriptor, by contrast, writes its accuracy as a plain INT.
     */
    private final Attribute attribute_targetLength = new Attribute(this, 6, "targetLength", AttributeType.VARIABLE_SIZE_UNSIGNED_INT);
    private final Attribute attribute_targetWidth = new Attribute(this, 7, "targetWidth", AttributeType.VARIABLE_SIZE_UNSIGNED_INT);
    private final Attribute attribute_azimuth = new Attribute(this, 8, "azimuth", AttributeType.DOUBLE);
    private final Attribute attribute_accuracy = new Attribute(this, 9, "accuracy", AttributeType.VARIABLE_SIZE_UNSIGNED_INT);
    /**
     * Type, subtype and degree of protection each pass through their own converter instead of an
     * AttributeType.
     */
    private final Attribute attribute_type = new Attribute(this, 10, "type", new TargetTypeValueConverter());
    private final Attribute attribute_subtype = new Attribute(this, 11, "subtype", new TargetSubTypeValueConverter());
    private final Attribute attribute_degreeOfProtection = new Attribute(this, 12, "degreeOfProtection", new DegreeOfProtectionValueConverter());
    private final Attribute attribute_description = new Attribute(this, 13, "description", AttributeType.STRING);
    private final Relation relation_customAttributes = new Relation(this, 14, "customAttributes", new ArrayOfCustomAttributesDescriptor());

    public FullRecordedTargetDescriptor() {
        super(223L, RecordedTarget.class);
        validateClassDescriptorState();
    }
}
