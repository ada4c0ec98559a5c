/*
 * Describes serialization of a Report. It has five numbered attributes for comment, credibility,
 * reliability, reported time and reporting organisation, plus an unnumbered DataStoreField named
 * "extraData" backed by a NopByteStore. Credibility and reliability pass through their enum
 * converters, and the reported time through the calendar converter. The constructor binds
 * REPORT_ID and Report.class and then validates.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Report;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.InformationCredibilityConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.InformationReliabilityConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.misc.XMLGregorianCalendarConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

/**
 * A class descriptor used for serialization/deserialization of a Report object.
 */
public class ReportDescriptor extends ClassDescriptor<Report> {
	/**
	 * The data store field is built without an index, unlike every other member here, so it sits
	 * outside the 1 to 5 numbering of the attributes.
	 */
	private final DataStoreField dataStoreField						= new DataStoreField(this, "extraData", new NopByteStore());
	private final Attribute comment									= new Attribute(this, 1, "comment",						 AttributeType.STRING);
	private final Attribute credibility								= new Attribute(this, 2, "credibility", 				 new InformationCredibilityConverter());
	private final Attribute reliability								= new Attribute(this, 3, "reliability",					 new InformationReliabilityConverter());
	private final Attribute reported								= new Attribute(this, 4, "reported",					 new XMLGregorianCalendarConverter());
	private final Attribute reportingOrganisation					= new Attribute(this, 5, "ReportingOrganisation", 		 AttributeType.STRING);
	
	public ReportDescriptor() {
		super(DescriptorConstants.REPORT_ID, Report.class);
        // The six field initializers have already run when this line executes, so validation sees
        // the data store field and all attributes.
        validateClassDescriptorState();
	}
}
