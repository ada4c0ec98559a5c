/*
 * Maps a point element to a WptType and back. GpxMapper uses it for wpt and RteMapper uses it for
 * rtept. Reading takes lat and lon from the attributes as doubles, then fills routeType, name and
 * desc from the type, name and desc children. Writing always names the element rtept and emits the
 * name, desc and type children in that order.
 */
package com.privivio.sitaware.mobile.common.framework.route.internal.mapper;

import com.privivio.sitaware.framework.utility.xml.AttributeReader;
import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.mobile.common.framework.route.internal.models.WptType;

public class WptMapper implements XmlMapper<WptType> {

    @Override
    public WptType fromXml(XmlReader reader) throws XmlException {
        // Attributes are read before the element reader is created, so the coordinates are set
        // before any child handler runs.
        WptType wptType = getPointAttributes(reader);

        XmlElementReader<WptType> wptTypeReader = XmlElementReader.create(reader, wptType);
        wptTypeReader.onTag("type", (r, object) -> object.setRouteType(r.readText()));
        wptTypeReader.onTag("name", (r, object) -> object.setName(r.readText()));
        wptTypeReader.onTag("desc", (r, object) -> object.setDesc(r.readText()));
        return wptTypeReader.read();
    }

    private WptType getPointAttributes(XmlReader reader) {
        AttributeReader attributeReader = new AttributeReader();
        attributeReader.readAttributes(reader);
        WptType wptType = new WptType();
        wptType.setLon(attributeReader.getDouble("lon"));
        wptType.setLat(attributeReader.getDouble("lat"));
        return wptType;
    }

    public void addAttributes(XmlWriter writer, WptType wptType) throws XmlException {
        writer.startTag("rtept");

        writer.addAttribute("lat", String.valueOf(wptType.getLat()));
        writer.addAttribute("lon", String.valueOf(wptType.getLon()));

        addElements(writer, wptType);
        writer.endTag("rtept");
    }

    public void addElements(XmlWriter writer, WptType wptType) throws XmlException {
        // A name element is written whenever a type is present. If name is null and type is set,
        // an empty name is written, followed by the type. If both are null, neither is written.
        if (wptType.getName() != null || wptType.getRouteType() != null) {
            writer.write("name", wptType.getName() != null ? wptType.getName() : "");
        }
        if (wptType.getDesc() != null) {
            writer.write("desc", wptType.getDesc());
        }
        if (wptType.getRouteType() != null) {
            writer.write("type", wptType.getRouteType());
        }
    }

    @Override
    public void toXml(XmlWriter xmlWriter, WptType wptType) throws XmlException {
        // Null points are skipped. Non-null points go through addAttributes, which wraps them in
        // rtept.
        if (wptType != null) {
            addAttributes(xmlWriter, wptType);
        }
    }


}
