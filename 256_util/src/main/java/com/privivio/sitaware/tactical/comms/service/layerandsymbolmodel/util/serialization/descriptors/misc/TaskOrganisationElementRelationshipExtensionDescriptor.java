/*
 * Describes a TaskOrganisationElementRelationshipExtension with one field, a symbol code relation
 * handled by a fresh SymbolCodeDescriptor. It is the same nested descriptor that
 * TaskOrganisationElementDescriptor uses for its own symbol code.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TaskOrganisationElementRelationshipExtension;

/**
 * ClassDescriptor for TaskOrganisationElementRelationshipExtension classes
 */
public class TaskOrganisationElementRelationshipExtensionDescriptor extends ClassDescriptor<TaskOrganisationElementRelationshipExtension> {

    private final Relation symbolCode = new Relation(this, 1, "symbolCode", new SymbolCodeDescriptor());

    /**
     * Constructor
     */
    public TaskOrganisationElementRelationshipExtensionDescriptor() {
        super(1216L, TaskOrganisationElementRelationshipExtension.class);
        // Runs only after the symbolCode field initializer has completed.
        validateClassDescriptorState();
    }
}
