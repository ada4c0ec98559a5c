/*
 * Maps a SymbolExtensionPoint4 to and from XML as a single nested Extension element, passing that
 * element to a new SymbolExtensionPoint5Mapper in both directions. It sits in the chain of
 * extension points after SymbolExtensionPoint3Mapper, which calls it, and before
 * SymbolExtensionPoint5Mapper.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.extension;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint4;

public class SymbolExtensionPoint4Mapper implements XmlMapper<SymbolExtensionPoint4> {

    @Override
    public SymbolExtensionPoint4 fromXml(XmlReader reader) throws XmlException {
        final XmlElementReader<SymbolExtensionPoint4> symbolExtension4Reader = XmlElementReader.create(reader, new SymbolExtensionPoint4());
        symbolExtension4Reader.onTag("Extension", (r, object) -> object.setExtension(r.read(new SymbolExtensionPoint5Mapper())));
        return symbolExtension4Reader.read();
    }

    @Override
    public void toXml(XmlWriter writer, SymbolExtensionPoint4 symbolExtension4) throws XmlException {
        // Writes no namespace and no other child, so the whole content of this point is whatever
        // SymbolExtensionPoint5Mapper emits inside Extension.
        writer.write("Extension", new SymbolExtensionPoint5Mapper(), symbolExtension4.getExtension());
    }
}
