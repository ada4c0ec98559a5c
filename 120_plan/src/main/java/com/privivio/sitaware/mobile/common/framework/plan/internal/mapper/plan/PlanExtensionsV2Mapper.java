/*
 * Converts PlanExtensionsV2 to and from XML. It covers a TimeUnit kept as plain text, a security
 * classification extension through SecurityClassificationExtensionMapperV2, and any number of File
 * entries through PlanFileExtensionMapper. Unlike PlanExtensionsV1Mapper, it has no task
 * properties. toXml wraps the children in a PlanExtensionsV2 element in the PLAN_EXT_V2 namespace,
 * while fromXml only handles the child tags.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.plan;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlNamespace;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.extension.SecurityClassificationExtensionMapperV2;
import com.privivio.sitaware.mobile.common.framework.plan.internal.namespace.PlanNamespace;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanExtensionsV2;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanFileExtension;

/**
 * XML mapper for the V2 version of the planExtensions XML format.
 */
public class PlanExtensionsV2Mapper implements XmlMapper<PlanExtensionsV2> {

    @Override
    public PlanExtensionsV2 fromXml(XmlReader reader) throws XmlException {
        XmlElementReader<PlanExtensionsV2> elementReader = XmlElementReader.create(reader, new PlanExtensionsV2());

        // TimeUnit is stored as the raw element text, with no parsing or checking here.
        elementReader.onTag("TimeUnit", (r, object) ->
                object.setTimeUnit(r.readText()));

        elementReader.onTag("Extension", (r, object) ->
                object.setExtension(r.read(new SecurityClassificationExtensionMapperV2())));

        // Repeated File elements accumulate in the file list in the order they appear.
        elementReader.onTag("File", (r, object) -> object.getFile().add(r.read(new PlanFileExtensionMapper())));

        return elementReader.read();
    }

    @Override
    public void toXml(XmlWriter writer, PlanExtensionsV2 object) throws XmlException {
        // The V2 namespace is registered before the root tag that uses it is opened.
        writer.addNamespaces(new XmlNamespace[]{PlanNamespace.PLAN_EXT_V2});
        writer.startTag("PlanExtensionsV2", PlanNamespace.PLAN_EXT_V2);

        // Required
        writer.writeRequired("TimeUnit", object.getTimeUnit());

        // Optional
        for (PlanFileExtension planFile : object.getFile()) {
            // Writes one File element per entry; with an empty list, none are written and the root
            // still closes normally.
            writer.write("File", new PlanFileExtensionMapper(), planFile);
        }
        writer.write("Extension", new SecurityClassificationExtensionMapperV2(), object.getExtension());

        writer.endTag("PlanExtensionsV2", PlanNamespace.PLAN_EXT_V2);

    }
}
