/*
 * Reads and writes the list of subordinate task organisation elements. Each Suborganisation child
 * is parsed by TaskOrganisationElementMapper, which passes its own SubordinateOrganisations child
 * back here. The two mappers therefore recurse to whatever depth the XML tree nests.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.taskorganisation;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TaskOrganisationElement;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TaskOrganisationElement.SubordinateOrganisations;

/**
 * Mapper for TaskOrganisation subordinate organisation
 */
public class SubordinateOrganisationsMapper implements XmlMapper<SubordinateOrganisations> {
       
    public SubordinateOrganisationsMapper() {
    }

    /**
     * @param reader
     *            reader
     * @return data object
     * @throws com.privivio.sitaware.framework.utility.xml.XmlException
     *             an XML exception
     */
    @Override
    public SubordinateOrganisations fromXml(XmlReader reader) throws XmlException {
        XmlElementReader<SubordinateOrganisations> xmlReader = XmlElementReader.create(reader, new SubordinateOrganisations());
        // Each occurrence appends to the list instead of replacing a field, so sibling
        // suborganisations keep their document order. An element with no Suborganisation children
        // leaves the list empty.
        xmlReader.onTag("Suborganisation", (r, o) -> o.getSuborganisation().add(r.read(new TaskOrganisationElementMapper())));
        return xmlReader.read();
    }

    /**
     * Writes the object to XML
     *
     * @param writer                writer
     * @param subordinateOrganisations subordinate organisations object
     * @throws XmlException an XML exception
     */
    @Override
    public void toXml(XmlWriter writer, SubordinateOrganisations subordinateOrganisations) throws XmlException {
        // Writes one Suborganisation element per list entry and no wrapper of its own, because the
        // enclosing SubordinateOrganisations tag comes from the caller. For example, two entries
        // produce two sibling Suborganisation elements, and an empty list produces none.
        for (TaskOrganisationElement element : subordinateOrganisations.getSuborganisation()) {
            writer.write("Suborganisation", new TaskOrganisationElementMapper(), element);
        }
    }

}
