/*
 * Converts a Range to and from XML as an Altitude child, delegated to AltitudeMapper, and a
 * Distance child holding a double. RangeArcMapper and RangeFanCircularMapper call this mapper for
 * their nested Range elements.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.type;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Altitude;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Range;

/**
 * Mapper for Range types
 * 
 */
public class RangeMapper implements XmlMapper<Range>{

	@Override
	public Range fromXml(XmlReader xmlReader) throws XmlException {

		XmlElementReader<Range> elementReader = XmlElementReader.create(xmlReader, new Range());
		elementReader.onTag("Altitude", (r, a) -> a.setAltitude(r.read(new AltitudeMapper())));
		elementReader.onTag("Distance", (r, a) -> a.setDistance(r.readDouble()));
		
		return elementReader.read();
	}

	@Override
	public void toXml(XmlWriter xmlWriter, Range object) throws XmlException {

		// Altitude is written before Distance; a new AltitudeMapper is created for each call, on
		// reading as on writing.
		xmlWriter.write("Altitude", new AltitudeMapper(), object.getAltitude());
		xmlWriter.write("Distance", object.getDistance());
	}
}
