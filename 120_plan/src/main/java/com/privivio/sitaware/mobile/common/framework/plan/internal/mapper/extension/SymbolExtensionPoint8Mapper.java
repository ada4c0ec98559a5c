/*
 * Converts a SymbolExtensionPoint8 to and from XML. FourWhiskeyGridMapper reads and writes its one
 * child, a FourWhiskeyGrid element, so this class only ties that tag name to that mapper. It is
 * the deepest level reached from the point 6 mapper through the point 7 mapper.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.extension;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.type.FourWhiskeyGridMapper;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint8;

/**
 * Class for mapping XML to Symbol Extension Point 8,
 * or from Symbol Extension Point 8 to XML.
 */
public class SymbolExtensionPoint8Mapper implements XmlMapper<SymbolExtensionPoint8> {

    /**
     * Reading and writing use this same tag name, so changing it alters both the XML that is
     * accepted and the XML that is produced.
     */
    private static final String FOUR_WHISKEY_GRID = "FourWhiskeyGrid";

    //**************************************************************************
    // First class constructors
    //**************************************************************************
    /**
     * Class constructor.
     */
    public SymbolExtensionPoint8Mapper() {
    }

    //**************************************************************************
    // Interface: XmlMapper
    //**************************************************************************
    /**
     * {@inheritDoc }
     */
    @Override
    public SymbolExtensionPoint8 fromXml(XmlReader reader) throws XmlException {

        XmlElementReader<SymbolExtensionPoint8> elementReader = XmlElementReader.create(reader, new SymbolExtensionPoint8());

        elementReader.onTag(FOUR_WHISKEY_GRID, (extensionReader, extensionObject) -> {
            extensionObject.setFourWhiskeyGrid(extensionReader.read(new FourWhiskeyGridMapper()));
        });

        return elementReader.read();
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public void toXml(XmlWriter writer, SymbolExtensionPoint8 object) throws XmlException {

        // Unlike the point 7 mapper's extension, the grid is passed to writer.write without a null
        // check, so the writer decides what is emitted when no grid is set.
        writer.write(FOUR_WHISKEY_GRID, new FourWhiskeyGridMapper(), object.getFourWhiskeyGrid());
    }
}
