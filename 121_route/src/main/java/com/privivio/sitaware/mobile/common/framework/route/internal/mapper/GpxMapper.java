/*
 * Converts a whole GPX document between XML and a GpxObject by handing each child element to its
 * own mapper. Reading registers handlers on the gpx element: a wpt child goes through WptMapper,
 * and each rte or trk child is parsed by RteMapper or TrkMapper and appended to the object's
 * lists. Writing registers the namespaces, opens gpx with version and creator attributes, then
 * writes the waypoint, all routes and all tracks in that order before closing the root.
 */
package com.privivio.sitaware.mobile.common.framework.route.internal.mapper;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlNamespace;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.mobile.common.framework.route.internal.models.GpxObject;
import com.privivio.sitaware.mobile.common.framework.route.internal.models.RteType;
import com.privivio.sitaware.mobile.common.framework.route.internal.models.TrkType;
import com.privivio.sitaware.mobile.common.framework.route.internal.models.WptType;
import com.privivio.sitaware.mobile.common.framework.route.internal.namespace.GpxNamespace;

public class GpxMapper implements XmlMapper<GpxObject> {


    @Override
    public GpxObject fromXml(XmlReader reader) throws XmlException {

        // Each mapper is created once and captured by the handlers, so repeated children share one
        // instance. None of these mappers has fields.
        WptMapper wptMapper = new WptMapper();
        RteMapper rteMapper = new RteMapper();
        TrkMapper trkMapper = new TrkMapper();

        XmlElementReader<GpxObject> gpxTypeReader = XmlElementReader.create(reader, new GpxObject());
        gpxTypeReader.onTag("wpt", (r, object) -> object.setWpt(r.read(wptMapper)));
        gpxTypeReader.onTag("rte", (r, object) -> object.getRteList().add(r.read(rteMapper)));
        gpxTypeReader.onTag("trk", (r, object) -> object.getTrkList().add(r.read(trkMapper)));
        return gpxTypeReader.read();
    }

    @Override
    public void toXml(XmlWriter writer, GpxObject gpxObject) throws XmlException {
        // The namespaces are registered before the root tag is opened. The root and every rte
        // element are then written in GPX_2.
        writer.addNamespaces(new XmlNamespace[]{GpxNamespace.GPX, GpxNamespace.GPX_2, GpxNamespace.GPX_3});
        writer.startTag("gpx", GpxNamespace.GPX_2);
        writer.addAttribute("version", "1.1");
        writer.addAttribute("creator", "Systematic");

        writeWpt(writer, gpxObject.getWpt());

        for (RteType rteType : gpxObject.getRteList()) {
            writeRte(writer, rteType);
        }
        for (TrkType trkType : gpxObject.getTrkList()) {
            writeTrk(writer, trkType);
        }
        writer.endTag("gpx", GpxNamespace.GPX_2);
    }

    /**
     * Writes the wpt element here instead of calling WptMapper.toXml, because that method always
     * names the element rtept. Only WptMapper's child-element writing is reused. A null waypoint
     * writes nothing.
     */
    private void writeWpt(XmlWriter writer, WptType gpx) throws XmlException {
        if (gpx != null) {
            writer.startTag("wpt");
            writer.addAttribute("lat", String.valueOf(gpx.getLat()));
            writer.addAttribute("lon", String.valueOf(gpx.getLon()));
            new WptMapper().addElements(writer, gpx);
            writer.endTag("wpt");
        }
    }

    private void writeRte(XmlWriter writer, RteType rteType) throws XmlException {
        RteMapper rteMapper = new RteMapper();
        rteMapper.toXml(writer, rteType);
    }

    private void writeTrk(XmlWriter writer, TrkType trkType) throws XmlException {
        TrkMapper trkMapper = new TrkMapper();
        trkMapper.toXml(writer, trkType);
    }
}
