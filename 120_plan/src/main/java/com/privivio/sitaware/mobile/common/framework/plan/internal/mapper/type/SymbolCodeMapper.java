/*
 * Converts a SymbolCode to and from XML as two text children, the symbol code string and the
 * subtype symbol code string, each read with readText and written back with write in the same
 * order.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.type;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolCode;

/**
 * Mapper for the SymbolCode type.
 * 
 */
public class SymbolCodeMapper implements XmlMapper<SymbolCode> {

	@Override
	public SymbolCode fromXml(XmlReader reader) throws XmlException {
		
		XmlElementReader<SymbolCode> rdr = XmlElementReader.create(reader, new SymbolCode());
		rdr.onTag("SymbolCodeString", (r, sc) -> sc.setSymbolCodeString(r.readText()));
		rdr.onTag("SubtypeSymbolCodeString", (r, sc) -> sc.setSubtypeSymbolCodeString(r.readText()));
		
		return rdr.read();
	}

	@Override
	public void toXml(XmlWriter writer, SymbolCode sc) throws XmlException {
	
		// Both values go through write rather than writeRequired, unlike the required fields in
		// PlanFileMapper or ReportMapper.
		writer.write("SymbolCodeString", sc.getSymbolCodeString());
		writer.write("SubtypeSymbolCodeString", sc.getSubtypeSymbolCodeString());
	}

}
