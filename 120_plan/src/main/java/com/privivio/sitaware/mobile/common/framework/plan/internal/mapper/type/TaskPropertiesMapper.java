/*
 * Converts the TaskProperties type nested in PlanExtensionsV1 to and from XML, where its only
 * content is a TimeUnit child element carried as text.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.type;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanExtensionsV1.TaskProperties;

/**
 * Mapper for TaskProperties
 * 
 */
public class TaskPropertiesMapper implements XmlMapper<TaskProperties> {

	@Override
	public TaskProperties fromXml(XmlReader xmlReader) throws XmlException {

		XmlElementReader<TaskProperties> elementReader = XmlElementReader.create(xmlReader, new TaskProperties());

		// TimeUnit is stored as the raw text read, with no parsing or checking here.
		elementReader.onTag("TimeUnit", (r, fwp) -> fwp.setTimeUnit(r.readText()));

		return elementReader.read();
	}

	@Override
	public void toXml(XmlWriter xmlWriter, TaskProperties object) throws XmlException {

		// TimeUnit is the single element written and goes through writeRequired.
		xmlWriter.writeRequired("TimeUnit", object.getTimeUnit());
	}

}
