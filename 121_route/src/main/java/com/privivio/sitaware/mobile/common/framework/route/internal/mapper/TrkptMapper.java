/*
 * Maps a GPX trkpt element to a TrkptType and back. Reading first takes lat and lon from the
 * element's attributes as Float values. It then hands the prepared object to an element reader,
 * which fills time and desc from child text. Writing opens trkpt, adds lat and then lon, and
 * writes time and desc only when they are non-null.
 */
package com.privivio.sitaware.mobile.common.framework.route.internal.mapper;

import com.privivio.sitaware.framework.utility.xml.AttributeReader;
import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.mobile.common.framework.route.internal.models.TrkptType;

public class TrkptMapper implements XmlMapper<TrkptType> {


    @Override
    public TrkptType fromXml(XmlReader reader) throws XmlException {
        // Attributes are read first, so the object given to the element reader already carries its
        // coordinates.
        TrkptType trkpt = getPointAttributes(reader);
        XmlElementReader<TrkptType> trkptTypeReader = XmlElementReader.create(reader, trkpt);
        trkptTypeReader.onTag("time", (r, object) -> object.setTime(r.readText()));
        trkptTypeReader.onTag("desc", (r, object) -> object.setDesc(r.readText()));
        return trkptTypeReader.read();
    }

    private TrkptType getPointAttributes(XmlReader reader) {
        AttributeReader attributeReader = new AttributeReader();
        attributeReader.readAttributes(reader);

        Float lon = attributeReader.getFloat("lon");
        Float lat = attributeReader.getFloat("lat");

        TrkptType trkpt = new TrkptType();
        trkpt.setLon(lon);
        trkpt.setLat(lat);
        return trkpt;
    }

    public void addAttributes(XmlWriter writer, TrkptType trkptType) throws XmlException {
        writer.startTag("trkpt");
        // Coordinates become text through String.valueOf, so a Float 12.5 is written as "12.5".
        writer.addAttribute("lat", String.valueOf(trkptType.getLat()));
        writer.addAttribute("lon", String.valueOf(trkptType.getLon()));

        addElements(writer, trkptType);
        writer.endTag("trkpt");
    }

    /**
     * Called between the start and end of trkpt. Children appear in the order time, then desc.
     */
    public void addElements(XmlWriter writer, TrkptType trkptType) throws XmlException {
        if (trkptType.getTime() != null) {
            writer.write("time", trkptType.getTime());
        }
        if (trkptType.getDesc() != null) {
            writer.write("desc", trkptType.getDesc());
        }
    }

    @Override
    public void toXml(XmlWriter writer, TrkptType trkptType) throws XmlException {
        // A null point is skipped and leaves no trkpt element.
        if (trkptType != null) {
            addAttributes(writer, trkptType);
        }
    }
}
