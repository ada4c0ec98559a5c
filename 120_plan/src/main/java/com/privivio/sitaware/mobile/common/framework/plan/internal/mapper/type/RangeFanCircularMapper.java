/*
 * Converts a RangeFanCircular, which holds a list of Range values, to and from XML as a sequence
 * of repeated Range elements, each handled by RangeMapper.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.type;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Range;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RangeFanCircular;

/**
 * Mapper for RangeFanCircular
 * 
 */
public class RangeFanCircularMapper implements XmlMapper<RangeFanCircular> {

	@Override
	public RangeFanCircular fromXml(XmlReader xmlReader) throws XmlException {

		XmlElementReader<RangeFanCircular> elementReader = XmlElementReader.create(xmlReader, new RangeFanCircular());
		// Each Range element is appended to the list returned by getRange, so repeated tags
		// accumulate in document order rather than replacing one another.
		elementReader.onTag("Range", (r, b) -> b.getRange().add(r.read(new RangeMapper())));
		
		return elementReader.read();
	}

	@Override
	public void toXml(XmlWriter xmlWriter, RangeFanCircular object) throws XmlException {

		// An empty list writes no Range element at all.
		for (Range range : object.getRange()) {
			xmlWriter.write("Range", new RangeMapper(), range);
		}
	}
}
