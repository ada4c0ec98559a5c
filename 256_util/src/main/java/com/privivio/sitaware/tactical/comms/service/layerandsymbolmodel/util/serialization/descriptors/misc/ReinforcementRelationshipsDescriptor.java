/*
 * Describes serialization of ReinforcementRelationships, nested in TaskOrganisationElement, as a
 * single collection at index 1. Its elements pass through TaskOrgRelationshipConverter and
 * TaskOrganisationElementRelationshipDescriptor, and a CollectionSetter writes the decoded list
 * back. It has the same shape as the reduction descriptor, with only the type, getter and id
 * constant changed.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.CollectionSetter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TaskOrganisationElement;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.misc.TaskOrgRelationshipConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

import java.util.List;

/**
 * A class descriptor used for serialization/deserialization of a ReinforcementRelationships object.
 */
public class ReinforcementRelationshipsDescriptor extends ClassDescriptor<TaskOrganisationElement.ReinforcementRelationships> {
    
    private final Collection reinforcementRelationship = new Collection(this, 1, "reinforcementRelationship",  new TaskOrgRelationshipConverter(),  new TaskOrganisationElementRelationshipDescriptor(), new CollectionSetter(){

		@Override
		public void setCollection(Object obj, List values) {
			((TaskOrganisationElement.ReinforcementRelationships)obj).getReinforcementRelationship().addAll(values);
		}
    });
    
    public ReinforcementRelationshipsDescriptor () {
        super(DescriptorConstants.REINFORCEMENT_RELATIONSHIPS_ID, TaskOrganisationElement.ReinforcementRelationships.class);
        validateClassDescriptorState();
    }
}
