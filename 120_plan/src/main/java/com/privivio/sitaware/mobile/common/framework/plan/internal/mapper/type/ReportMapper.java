/*
 * Converts a Report to and from XML with three child elements: a free-text comment, the reporting
 * organisation, and the reported time read as a calendar.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.type;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Report;

/**
 * Mapper for Report type
 * 
 */
public class ReportMapper implements XmlMapper<Report>{

	@Override
	public Report fromXml(XmlReader xmlReader) throws XmlException {
		
		XmlElementReader<Report> elementReader = XmlElementReader.create(xmlReader, new Report());
		elementReader.onTag("Comment", (r, b) -> b.setComment(r.readText()));
		elementReader.onTag("ReportingOrganisation", (r, b) -> b.setReportingOrganisation(r.readText()));
		// The Reported text is parsed by readCalendar, matching the calendar value toXml passes to
		// writeRequired.
		elementReader.onTag("Reported", (r, b) -> b.setReported(r.readCalendar()));

		return elementReader.read();
	}

	@Override
	public void toXml(XmlWriter xmlWriter, Report object) throws XmlException {

		// Output order is Comment, Reported, ReportingOrganisation, which differs from the order
		// the handlers are registered in fromXml; only Reported uses writeRequired.
		xmlWriter.write("Comment", object.getComment());
		xmlWriter.writeRequired("Reported", object.getReported());
		xmlWriter.write("ReportingOrganisation", object.getReportingOrganisation());
	}
}
