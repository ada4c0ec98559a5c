/*
 * Converts a WayPointExtensionPoint2, which holds only an arrival time, to and from XML. The time
 * is read with readCalendar and written by passing getArrivalTime to writer.write, so the XML
 * utility sets its text form, not this class.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.extension;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.WayPointExtensionPoint2;

/**
 * Class for mapping XML to WayPoint Extension Point 2,
 * or from WayPoint Extension Point 2 to XML.
 */
public class WayPointExtensionPoint2Mapper implements XmlMapper<WayPointExtensionPoint2> {

    /**
     * Reading and writing share this constant, which keeps both sides on one tag name.
     */
    private static final String ARRIVAL_TIME = "ArrivalTime";

    /**
     * The returned object has an arrival time only if an ArrivalTime child was present.
     */
    @Override
    public WayPointExtensionPoint2 fromXml(XmlReader reader) throws XmlException {
        XmlElementReader<WayPointExtensionPoint2> elementReader = XmlElementReader.create(reader, new WayPointExtensionPoint2());

        elementReader.onTag(ARRIVAL_TIME, (extensionReader, extensionObject) -> {
            extensionObject.setArrivalTime(extensionReader.readCalendar());
        });


        return elementReader.read();
    }

    @Override
    public void toXml(XmlWriter writer, WayPointExtensionPoint2 object) throws XmlException {
        writer.write(ARRIVAL_TIME, object.getArrivalTime());
    }
}
