/*
 * Reads and writes a task-organisation relationship as XML, choosing the concrete subtype from the
 * element's "type" attribute when reading and from the object's runtime type when writing. On
 * reading, one element reader is built for the chosen subtype and given that subtype's extra tag,
 * then the tags shared by every relationship are added before the children are read. Nested values
 * such as ids, symbol codes, structure elements and extensions are handed to their own mappers. On
 * writing, subtype fields come first and the shared fields follow.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.taskorganisation;

import com.privivio.sitaware.framework.utility.xml.AttributeReader;
import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.type.IdMapper;
import com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.type.SymbolCodeMapper;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.AssignedRelationship;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.AsymmetricAssignedRelationship;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.CommandControlRelationship;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.OrganisationStructureElement;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlannedRelationship;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolCode;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TaskOrganisationElementRelationship;

/**
 * Mapper for the TaskOrganisationElementRelationship class.
 */
public class TaskOrganisationElementRelationshipMapper implements XmlMapper<TaskOrganisationElementRelationship> {

    @Override
    public TaskOrganisationElementRelationship fromXml(XmlReader xmlReader) throws XmlException {
        // Attributes are read before any child handlers are set up, because the "type" attribute
        // decides which object gets created.
        AttributeReader attributeReader = new AttributeReader();
        attributeReader.readAttributes(xmlReader);
        String type = attributeReader.getString("type");

        // Left unassigned here, since each branch of the switch, including the default, assigns it
        // exactly once.
        XmlElementReader<TaskOrganisationElementRelationship> elementReader;

        // A missing type is switched as an empty string, so it falls back to the base
        // relationship.
        switch (type == null ? "" : type) {
            // The cast in the handler cannot fail, because the element passed in is the
            // AssignedRelationship created on the line just below this one.
            case "AssignedRelationship":
                elementReader = XmlElementReader.create(xmlReader, new AssignedRelationship());
                elementReader.onTag("TaskOrganisationElementReferenceId",
                        (reader, element) -> ((AssignedRelationship) element).setTaskOrganisationElementReferenceId(reader.read(new IdMapper())));
                break;

            // For example, type="PlannedRelationship" creates a PlannedRelationship, so a
            // SymbolCode child is parsed by SymbolCodeMapper and stored on it.
            case "PlannedRelationship":
                elementReader = XmlElementReader.create(xmlReader, new PlannedRelationship());
                elementReader.onTag("SymbolCode", (reader, element) -> ((PlannedRelationship) element).setSymbolCode(reader.read(new SymbolCodeMapper())));
                break;

            // Only the OrganisationStructureElement tag is added for this type, so a
            // TaskOrganisationElementReferenceId child gets no subtype handler here.
            case "AsymmetricAssignedRelationship":
                elementReader = XmlElementReader.create(xmlReader, new AsymmetricAssignedRelationship());
                elementReader.onTag("OrganisationStructureElement",
                        (reader, element) -> ((AsymmetricAssignedRelationship) element).setOrganisationStructureElement(reader.read(new OrganisationStructureElementMapper())));
                break;

            // An unknown or missing type yields the base class, which has no subtype tags, so any
            // SymbolCode, TaskOrganisationElementReferenceId or OrganisationStructureElement child
            // gets no handler.
            default:
                elementReader = XmlElementReader.create(xmlReader, new TaskOrganisationElementRelationship());
                break;
        }

        // The shared tags are added after the switch so that every subtype, including the base
        // class, gets them.
        elementReader.onTag("ReducedName", (reader, element) -> (element)
                .setReducedName(reader.readText()));

        // The text is turned into an enum constant through fromValue, so the stored value is the
        // enum and not the raw string.
        elementReader.onTag("CommandControlRelationship", (reader, element) -> (element)
                .setCommandControlRelationship(CommandControlRelationship.fromValue(reader.readText())));

        elementReader.onTag("Comment", (reader, element) -> (element)
                .setComment(reader.readText()));

        elementReader.onTag("Id", (reader, element) -> (element)
                .setId(reader.read(new IdMapper())));

        elementReader.onTag("ReinforcedName", (reader, element) -> (element)
                .setReinforcedName(reader.readText()));

        elementReader.onTag("Extension", (reader, element) -> (element)
                .setExtension(reader.read(new TaskOrganisationElementRelationshipExtensionMapper())));

        // Returns the object created in the chosen branch, filled by whichever handlers matched
        // its child tags.
        return elementReader.read();
    }

    /**
     * Writes only child elements and no start tag or "type" attribute; the enclosing tag comes
     * from the caller's write call, as in TaskOrganisationMapper's "Root".
     */
    @Override
    public void toXml(XmlWriter xmlWriter, TaskOrganisationElementRelationship taskOrganisationElementRelationship) throws XmlException {
        // These instanceof checks are separate ifs, not else-ifs, so an object that is an instance
        // of more than one of these types gets each matching element.
        if (taskOrganisationElementRelationship instanceof PlannedRelationship) {
            xmlWriter.write("SymbolCode", new SymbolCodeMapper(), ((PlannedRelationship) taskOrganisationElementRelationship).getSymbolCode());
        }

        if (taskOrganisationElementRelationship instanceof AssignedRelationship) {
            xmlWriter.write("TaskOrganisationElementReferenceId", new IdMapper(),
                    ((AssignedRelationship) taskOrganisationElementRelationship).getTaskOrganisationElementReferenceId());
        }

        if (taskOrganisationElementRelationship instanceof AsymmetricAssignedRelationship) {
            xmlWriter.write("OrganisationStructureElement", new OrganisationStructureElementMapper(),
                    ((AsymmetricAssignedRelationship) taskOrganisationElementRelationship).getOrganisationStructureElement());
        }

        xmlWriter.write("ReducedName", taskOrganisationElementRelationship.getReducedName());
        // The enum is checked before value() is called because a null would throw there, so a
        // missing relationship leaves the element out.
        if (taskOrganisationElementRelationship.getCommandControlRelationship() != null) {
            xmlWriter.write("CommandControlRelationship", taskOrganisationElementRelationship.getCommandControlRelationship().value());
        }
        xmlWriter.write("Comment", taskOrganisationElementRelationship.getComment());
        xmlWriter.write("Id", new IdMapper(), taskOrganisationElementRelationship.getId());
        xmlWriter.write("ReinforcedName", taskOrganisationElementRelationship.getReinforcedName());
        // The extension goes last and is written through its own mapper, the same one fromXml uses
        // for "Extension".
        xmlWriter.write("Extension", new TaskOrganisationElementRelationshipExtensionMapper(),
                taskOrganisationElementRelationship.getExtension());
    }
}
