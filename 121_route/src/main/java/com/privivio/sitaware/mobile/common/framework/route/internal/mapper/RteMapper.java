/*
 * Maps a GPX rte element to an RteType and back. Reading collects the name, desc, src and type
 * text, copies speed out of the extensions child, and appends every rtept, parsed by WptMapper, to
 * the point list in document order. Writing emits name, desc, an optional speed extension and then
 * the points, but not src or type.
 */
package com.privivio.sitaware.mobile.common.framework.route.internal.mapper;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.mobile.common.framework.route.internal.models.RteType;
import com.privivio.sitaware.mobile.common.framework.route.internal.models.WptType;
import com.privivio.sitaware.mobile.common.framework.route.internal.namespace.GpxNamespace;

public class RteMapper implements XmlMapper<RteType> {


    @Override
    public RteType fromXml(XmlReader reader) throws XmlException {

        WptMapper wptMapper = new WptMapper();
        ExtensionMapper extensionMapper = new ExtensionMapper();

        XmlElementReader<RteType> rteTypeReader = XmlElementReader.create(reader, new RteType());
        rteTypeReader.onTag("name", (r, object) -> object.setName(r.readText()));
        rteTypeReader.onTag("desc", (r, object) -> object.setDesc(r.readText()));
        rteTypeReader.onTag("src", (r, object) -> object.setSrc(r.readText()));
        rteTypeReader.onTag("type", (r, object) -> object.setType(r.readText()));
        // The extensions element is parsed into a temporary ExtensionType. Only its speed is kept
        // on the route.
        rteTypeReader.onTag("extensions", (r, object) -> object.setSpeed(r.read(extensionMapper).getSpeed()));
        rteTypeReader.onTag("rtept", (r, object) -> object.getRteptList().add(r.read(wptMapper)));
        return rteTypeReader.read();
    }

    @Override
    public void toXml(XmlWriter writer, RteType rteType) throws XmlException {
        writer.startTag("rte", GpxNamespace.GPX_2);
        writer.write("name", rteType.getName(), GpxNamespace.GPX_2);
        writer.write("desc", rteType.getDesc(), GpxNamespace.GPX_2);

        // Speed is written only when it is set and positive. For example, 5.5 yields
        // extensions/speed "5.5", while null, 0.0 or -1.0 leave out the extensions element
        // entirely.
        if(rteType.getSpeed() != null && rteType.getSpeed() > 0.0) {
            writer.startTag("extensions", GpxNamespace.GPX_2);
            writer.write("speed", rteType.getSpeed().toString(), GpxNamespace.GPX_2);
            writer.endTag("extensions", GpxNamespace.GPX_2);
        }

        for (WptType wptType : rteType.getRteptList()) {
            // WptMapper.toXml writes each point as an rtept element and writes nothing for a null
            // entry.
            WptMapper wptMapper = new WptMapper();
            wptMapper.toXml(writer, wptType);
        }
        writer.endTag("rte", GpxNamespace.GPX_2);
    }
}
