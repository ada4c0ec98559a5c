/*
 * Describes the serialized form of a TaskOrganisation as six numbered fields, each pairing a
 * property name with a plain attribute type, an enum converter or a nested descriptor for a child
 * object. The root relation leads into TaskOrganisationElementDescriptor and the extension
 * relation into TaskOrganisationDataExtensionsExtensionDescriptor. Each relation creates its own
 * nested descriptor instance, so building one TaskOrgDescriptor also builds a fresh tree of
 * descriptors below it.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TaskOrganisation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.DevelopmentStateConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.SecurityClassificationConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

/**
 * ClassDescriptor for TaskOrganisation classes
 */
public class TaskOrgDescriptor extends ClassDescriptor<TaskOrganisation> {

    private final Relation customAttributes = new Relation(this, 1, "customAttributes", new ArrayOfCustomDataDescriptor());
    private final Attribute developmentState = new Attribute(this, 2, "developmentState", new DevelopmentStateConverter());
    private final Attribute name = new Attribute(this, 3, "name", AttributeType.STRING);
    private final Relation root = new Relation(this, 4, "root", new TaskOrganisationElementDescriptor());
    private final Attribute securityClassification = new Attribute(this, 5, "securityClassification", new SecurityClassificationConverter());
    private final Relation extension = new Relation(this, 6, "extension", new TaskOrganisationDataExtensionsExtensionDescriptor());

    /**
     * Constructor
     */
    public TaskOrgDescriptor() {
        super(DescriptorConstants.TASK_ORGANISATION_ID, TaskOrganisation.class);
        // Java runs the field initializers once super() returns, so all six fields exist by the
        // time this check runs; it has to stay after the super call.
        validateClassDescriptorState();
    }
}
