/*
 * Converts a CommandLayer to and from XML. fromXml fills a new CommandLayer through one handler
 * per tag name, registered on an XmlElementReader. toXml declares three namespaces, opens a
 * CommandLayer element in the CL namespace and writes each field between the start and end tags.
 * Symbols and the id are handled by ArrayOfSymbolsMapper and IdMapper in both directions, so this
 * mapper shares their field format.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.layer;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlNamespace;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.type.ArrayOfSymbolsMapper;
import com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.type.IdMapper;
import com.privivio.sitaware.mobile.common.framework.plan.internal.namespace.CommandLayerNamespace;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.CommandLayer;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SecurityClassification;

/**
 * XML reader/writer for command layers.
 */
public class CommandLayerMapper implements XmlMapper<CommandLayer> {
    @Override
    public CommandLayer fromXml(XmlReader reader) throws XmlException {
        // The CommandLayer created here is the object that each handler below receives as its
        // second argument, and read() returns the result.
        XmlElementReader<CommandLayer> elementReader = XmlElementReader.create(reader, new CommandLayer());
        elementReader.onTag("Name", (r, l) -> l.setName(r.readText()));
        // The text is turned into the enum with fromValue, and toXml writes value(), so these two
        // calls carry the classification between its enum and text forms.
        elementReader.onTag("SecurityClassification", (r, l) -> l.setSecurityClassification(SecurityClassification.fromValue(r.readText())));
        elementReader.onTag("Symbols", (r, l) -> l.setSymbols(r.read(new ArrayOfSymbolsMapper())));
        elementReader.onTag("Id", (r, l) -> l.setId(r.read(new IdMapper())));
        elementReader.onTag("CallSign", (r, l) -> l.setCallSign(r.readText()));
        // Both timestamps are read with readCalendar under their own tag names, which match the
        // element names toXml writes.
        elementReader.onTag("Timestamp", (r, l) -> l.setTimestamp(r.readCalendar()));
        elementReader.onTag("LastModified", (r, l) -> l.setLastModified(r.readCalendar()));
        return elementReader.read();
    }

    @Override
    public void toXml(XmlWriter writer, CommandLayer layer) throws XmlException {
        // The namespaces are added before startTag, so they are registered before the CommandLayer
        // element is opened.
        writer.addNamespaces(new XmlNamespace[]{CommandLayerNamespace.HQ_PLAN_V2, CommandLayerNamespace.CL,
                CommandLayerNamespace.LAYER_V4});
        writer.startTag("CommandLayer", CommandLayerNamespace.CL);
        writer.write("Name", layer.getName());
        // A null classification is passed on as null rather than dereferenced, and no NULL
        // constant is put in its place as LayerMapper does.
        writer.write("SecurityClassification", layer.getSecurityClassification() != null ? layer.getSecurityClassification().value() : null);
        writer.write("Symbols", new ArrayOfSymbolsMapper(), layer.getSymbols());
        writer.write("Id", new IdMapper(), layer.getId());
        writer.write("Timestamp", layer.getTimestamp().toString());
        // LastModified and CallSign are written with the CL namespace given explicitly. Name,
        // SecurityClassification, Symbols, Id and Timestamp are written without a namespace argument.
        writer.write("LastModified", layer.getLastModified().toString(), CommandLayerNamespace.CL);
        writer.write("CallSign", layer.getCallSign(), CommandLayerNamespace.CL);
        // The end tag repeats the name and namespace given to startTag, so the two calls must be
        // changed together.
        writer.endTag("CommandLayer", CommandLayerNamespace.CL);

    }
}
