/*
 * Maps an organisation structure element to XML and back through three children: the fully
 * qualified name and the name as text, and the symbol code through SymbolCodeMapper. fromXml
 * registers one handler per tag on an XmlElementReader seeded with a fresh object, then read()
 * processes the element and returns that object. toXml emits the same three tags.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.taskorganisation;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.type.SymbolCodeMapper;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.OrganisationStructureElement;

/**
 * Mapper for organisation structure element type
 */
public class OrganisationStructureElementMapper implements XmlMapper<OrganisationStructureElement> {
        
    public OrganisationStructureElementMapper() {
    }

    /**
     * @param reader
     *            reader
     * @return data object
     * @throws XmlException
     *             an XML exception
     */
    @Override
    public OrganisationStructureElement fromXml(XmlReader reader) throws XmlException {
        // All handlers are registered before read() is called on this reader, since read() is the
        // step that consumes the element and returns the populated object.
        XmlElementReader<OrganisationStructureElement> xmlReader = XmlElementReader.create(reader, new OrganisationStructureElement());
        
        xmlReader.onTag("FullyQualifiedName",   (r, o) -> o.setFullyQualifiedName(  r.readText()));
        xmlReader.onTag("Name",                 (r, o) -> o.setName(                r.readText()));
        xmlReader.onTag("SymbolCode",           (r, o) -> o.setSymbolCode(          r.read(new SymbolCodeMapper())));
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
    public void toXml(XmlWriter writer, OrganisationStructureElement element) throws XmlException {
        // Child elements are written in this order: FullyQualifiedName, Name, SymbolCode. The
        // order of handler registration in fromXml has no bearing on it.
        writer.write("FullyQualifiedName",   element.getFullyQualifiedName());
        writer.write("Name",                 element.getName());
        writer.write("SymbolCode",          new SymbolCodeMapper(), element.getSymbolCode());
    }

}
