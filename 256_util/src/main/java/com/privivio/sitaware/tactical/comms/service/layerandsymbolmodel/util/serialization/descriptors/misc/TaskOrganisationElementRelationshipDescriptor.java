/*
 * Describes a TaskOrganisationElementRelationship as six numbered attributes with no nested
 * relations: three strings, two enum values through their own converters, and an id through
 * IdConverter. Unlike most descriptors here, its type id is passed as a literal rather than taken
 * from DescriptorConstants.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TaskOrganisationElementRelationship;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.CommandControlRelationshipConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.RelationshipTypeConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.misc.IdConverter;

/**
 * ClassDescriptor for TaskOrganisationElementRelationship classes
 */
public class TaskOrganisationElementRelationshipDescriptor extends ClassDescriptor<TaskOrganisationElementRelationship> {

    /**
     * reducedName and reinforcedName are plain strings, not relations to element objects.
     */
    private final Attribute reducedName = new Attribute(this, 1, "reducedName", AttributeType.STRING);
    private final Attribute reinforcedName = new Attribute(this, 2, "reinforcedName", AttributeType.STRING);
    /**
     * Enum-valued fields go through converters instead of an AttributeType, as relationshipType
     * and id do further down.
     */
    private final Attribute commandControlRelationship = new Attribute(this, 3, "commandControlRelationship", new CommandControlRelationshipConverter());
    private final Attribute comment = new Attribute(this, 4, "comment", AttributeType.STRING);
    private final Attribute relationshipType = new Attribute(this, 5, "relationshipType", new RelationshipTypeConverter());
    private final Attribute id = new Attribute(this, 6, "id", new IdConverter());

    /**
     * Constructor
     */
    public TaskOrganisationElementRelationshipDescriptor() {
        super(1214L, TaskOrganisationElementRelationship.class);
        // The field initializers have run by this point, so the check sees all six fields.
        validateClassDescriptorState();
    }
}
