/*
 * Describes a RecordedTarget as fourteen fields with ids 1 to 14, in declaration order, under
 * class id 207. Plain values use AttributeType constants. Shape, type, subtype and degree of
 * protection instead pass a value converter, so those four are encoded by that converter rather
 * than by a built-in type. The location and the custom attributes are relations to nested
 * PointDescriptor and ArrayOfCustomAttributesDescriptor instances.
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

/**
 * Descriptor for the {@link RecordedTarget} object.
 */
public class RecordedTargetDescriptor extends ClassDescriptor<RecordedTarget> {
    
    /**
     * The data store field.
     */
    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData",
            new NopByteStore());

    /*
     * Attributes and relations, in field id order
     */
    private final Attribute lastModifiedBy = new Attribute(this, 1, "lastModifiedBy", AttributeType.STRING);
    
    private final Attribute targetId = new Attribute(this, 2, "targetId", AttributeType.STRING);

    private final Relation targetLocation = new Relation(this, 3, "targetLocation", 
            new PointDescriptor());
    
    /**
     * This uses a converter in place of an AttributeType, and the same pattern repeats for ids 9,
     * 10 and 11.
     */
    private final Attribute targetShape = new Attribute(this, 4, "targetShape", 
            new TargetShapeValueConverter());

    /**
     * Length, width and accuracy share VARIABLE_SIZE_UNSIGNED_INT, while azimuth, between them at
     * id 7, is the only DOUBLE here.
     */
    private final Attribute targetLength = new Attribute(this, 5, "targetLength", AttributeType.VARIABLE_SIZE_UNSIGNED_INT);

    private final Attribute targetWidth = new Attribute(this, 6, "targetWidth", AttributeType.VARIABLE_SIZE_UNSIGNED_INT);

    private final Attribute azimuth = new Attribute(this, 7, "azimuth", AttributeType.DOUBLE);
    
    private final Attribute accuracy = new Attribute(this, 8, "accuracy", AttributeType.VARIABLE_SIZE_UNSIGNED_INT);

    private final Attribute type = new Attribute(this, 9, "type", 
            new TargetTypeValueConverter());

    private final Attribute subtype = new Attribute(this, 10, "subtype", 
            new TargetSubTypeValueConverter());

    private final Attribute degreeOfProtection = new Attribute(this, 11, "degreeOfProtection", 
            new DegreeOfProtectionValueConverter());

    private final Attribute description = new Attribute(this, 12, "description", AttributeType.STRING);

    /**
     * This is the only BOOLEAN attribute in this descriptor.
     */
    private final Attribute readOnly = new Attribute(this, 13, "readOnly", AttributeType.BOOLEAN);

    /**
     * This shares ArrayOfCustomAttributesDescriptor with JointFireCellDescriptor, where custom
     * attributes sit at id 2 instead of 14.
     */
    private final Relation customAttributes = new Relation(this, 14, "customAttributes",
            new ArrayOfCustomAttributesDescriptor());

    public RecordedTargetDescriptor() {
        super(207, RecordedTarget.class);
        // Validation follows field initialization, so all fourteen numbered fields have been
        // constructed by the time it runs.
        validateClassDescriptorState();
    }
}
