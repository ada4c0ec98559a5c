package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.taskorganisation;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TaskOrganisationElement.ReinforcementRelationships;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TaskOrganisationElementRelationship;

/**
 * Mapper for task organisation element reinforcement relationship type
 */
public class ReinforcementRelationshipsMapper implements XmlMapper<ReinforcementRelationships> {
        
    public ReinforcementRelationshipsMapper() {
    }

    /**
     * @param reader
     *            reader
     * @return data object
     * @throws XmlException
     *             an XML exception
     */
    @Override
    public ReinforcementRelationships fromXml(XmlReader reader) throws XmlException {
        XmlElementReader<ReinforcementRelationships> xmlReader = XmlElementReader.create(reader, new ReinforcementRelationships());
        // Each ReinforcementRelationship child element causes one add, in the order the children
        // are read, using the same relationship mapper as the reduction list.
        xmlReader.onTag("ReinforcementRelationship", (r, o) -> o.getReinforcementRelationship().add(r.read(new TaskOrganisationElementRelationshipMapper())));
        return xmlReader.read();
    }

    /**
     * Writes the object to XML
     *
     * @param writer            writer
     * @param reinforcementRelationships the reinforcement relationship object
     * @throws XmlException an XML exception
     */
    @Override
    public void toXml(XmlWriter writer, ReinforcementRelationships reinforcementRelationships) throws XmlException {
        // Only the items are written here; the caller writes the ReinforcementRelationships
        // wrapper. An empty collection leaves that wrapper without children.
        for (TaskOrganisationElementRelationship relationship : reinforcementRelationships.getReinforcementRelationship()) {
            writer.write("ReinforcementRelationship", new TaskOrganisationElementRelationshipMapper(), relationship);
        }
    }

}
