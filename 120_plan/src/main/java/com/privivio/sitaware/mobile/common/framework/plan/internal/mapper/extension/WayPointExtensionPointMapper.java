/*
 * Converts a WayPointExtensionPoint to and from XML. Its only child, the Extension element, goes
 * to WayPointExtensionPoint2Mapper, which handles the arrival time one level down.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.extension;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.WayPointExtensionPoint;

/**
 * Class for mapping XML to WayPoint Extension Point,
 * or from WayPoint Extension Point to XML.
 */
public class WayPointExtensionPointMapper implements XmlMapper<WayPointExtensionPoint> {

    private static final String EXTENSION = "Extension";

    @Override
    public WayPointExtensionPoint fromXml(XmlReader reader) throws XmlException {
        // read() returns this object; without an Extension child, its extension stays as
        // constructed.
        XmlElementReader<WayPointExtensionPoint> elementReader = XmlElementReader.create(reader, new WayPointExtensionPoint());

        elementReader.onTag(EXTENSION, (extensionReader, extensionObject) -> {
            extensionObject.setExtension(extensionReader.read(new WayPointExtensionPoint2Mapper()));
        });


        return elementReader.read();
    }

    @Override
    public void toXml(XmlWriter writer, WayPointExtensionPoint object) throws XmlException {
        // A new nested mapper is created on each call; it has no instance fields, so no state is
        // shared between calls.
        writer.write(EXTENSION, new WayPointExtensionPoint2Mapper(), object.getExtension());
    }
}
