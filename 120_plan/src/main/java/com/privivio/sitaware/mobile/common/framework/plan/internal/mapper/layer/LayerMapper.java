/*
 * Converts a plan Layer to and from XML with the same handler-per-tag reading as
 * CommandLayerMapper, but with only name, classification, symbols, id and timestamp. toXml
 * registers four namespaces, including XSI, and wraps the fields in a PlanLayer element in the
 * PLAN_LAYER namespace. It writes a SecurityClassification element whether or not the layer has
 * one set. Symbols and id go through ArrayOfSymbolsMapper and IdMapper in both directions.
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
import com.privivio.sitaware.mobile.common.framework.plan.internal.namespace.LayerNamespace;
import com.privivio.sitaware.mobile.common.framework.plan.internal.namespace.W3Namespace;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Layer;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SecurityClassification;

/**
 * XML reader/writer for plan layers.
 */
public class LayerMapper implements XmlMapper<Layer> {
    @Override
    public Layer fromXml(XmlReader reader) throws XmlException {
        // Each handler receives this new Layer and sets the one field that its tag names.
        XmlElementReader<Layer> elementReader = XmlElementReader.create(reader, new Layer());
        elementReader.onTag("Name", (r, l) -> l.setName(r.readText()));
        elementReader.onTag("SecurityClassification", (r, l) -> l.setSecurityClassification(SecurityClassification.fromValue(r.readText())));
        elementReader.onTag("Symbols", (r, l) -> l.setSymbols(r.read(new ArrayOfSymbolsMapper())));
        elementReader.onTag("Id", (r, l) -> l.setId(r.read(new IdMapper())));
        elementReader.onTag("Timestamp", (r, l) -> l.setTimestamp(r.readCalendar()));
        return elementReader.read();
    }

    @Override
    public void toXml(XmlWriter writer, Layer layer) throws XmlException {
        writer.addNamespaces(new XmlNamespace[]{LayerNamespace.PLAN_LAYER, LayerNamespace.LAYER_V4,
                LayerNamespace.HQ_PLAN_V2, W3Namespace.XSI});
        writer.startTag("PlanLayer", LayerNamespace.PLAN_LAYER);
        // Name and Symbols are written with writeRequired, while Id and Timestamp are written with
        // plain write.
        writer.writeRequired("Name", layer.getName());
        //Writes the NULL classification if securityClassification is not set
        if (layer.getSecurityClassification() != null) {
            writer.write("SecurityClassification", layer.getSecurityClassification().value());
        } else {
            // With this branch, a layer with no classification and a layer set to NULL produce the
            // same SecurityClassification text.
            writer.write("SecurityClassification", SecurityClassification.NULL.value());
        }
        writer.writeRequired("Symbols", new ArrayOfSymbolsMapper(), layer.getSymbols());
        writer.write("Id", new IdMapper(), layer.getId());
        // The timestamp object is passed to write directly, whereas CommandLayerMapper writes its
        // toString().
        writer.write("Timestamp", layer.getTimestamp());
        writer.endTag("PlanLayer", LayerNamespace.PLAN_LAYER);
    }
}
