/*
 * Describes serialization of ReductionRelationships, a nested type of TaskOrganisationElement, as
 * one collection at index 1. Its elements use TaskOrgRelationshipConverter and
 * TaskOrganisationElementRelationshipDescriptor. A CollectionSetter puts the decoded list back
 * into the object.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.CollectionSetter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TaskOrganisationElement;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.misc.TaskOrgRelationshipConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

import java.util.List;

/**
 * A class descriptor used for serialization/deserialization of a ReductionRelationships object.
 */
public class ReductionRelationshipsDescriptor extends ClassDescriptor<TaskOrganisationElement.ReductionRelationships> {
    
    private final Collection reductionRelationship = new Collection(this, 1, "reductionRelationship",  new TaskOrgRelationshipConverter(),   new TaskOrganisationElementRelationshipDescriptor(), new CollectionSetter(){

		@Override
		public void setCollection(Object obj, List values) {
			((TaskOrganisationElement.ReductionRelationships)obj).getReductionRelationship().addAll(values);
		}
    });
    
    public ReductionRelationshipsDescriptor () {
        super(DescriptorConstants.REDUCTION_RELATIONSHIPS_ID, TaskOrganisationElement.ReductionRelationships.class);
        validateClassDescriptorState();
    }
}
