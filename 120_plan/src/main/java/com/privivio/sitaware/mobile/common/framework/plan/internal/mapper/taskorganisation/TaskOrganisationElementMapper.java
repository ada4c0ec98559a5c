/*
 * Converts a task organisation element, the recursive node of a task organisation tree, between
 * XML and its object form. fromXml registers one handler per known child tag and lets
 * XmlElementReader dispatch to them. Text children are stored directly, while structured children
 * go to dedicated mappers. SubordinateOrganisationsMapper calls back into this class for each
 * Suborganisation, so a single top-level call reads or writes a whole tree, recursing once per
 * nesting level.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.taskorganisation;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.type.IdMapper;
import com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.type.SymbolCodeMapper;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TaskOrganisationElement;

/**
 * Mapper for task organisation element - recursive type
 */
public class TaskOrganisationElementMapper implements XmlMapper<TaskOrganisationElement> {
        
    public TaskOrganisationElementMapper() {
    }

    /**
     * @param reader
     *            reader
     * @return data object
     * @throws XmlException
     *             an XML exception
     */
    @Override
    public TaskOrganisationElement fromXml(XmlReader reader) throws XmlException {
        XmlElementReader<TaskOrganisationElement> xmlReader = XmlElementReader.create(reader, new TaskOrganisationElement());
        
        // Each handler is selected by its tag name, not by its place in this list, so the order of
        // these registrations does not decide which field a child fills.
        xmlReader.onTag("ReductionRelationships",       (r, o) -> o.setReductionRelationships(      r.read(new ReductionRelationshipsMapper())));
        xmlReader.onTag("ReinforcementRelationships",   (r, o) -> o.setReinforcementRelationships(  r.read(new ReinforcementRelationshipsMapper())));
        // The recursion happens here: the nested mapper creates a new
        // TaskOrganisationElementMapper for each Suborganisation it meets.
        xmlReader.onTag("SubordinateOrganisations",     (r, o) -> o.setSubordinateOrganisations(    r.read(new SubordinateOrganisationsMapper())));
        xmlReader.onTag("FullyQualifiedName",           (r, o) -> o.setFullyQualifiedName(          r.readText()));
        
        xmlReader.onTag("Name",                         (r, o) -> o.setName(r.readText()));
        xmlReader.onTag("SymbolCode",                   (r, o) -> o.setSymbolCode(                  r.read(new SymbolCodeMapper())));
        xmlReader.onTag("Id",                           (r, o) -> o.setId(                          r.read(new IdMapper())));
        // Extension is read with OrganisationStructureElementExtensionMapper, the same mapper
        // toXml uses, so the extension survives a read and write round trip.
        xmlReader.onTag("Extension",                    (r, o) -> o.setExtension(                   r.read(new OrganisationStructureElementExtensionMapper())));
                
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
    public void toXml(XmlWriter writer, TaskOrganisationElement element) throws XmlException {
        // This sequence of calls fixes the output order, which differs from the registration order
        // in fromXml. The SubordinateOrganisations call recurses into this method for every child
        // element.
        writer.write("FullyQualifiedName",              element.getFullyQualifiedName());
        writer.write("Name",                            element.getName());
        writer.write("SymbolCode",                      new SymbolCodeMapper(), element.getSymbolCode());
        writer.write("Extension",                       new OrganisationStructureElementExtensionMapper(), element.getExtension());
        writer.write("ReductionRelationships",          new ReductionRelationshipsMapper(),                 element.getReductionRelationships());
        writer.write("ReinforcementRelationships",      new ReinforcementRelationshipsMapper(),             element.getReinforcementRelationships());
        writer.write("SubordinateOrganisations",        new SubordinateOrganisationsMapper(),               element.getSubordinateOrganisations());
        writer.write("Id",                              new IdMapper(), element.getId());
    }

}
