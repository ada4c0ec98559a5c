/*
 * Describes serialization of a PlanV2 order as twenty-two numbered members. Most are plain STRING
 * attributes. State, classification, time zone, order type, id and the three timestamps pass
 * through converters. Custom attributes, the plan log and the owner are relations to nested
 * descriptors, and file is a collection of PlanFileDescriptor elements. The constructor binds
 * PLAN_V2_ID and PlanV2.class, then validates after Java has run every field initializer.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanV2;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.OrderTypeConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.PlanStateConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.SecurityClassificationConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.TimeZoneConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.misc.IdConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.misc.XMLGregorianCalendarConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

/**
 * A class descriptor used for serialization/deserialization of a PlanV2 object.
 */
public class PlanV2Descriptor extends ClassDescriptor<PlanV2> {
	/**
	 * Indexes are passed 1 through 22 in the order the fields are declared, each used once.
	 */
	private final Attribute name						= new Attribute(this, 1,  "name", 							AttributeType.STRING);
	private final Relation customAttributes				= new Relation(this, 2,   "customAttributes", 				new ArrayOfCustomDataDescriptor());
	private final Attribute state						= new Attribute(this, 3,  "state",							new PlanStateConverter());
	private final Attribute stateLastModified			= new Attribute(this, 4,  "stateLastModified",				new XMLGregorianCalendarConverter());
	private final Attribute messageReferenceNumber		= new Attribute(this, 5,  "messageReferenceNumber",			AttributeType.STRING);
	private final Attribute nickname					= new Attribute(this, 6,  "nickname",						AttributeType.STRING);
	private final Attribute otherFunctionalCommand		= new Attribute(this, 7,  "otherFunctionalCommand",			AttributeType.STRING);
	private final Attribute placeOfIssue				= new Attribute(this, 8,  "placeOfIssue",					AttributeType.STRING);
	/**
	 * The plan log is a nested relation, so its entries go through PlanLogDescriptor and from
	 * there PlanLogEntryDescriptor, giving three levels: plan, log, entry.
	 */
	private final Relation planLog						= new Relation(this, 9,   "planLog",						new PlanLogDescriptor());
	private final Attribute references					= new Attribute(this, 10, "references",						AttributeType.STRING);
	private final Attribute securityClassification		= new Attribute(this, 11, "securityClassification",			new SecurityClassificationConverter());
	private final Attribute serialNumber				= new Attribute(this, 12, "serialNumber",					AttributeType.STRING);
	private final Attribute issuingHeadquarter 			= new Attribute(this, 13, "issuingHeadquarter",				AttributeType.STRING);
	private final Attribute timeZone					= new Attribute(this, 14, "timeZone", 						new TimeZoneConverter());
	private final Attribute type						= new Attribute(this, 15, "type", 							new OrderTypeConverter());
	private final Attribute typeOfOperation				= new Attribute(this, 16, "typeOfOperation",				AttributeType.STRING);
	private final Attribute areaOfOperation				= new Attribute(this, 17, "areaOfOperation",				AttributeType.STRING);
	/**
	 * owner is a relation to OwnerDescriptor rather than an attribute, so it is handled as a
	 * nested object with its own descriptor.
	 */
	private final Relation owner						= new Relation(this, 18,  "owner",							new OwnerDescriptor());
	private final Attribute id							= new Attribute(this, 19, "id",								new IdConverter());
	/**
	 * Three timestamps use the same converter type, each with its own instance: stateLastModified
	 * at index 4, timestamp here and lastModified next.
	 */
	private final Attribute timestamp					= new Attribute(this, 20, "timestamp",						new XMLGregorianCalendarConverter());
	private final Attribute lastModified				= new Attribute(this, 21, "lastModified", 					new XMLGregorianCalendarConverter());
	/**
	 * file is the one Collection member in this descriptor, and each of its elements is handled by
	 * a PlanFileDescriptor.
	 */
	private final Collection file						= new Collection(this, 22, "file",							new PlanFileDescriptor());

	public PlanV2Descriptor() {
		super(DescriptorConstants.PLAN_V2_ID, PlanV2.class);
        validateClassDescriptorState();
	}
}
