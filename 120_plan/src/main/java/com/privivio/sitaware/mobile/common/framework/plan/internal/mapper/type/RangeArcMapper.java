/*
 * Converts a RangeArc to and from XML as a Range child followed by start and end azimuths,
 * delegating the Range element to a fresh RangeMapper on both paths.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.type;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Range;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RangeArc;

public class RangeArcMapper implements XmlMapper<RangeArc>{

	@Override
	public RangeArc fromXml(XmlReader xmlReader) throws XmlException {
		
		XmlElementReader<RangeArc> elementReader = XmlElementReader.create(xmlReader, new RangeArc());
		// The nested Range is parsed by RangeMapper, which in turn delegates its Altitude to
		// AltitudeMapper.
		elementReader.onTag("Range", (r, a) -> a.setRange(r.read(new RangeMapper())));
		elementReader.onTag("StartAzimuth", (r, a) -> a.setStartAzimuth(r.readDouble()));
		elementReader.onTag("EndAzimuth", (r, a) -> a.setEndAzimuth(r.readDouble()));
		
		return elementReader.read();
	}

	@Override
	public void toXml(XmlWriter xmlWriter, RangeArc object) throws XmlException {

		// Elements are written in the order Range, StartAzimuth, EndAzimuth; the azimuths are
		// written as doubles, matching readDouble on the way in.
		xmlWriter.write("Range", new RangeMapper(), object.getRange());
		xmlWriter.write("StartAzimuth", object.getStartAzimuth());
		xmlWriter.write("EndAzimuth", object.getEndAzimuth());
	}

}
