/*
 * Converts a SymbolExtensionPoint7, whose only content is a nested point 8 extension, to and from
 * XML by handing that child to SymbolExtensionPoint8Mapper. On output the Extension element is
 * written in both branches, with a single space as its content when no nested extension is set.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.extension;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint7;

/**
 * Class for mapping XML to Symbol Extension Point 7,
 * or from Symbol Extension Point 7 to XML.
 */
public class SymbolExtensionPoint7Mapper implements XmlMapper<SymbolExtensionPoint7> {
    //**************************************************************************
    // Constants
    //**************************************************************************
    private static final String EXTENSION = "Extension";

    //**************************************************************************
    // First  level constructors
    //**************************************************************************

    /**
     * Class constructor.
     */
    public SymbolExtensionPoint7Mapper() {
    }

    //**************************************************************************
    // Interface: XmlMapper
    //**************************************************************************
    /**
     * {@inheritDoc }
     */
    @Override
    public SymbolExtensionPoint7 fromXml(XmlReader reader) throws XmlException {

        // Only the Extension tag has a handler, so the returned object has a nested extension only
        // when that child element was read.
        XmlElementReader<SymbolExtensionPoint7> elementReader = XmlElementReader.create(reader, new SymbolExtensionPoint7());

        elementReader.onTag(EXTENSION, (extensionReader, extensionObject) -> {
            extensionObject.setExtension(extensionReader.read(new SymbolExtensionPoint8Mapper()));
        });

        return elementReader.read();
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public void toXml(XmlWriter writer, SymbolExtensionPoint7 object) throws XmlException {

        // A set extension is written as a full point 8 element through its own mapper. The else
        // branch writes plain text instead of calling a mapper, so the nested mapper is never
        // given a null object.
        if (object.getExtension() != null) {
            writer.write(EXTENSION, new SymbolExtensionPoint8Mapper(), object.getExtension());
        } else {
            // Always write an extension element, even when there is none
            writer.write(EXTENSION, " ");
        }
    }
}
