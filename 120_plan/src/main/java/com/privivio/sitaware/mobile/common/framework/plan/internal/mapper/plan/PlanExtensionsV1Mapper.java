/*
 * Converts PlanExtensionsV1 to and from XML. It covers task properties through
 * TaskPropertiesMapper, a security classification extension through
 * SecurityClassificationExtensionMapperV1, and any number of File entries through
 * PlanFileExtensionMapper. Writing wraps these children in a PlanExtensionsV1 element in the
 * PLAN_EXT namespace. Reading only registers handlers for the child tags and does not itself check
 * the enclosing tag.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.plan;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlNamespace;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.extension.SecurityClassificationExtensionMapperV1;
import com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.type.TaskPropertiesMapper;
import com.privivio.sitaware.mobile.common.framework.plan.internal.namespace.PlanNamespace;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanExtensionsV1;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanFileExtension;

/**
 * XML mapper for the V1 version of the planExtensions XML format.
 */
public class PlanExtensionsV1Mapper implements XmlMapper<PlanExtensionsV1> {

    @Override
    public PlanExtensionsV1 fromXml(XmlReader reader) throws XmlException {
        XmlElementReader<PlanExtensionsV1> elementReader = XmlElementReader.create(reader, new PlanExtensionsV1());

        elementReader.onTag("TaskProperties", (r, object) ->
                object.setTaskProperties(r.read(new TaskPropertiesMapper())));

        elementReader.onTag("Extension", (r, object) ->
                object.setExtension(r.read(new SecurityClassificationExtensionMapperV1())));

        // Each File element appends one entry to the object's file list, so three File elements
        // yield a list of three in document order; the list is not cleared here first.
        elementReader.onTag("File", (r, object) -> object.getFile().add(r.read(new PlanFileExtensionMapper())));

        return elementReader.read();
    }

    @Override
    public void toXml(XmlWriter writer, PlanExtensionsV1 object) throws XmlException {
        // The namespace is added before startTag opens the root element that uses it.
        writer.addNamespaces(new XmlNamespace[]{PlanNamespace.PLAN_EXT});
        writer.startTag("PlanExtensionsV1", PlanNamespace.PLAN_EXT);

        // Required
        writer.writeRequired("TaskProperties", new TaskPropertiesMapper(), object.getTaskProperties());

        // Optional
        for (PlanFileExtension planFile : object.getFile()) {
            // One File element is written per list entry; an empty list writes none.
            writer.write("File", new PlanFileExtensionMapper(), planFile);
        }
        // The Extension element is written after all File elements.
        writer.write("Extension", new SecurityClassificationExtensionMapperV1(), object.getExtension());

        // The end tag uses the same name and namespace as the startTag call above, closing the
        // wrapper around every child written in between.
        writer.endTag("PlanExtensionsV1", PlanNamespace.PLAN_EXT);

    }
}
