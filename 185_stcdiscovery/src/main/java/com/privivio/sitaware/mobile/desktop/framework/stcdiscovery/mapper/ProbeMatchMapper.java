/*
 * Reads one probe match from a discovery reply. Its address, endpoint id, service intents and
 * imported configs are taken as text into a new ProbeMatch. The EndpointReference and
 * ReferenceParameters containers carry no data of their own. Writing always throws, so a probe
 * match can only be read.
 */
package com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.mapper;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.probe.ProbeMatch;

import static com.privivio.sitaware.framework.utility.xml.XmlElementReader.create;

/**
 * Maps an {@link ProbeMatch} object to xml. It only implements the reading of xml.
 */
public class ProbeMatchMapper implements XmlMapper<ProbeMatch> {
    @Override
    public ProbeMatch fromXml(XmlReader reader) throws XmlException {
        XmlElementReader<ProbeMatch> elementReader = create(reader, new ProbeMatch());

        // Text handlers copy the element content into the match; tags that are absent leave their
        // fields unset.
        elementReader.onTag("Address", (r, e) -> e.setAddress(r.readText()));
        // These container tags need no field of their own; the data comes from the handlers for
        // their child tags.
        elementReader.onTag("EndpointReference", (r, e) -> { });
        elementReader.onTag("ReferenceParameters", (r, e) -> { });
        // The tag names contain dots and must match the incoming element names exactly.
        elementReader.onTag("endpoint.id", (r, e) -> e.setEndpointId(r.readText()));

        elementReader.onTag("service.intents", (r, e) -> e.setServiceIntents(r.readText()));
        elementReader.onTag("service.imported.configs",(r, e) -> e.setServiceImportConfigs(r.readText()));

        return elementReader.read();
    }

    @Override
    public void toXml(XmlWriter xmlWriter, ProbeMatch replyTo) throws XmlException {
        // Always throws, so BodyMapper must never be asked to write probe matches.
        throw new IllegalStateException("ProbeMatch not implemented for writing");
    }
}
