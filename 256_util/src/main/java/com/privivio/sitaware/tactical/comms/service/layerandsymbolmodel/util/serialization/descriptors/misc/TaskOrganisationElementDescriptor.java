/*
 * Describes a TaskOrganisationElement with nine numbered fields: three relationship groups, an id,
 * two names, a symbol code, custom attributes and an extension. TaskOrgDescriptor reaches this
 * descriptor through its root relation. Each relation here builds its own nested descriptor
 * instance when this one is constructed.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TaskOrganisationElement;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.misc.IdConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

/**
 * ClassDescriptor for TaskOrganisationElement classes
 */
public class TaskOrganisationElementDescriptor extends ClassDescriptor<TaskOrganisationElement> {

    private final Relation reductionRelationships = new Relation(this, 1, "reductionRelationships", new ReductionRelationshipsDescriptor());
    private final Relation reinforcementRelationships = new Relation(this, 2, "reinforcementRelationships", new ReinforcementRelationshipsDescriptor());
    private final Relation subordinateOrganisations = new Relation(this, 3, "subordinateOrganisations", new SubordinateOrganisationsDescriptor());
    /**
     * The id goes through IdConverter rather than a plain AttributeType, the same converter that
     * TaskOrganisationElementRelationshipDescriptor uses for its id.
     */
    private final Attribute id = new Attribute(this, 4, "id", new IdConverter());
    private final Attribute name = new Attribute(this, 5, "name", AttributeType.STRING);
    private final Attribute fullyQualifiedName = new Attribute(this, 6, "fullyQualifiedName", AttributeType.STRING);
    private final Relation symbolCode = new Relation(this, 7, "symbolCode", new SymbolCodeDescriptor());
    private final Relation customAttributes = new Relation(this, 8, "customAttributes", new ArrayOfCustomDataDescriptor());
    private final Relation extension = new Relation(this, 9, "extension", new OrganisationStructureElementExtensionDescriptor());

    /**
     * Constructor
     */
    public TaskOrganisationElementDescriptor() {
        super(DescriptorConstants.TASK_ORGANISATION_ELEMENT_ID, TaskOrganisationElement.class);
        // Java runs all nine field initializers once super() returns, so this check always sees
        // the complete set of fields.
        validateClassDescriptorState();
    }
}
