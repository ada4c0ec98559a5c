/*
 * Maps a SymbolExtensionPoint5 to and from XML as one nested Extension element, which both methods
 * hand to a new SymbolExtensionPoint6Mapper. It is the step after SymbolExtensionPoint4Mapper in
 * the chain that SymbolExtensionPoint2Mapper starts.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.extension;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint5;

public class SymbolExtensionPoint5Mapper implements XmlMapper<SymbolExtensionPoint5> {

    @Override
    public SymbolExtensionPoint5 fromXml(XmlReader reader) throws XmlException {
        final XmlElementReader<SymbolExtensionPoint5> symbolExtension5Reader = XmlElementReader.create(reader, new SymbolExtensionPoint5());
        // The element reader is seeded with a new SymbolExtensionPoint5, so each fromXml call
        // returns a separate object whose extension comes from the nested mapper.
        symbolExtension5Reader.onTag("Extension", (r, object) -> object.setExtension(r.read(new SymbolExtensionPoint6Mapper())));

        return symbolExtension5Reader.read();
    }

    @Override
    public void toXml(XmlWriter writer, SymbolExtensionPoint5 symbolExtension5) throws XmlException {
        writer.write("Extension", new SymbolExtensionPoint6Mapper(), symbolExtension5.getExtension());
    }
}
