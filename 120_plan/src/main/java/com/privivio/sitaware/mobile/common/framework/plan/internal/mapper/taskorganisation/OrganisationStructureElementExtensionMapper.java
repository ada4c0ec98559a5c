/*
 * Converts an organisation structure element extension to and from XML. It has two children: an
 * abbreviated name kept as plain text, and a nested Extension element whose content is handed to
 * OrganisationStructureElementExtension2Mapper, which carries only a symbol code. fromXml and
 * toXml use the same two tag names, so a value written here can be read back by this mapper.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.taskorganisation;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.OrganisationStructureElementExtension;

/**
 * Mapper for organisation structure element extension type
 */
public class OrganisationStructureElementExtensionMapper implements XmlMapper<OrganisationStructureElementExtension> {
        
    public OrganisationStructureElementExtensionMapper() {
    }

    /**
     * @param reader
     *            reader
     * @return data object
     * @throws XmlException
     *             an XML exception
     */
    @Override
    public OrganisationStructureElementExtension fromXml(XmlReader reader) throws XmlException {
        // The reader is seeded with an empty extension object. The handlers below fill its fields
        // as matching child tags are read, and read() returns that same object.
        XmlElementReader<OrganisationStructureElementExtension> xmlReader = XmlElementReader.create(reader, new OrganisationStructureElementExtension());
        
        xmlReader.onTag("AbbreviatedName",  (r, o) -> o.setAbbreviatedName(     r.readText()));
        xmlReader.onTag("Extension",        (r, o) -> o.setExtension(           r.read(new              OrganisationStructureElementExtension2Mapper())));
                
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
    public void toXml(XmlWriter writer, OrganisationStructureElementExtension element) throws XmlException {
        writer.write("AbbreviatedName",    element.getAbbreviatedName());
        // The nested element's layout belongs to OrganisationStructureElementExtension2Mapper,
        // which is also the mapper fromXml uses for this tag, so the two directions stay in step.
        writer.write("Extension",       new OrganisationStructureElementExtension2Mapper()         , element.getExtension());
    }

}
