/*
 * Maps a SymbolExtensionPoint3, whose only content is one nested Extension element, to and from
 * XML. Both directions pass that element to a new SymbolExtensionPoint4Mapper. This makes it one
 * link in the extension chain, between SymbolExtensionPoint2Mapper and the later points.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.extension;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint3;

public class SymbolExtensionPoint3Mapper implements XmlMapper<SymbolExtensionPoint3> {

    @Override
    public SymbolExtensionPoint3 fromXml(XmlReader reader) throws XmlException {
        final XmlElementReader<SymbolExtensionPoint3> symbolExtension3Reader = XmlElementReader.create(reader, new SymbolExtensionPoint3());
        // Only the Extension tag has a handler, so this mapper sets no other field on the object
        // that read returns.
        symbolExtension3Reader.onTag("Extension", (r, object) -> object.setExtension(r.read(new SymbolExtensionPoint4Mapper())));

        return symbolExtension3Reader.read();
    }

    @Override
    public void toXml(XmlWriter writer, SymbolExtensionPoint3 symbolExtension3) throws XmlException {
        writer.write("Extension", new SymbolExtensionPoint4Mapper(), symbolExtension3.getExtension());
    }
}
