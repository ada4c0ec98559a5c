/*
 * Converts a RangeFanSector to and from XML as repeated RangeArc elements, each handled by
 * RangeArcMapper, which in turn nests a Range through RangeMapper.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.type;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RangeArc;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RangeFanSector;

/**
 * Mapper for RangeFanSector type
 * 
 */
public class RangeFanSectorMapper implements XmlMapper<RangeFanSector>{

	@Override
	public RangeFanSector fromXml(XmlReader xmlReader) throws XmlException {
		
		XmlElementReader<RangeFanSector> elementReader = XmlElementReader.create(xmlReader, new RangeFanSector());
		// Each RangeArc tag adds one arc to the list from getRangeArc, keeping document order;
		// nothing is cleared first.
		elementReader.onTag("RangeArc", (r, b) -> b.getRangeArc().add(r.read(new RangeArcMapper())));
		
		return elementReader.read();
	}

	@Override
	public void toXml(XmlWriter xmlWriter, RangeFanSector object) throws XmlException {

		// Arcs are written in list order, one RangeArc element each; an empty list produces none.
		for (RangeArc rangeArc : object.getRangeArc()) {
			xmlWriter.write("RangeArc", new RangeArcMapper(), rangeArc);
		}
	}
}
