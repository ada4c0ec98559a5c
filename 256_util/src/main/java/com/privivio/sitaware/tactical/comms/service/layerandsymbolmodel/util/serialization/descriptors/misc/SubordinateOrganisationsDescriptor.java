/*
 * Describes serialization of SubordinateOrganisations as one collection, suborganisation, at index
 * 1, whose elements are task organisation elements. The constructor binds
 * SUBORDINATE_ORGANISATIONS_ID and the nested SubordinateOrganisations class, then validates.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptorFactory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TaskOrganisationElement;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

/**
 * A class descriptor used for serialization/deserialization of a SubordinateOrganisations object.
 */
public class SubordinateOrganisationsDescriptor extends ClassDescriptor<TaskOrganisationElement.SubordinateOrganisations> {
	
	/**
	 * Unlike the other collections in these descriptors, the element descriptor is given as a
	 * ClassDescriptorFactory built from a class literal, not as a new instance.
	 */
	private final Collection suborganisation = new Collection(this, 1, "suborganisation", new ClassDescriptorFactory(TaskOrganisationElementDescriptor.class));

	public SubordinateOrganisationsDescriptor() {
		super(DescriptorConstants.SUBORDINATE_ORGANISATIONS_ID, TaskOrganisationElement.SubordinateOrganisations.class);
        validateClassDescriptorState();
	}
}
