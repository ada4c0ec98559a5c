/*
 * Reads the body of a discovery message by registering one handler per child tag. A Probe element
 * becomes the body's probe, and each ProbeMatch is parsed by ProbeMatchMapper and appended, so a
 * reply with several matches fills one Body. Writing emits only the probe.
 */
package com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.mapper;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.probe.Body;
import com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.probe.Probe;
import com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.probe.ProbeMatch;

import static com.privivio.sitaware.framework.utility.xml.XmlElementReader.create;

/**
 * Maps an {@link Body} object to xml. It only implements the reading of xml.
 * Writing to xml is only implemented partially.
 */
public class BodyMapper implements XmlMapper<Body> {
    @Override
    public Body fromXml(XmlReader reader) throws XmlException {
        XmlElementReader<Body> elementReader = create(reader, new Body());

        elementReader.onTag("Probe", (r, e) -> e.setProbe(r.read(new ProbeMapper())));
        // ProbeMatches has no field of its own; the body gets its data from the ProbeMatch handler
        // below.
        elementReader.onTag("ProbeMatches", (r, e) -> {});
        // Adds rather than sets, so three ProbeMatch elements leave three matches in the body.
        elementReader.onTag("ProbeMatch", (r, e) -> e.addProbeMatch(r.read(new ProbeMatchMapper())));

        return elementReader.read();
    }

    @Override
    public void toXml(XmlWriter xmlWriter, Body body) throws XmlException {
        // No tag name is passed because ProbeMapper writes its own Probe start and end tags; any
        // probe matches in the body are not written.
        xmlWriter.write(new ProbeMapper(), body.getProbe());
    }
}
