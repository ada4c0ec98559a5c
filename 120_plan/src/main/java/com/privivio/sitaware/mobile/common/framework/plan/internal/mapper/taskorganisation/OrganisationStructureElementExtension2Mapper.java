package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.taskorganisation;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.type.SymbolCodeMapper;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.OrganisationStructureElementExtension2;

/**
 * Mapper for organisation structure element extension 2 type
 */
public class OrganisationStructureElementExtension2Mapper implements XmlMapper<OrganisationStructureElementExtension2> {
        
    public OrganisationStructureElementExtension2Mapper() {
    }

    /**
     * @param reader
     *            reader
     * @return data object
     * @throws XmlException
     *             an XML exception
     */
    @Override
    public OrganisationStructureElementExtension2 fromXml(XmlReader reader) throws XmlException {
        // Each call fills a new instance, so separate reads never share a result object.
        XmlElementReader<OrganisationStructureElementExtension2> xmlReader = XmlElementReader.create(reader, new OrganisationStructureElementExtension2());
        
        // SymbolCode is the only field at this innermost extension level. The tag name must stay
        // identical to the one in toXml, or the value is lost on a round trip.
        xmlReader.onTag("SymbolCode", (r, o) -> o.setSymbolCode(r.read(new SymbolCodeMapper())));
        return xmlReader.read();
    }

    /**
     * Writes the object to XML
     * @param writer
     *            writer
     * @param element the element
     * @throws XmlException
     *             an XML exception
     */
    @Override
    public void toXml(XmlWriter writer, OrganisationStructureElementExtension2 element) throws XmlException {
        writer.write("SymbolCode",         new SymbolCodeMapper()         , element.getSymbolCode());
    }

}
