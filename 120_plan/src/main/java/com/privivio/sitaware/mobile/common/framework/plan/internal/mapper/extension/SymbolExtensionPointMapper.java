/*
 * Converts the base SymbolExtensionPoint to and from XML. It handles IED attributes through
 * IEDAttributesMapper and hands the nested Extension element to SymbolExtensionPoint2Mapper.
 * Reading fills a new object through tag handlers. Writing emits IEDAttributes before Extension,
 * the reverse of the order in which fromXml registers its handlers.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.extension;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.type.IEDAttributesMapper;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint;

/**
 * Class for mapping XML to Symbol Extension Point,
 * or from Symbol Extension Point to XML.
 */
public class SymbolExtensionPointMapper implements XmlMapper<SymbolExtensionPoint> {
    //**************************************************************************
    // Constants
    //**************************************************************************
    private static final String EXTENSION = "Extension";
    /**
     * Both tag names must match between fromXml and toXml, or an object written here will not be
     * read back with its fields set.
     */
    private static final String IED_ATTRIBUTES = "IEDAttributes";

    //**************************************************************************
    // First  level constructors
    //**************************************************************************

    /**
     * Class constructor.
     */
    public SymbolExtensionPointMapper() {
    }

    //**************************************************************************
    // Interface: XmlMapper
    //**************************************************************************
    /**
     * {@inheritDoc }
     */
    @Override
    public SymbolExtensionPoint fromXml(XmlReader reader) throws XmlException {
        // Fields whose tags are absent from the input keep the values the new object was
        // constructed with.
        XmlElementReader<SymbolExtensionPoint> elementReader = XmlElementReader.create(reader, new SymbolExtensionPoint());

        elementReader.onTag(EXTENSION, (extensionReader, extensionObject) -> {
            extensionObject.setExtension(extensionReader.read(new SymbolExtensionPoint2Mapper()));
        });

        elementReader.onTag(IED_ATTRIBUTES, (extensionReader, extensionObject) -> {
            extensionObject.setIEDAttributes(extensionReader.read(new IEDAttributesMapper()));
        });

        return elementReader.read();
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public void toXml(XmlWriter writer, SymbolExtensionPoint object) throws XmlException {
        // Neither value is null-checked here, so a missing IED attributes object or extension is
        // passed to writer.write as it is.
        writer.write(IED_ATTRIBUTES, new IEDAttributesMapper(), object.getIEDAttributes());

        writer.write(EXTENSION, new SymbolExtensionPoint2Mapper(), object.getExtension());
    }
}
