/*
 * Describes how a PlanFile is laid out for serialization. Six fields each pair a numeric index and
 * a property name with either the built-in STRING type or a converter. Five of them are plain
 * strings; developmentState goes through its enum converter. The constructor binds the descriptor
 * to the PLAN_FILE_ID constant and the PlanFile class, then validates.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanFile;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.PlanElementDevelopmentStateConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

/**
 * A class descriptor used for serialization/deserialization of a PlanFile object.
 */
public class PlanFileDescriptor extends ClassDescriptor<PlanFile> {
    /**
     * Indexes run 1 to 6 in declaration order, each used once. Every field passes this descriptor,
     * the index and the name to its Attribute as the field initializer runs.
     */
    private final Attribute fileName			= new Attribute(this, 1, "fileName",  AttributeType.STRING);
    private final Attribute mimeType			= new Attribute(this, 2, "mimeType",  AttributeType.STRING);
    private final Attribute size				= new Attribute(this, 3, "size", AttributeType.STRING);
    private final Attribute fileRef				= new Attribute(this, 4, "fileRef",  AttributeType.STRING);
    private final Attribute developmentState	= new Attribute(this, 5, "developmentState", new PlanElementDevelopmentStateConverter());
    private final Attribute name				= new Attribute(this, 6, "name",  AttributeType.STRING);



    public PlanFileDescriptor () {
        super(DescriptorConstants.PLAN_FILE_ID, PlanFile.class);
        // Java runs the field initializers after super returns, so all six attributes already
        // exist when this validation call runs.
        validateClassDescriptorState();
    }
}
