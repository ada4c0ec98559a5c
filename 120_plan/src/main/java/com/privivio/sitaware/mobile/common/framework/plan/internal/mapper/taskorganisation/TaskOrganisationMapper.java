/*
 * Reads a task organisation from XML and writes it back inside a namespaced TaskOrganization
 * element. On reading, a handler for each child tag fills a new TaskOrganisation, and the element
 * tree under "Root" goes to TaskOrganisationElementMapper. On writing, the namespace is added
 * first, then the tag is opened, the fields are written and the tag is closed.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.taskorganisation;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlNamespace;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.mobile.common.framework.plan.internal.namespace.TaskOrganizationNamespace;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DevelopmentState;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SecurityClassification;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TaskOrganisation;

/**
 * Mapper for the TaskOrganisation class.
 */
public class TaskOrganisationMapper implements XmlMapper<TaskOrganisation> {
    @Override
    public TaskOrganisation fromXml(XmlReader xmlReader) throws XmlException {
        // Unlike toXml, reading neither checks nor expects the TaskOrganization tag name or its
        // namespace.
        XmlElementReader<TaskOrganisation> elementReader = XmlElementReader.create(xmlReader, new TaskOrganisation());
        // The text is turned into an enum through fromValue, which mirrors the value() call used
        // when writing.
        elementReader.onTag("DevelopmentState", (reader, element) -> element.setDevelopmentState(DevelopmentState.fromValue(reader.readText())));
        elementReader.onTag("Name", (reader, element) -> element.setName(reader.readText()));
        // The whole element tree under Root goes through TaskOrganisationElementMapper, the same
        // mapper toXml uses, so both directions share one format.
        elementReader.onTag("Root", (reader, element) -> element.setRoot(reader.read(new TaskOrganisationElementMapper())));
        elementReader.onTag("SecurityClassification", (reader, element) -> element.setSecurityClassification(SecurityClassification.fromValue(reader.readText())));
        elementReader.onTag("Extension", (reader, element) -> element.setExtension(reader.read(new TaskOrganisationDataExtensionsExtensionMapper())));
        return elementReader.read();
    }

    @Override
    public void toXml(XmlWriter xmlWriter, TaskOrganisation taskOrganisation) throws XmlException {
        // The namespace is added before startTag so it is known when the tag that uses it is
        // opened.
        xmlWriter.addNamespaces(new XmlNamespace[]{TaskOrganizationNamespace.TASK_ORGANIZATION_V1});
        xmlWriter.startTag("TaskOrganization", TaskOrganizationNamespace.TASK_ORGANIZATION_V1);
        if (taskOrganisation.getDevelopmentState() != null) {
            xmlWriter.write("DevelopmentState", taskOrganisation.getDevelopmentState().value());
        }
        // Name goes through writeRequired, while the other fields use write or are guarded.
        xmlWriter.writeRequired("Name", taskOrganisation.getName());
        xmlWriter.write("Root", new TaskOrganisationElementMapper(), taskOrganisation.getRoot());
        // A missing classification is still written, as SecurityClassification.NULL's value, so
        // this element always appears in the output.
        if (taskOrganisation.getSecurityClassification() != null) {
            xmlWriter.write("SecurityClassification", taskOrganisation.getSecurityClassification().value());
        }
        else{
            xmlWriter.write("SecurityClassification", SecurityClassification.NULL.value());
        }
        xmlWriter.write("Extension", new TaskOrganisationDataExtensionsExtensionMapper(), taskOrganisation.getExtension());
        // The closing tag uses the same name and namespace as startTag above, which keeps the
        // element balanced.
        xmlWriter.endTag("TaskOrganization", TaskOrganizationNamespace.TASK_ORGANIZATION_V1);

    }
}
