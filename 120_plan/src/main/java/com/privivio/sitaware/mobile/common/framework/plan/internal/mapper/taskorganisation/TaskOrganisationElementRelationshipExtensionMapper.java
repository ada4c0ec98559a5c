/*
 * Maps a task organisation element relationship extension, whose only child is a SymbolCode
 * element, to and from XML. Both directions hand the symbol code to SymbolCodeMapper, so that
 * mapper alone decides the inner format. Reading and writing use the same tag name.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.taskorganisation;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.type.SymbolCodeMapper;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TaskOrganisationElementRelationshipExtension;

/**
 * Mapper for task organisation element relationship extension type
 */
public class TaskOrganisationElementRelationshipExtensionMapper implements XmlMapper<TaskOrganisationElementRelationshipExtension> {
        
    public TaskOrganisationElementRelationshipExtensionMapper() {
    }

    /**
     * @param reader
     *            reader
     * @return data object
     * @throws XmlException
     *             an XML exception
     */
    @Override
    public TaskOrganisationElementRelationshipExtension fromXml(XmlReader reader) throws XmlException {
        // A new, empty extension object is created on every call, so nothing carries over between
        // reads. read() returns it once the element has been consumed.
        XmlElementReader<TaskOrganisationElementRelationshipExtension> xmlReader = XmlElementReader.create(reader, new TaskOrganisationElementRelationshipExtension());
        
        xmlReader.onTag("SymbolCode", (r, o) -> o.setSymbolCode(r.read(new SymbolCodeMapper())));
        return xmlReader.read();
    }

    /**
     * Writes the object to XML
     * @param writer
     *            writer
     * @param taskOrganisationElementRelationshipExtension the element
     * @throws XmlException
     *             an XML exception
     */
    @Override
    public void toXml(XmlWriter writer, TaskOrganisationElementRelationshipExtension taskOrganisationElementRelationshipExtension) throws XmlException {
        // Writes exactly one SymbolCode child, which matches the single tag that fromXml
        // recognises.
        writer.write("SymbolCode",         new SymbolCodeMapper()         , taskOrganisationElementRelationshipExtension.getSymbolCode());
    }

}
