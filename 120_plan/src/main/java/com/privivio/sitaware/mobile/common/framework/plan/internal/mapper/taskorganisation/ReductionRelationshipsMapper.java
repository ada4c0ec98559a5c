package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.taskorganisation;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TaskOrganisationElement.ReductionRelationships;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TaskOrganisationElementRelationship;

/**
 * Mapper for task organisation element reduction relationship type
 */
public class ReductionRelationshipsMapper implements XmlMapper<ReductionRelationships> {
        
    public ReductionRelationshipsMapper() {
    }

    /**
     * @param reader
     *            reader
     * @return data object
     * @throws XmlException
     *             an XML exception
     */
    @Override
    public ReductionRelationships fromXml(XmlReader reader) throws XmlException {
        XmlElementReader<ReductionRelationships> xmlReader = XmlElementReader.create(reader, new ReductionRelationships());
        // Each ReductionRelationship child element causes one add, in the order the children are
        // read. There is no separate wrapper field to set.
        xmlReader.onTag("ReductionRelationship", (r, o) -> o.getReductionRelationship().add(r.read(new TaskOrganisationElementRelationshipMapper())));
        return xmlReader.read();
    }

    /**
     * Writes the object to XML
     *
     * @param writer            writer
     * @param reductionRelationships the reduction relationship object
     * @throws XmlException an XML exception
     */
    @Override
    public void toXml(XmlWriter writer, ReductionRelationships reductionRelationships) throws XmlException {
        // Only the item elements are written here; the enclosing ReductionRelationships tag comes
        // from the caller. An empty collection writes no child elements.
        for (TaskOrganisationElementRelationship relationship : reductionRelationships.getReductionRelationship()) {
            writer.write("ReductionRelationship", new TaskOrganisationElementRelationshipMapper(), relationship);
        }
    }

}
