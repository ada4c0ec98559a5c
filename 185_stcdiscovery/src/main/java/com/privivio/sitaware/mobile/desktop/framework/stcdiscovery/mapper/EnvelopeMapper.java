/*
 * Converts between an Envelope and its SOAP XML form, delegating the Header and Body elements to
 * HeaderMapper and BodyMapper. On reading, each child tag fills the matching field of a new
 * Envelope. On writing, the three namespaces are registered first, then the Envelope root wraps
 * Header followed by Body, all in the SOAP namespace. UdpMulticastSocket uses the writing side to
 * turn each probe into the text it sends.
 */
package com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.mapper;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlNamespace;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.probe.Body;
import com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.probe.Envelope;
import com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.probe.Header;

import static com.privivio.sitaware.framework.utility.xml.XmlElementReader.create;
import static com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.mapper.Namespaces.NS_SOAP;
import static com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.mapper.Namespaces.W3_WSA;
import static com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.mapper.Namespaces.WS_WSD;

/**
 * Maps an {@link Envelope} object to xml. It only implements the reading of xml.
 * Writing to xml is only implemented partially.
 */
public class EnvelopeMapper implements XmlMapper<Envelope> {
    @Override
    public Envelope fromXml(XmlReader reader) throws XmlException {
        XmlElementReader<Envelope> elementReader = create(reader, new Envelope());

        // Header and Body are handed to their own mappers, which read their nested tags into the
        // header and body objects.
        elementReader.onTag("Header", (r, e) -> e.setHeader(r.read(new HeaderMapper())));
        elementReader.onTag("Body", (r, e) -> e.setBody(r.read(new BodyMapper())));

        return elementReader.read();
    }

    @Override
    public void toXml(XmlWriter xmlWriter, Envelope envelope) throws XmlException {
        // Registered before the root tag is opened, so the env, wsa and wsd prefixes exist before
        // any element uses them, including the wsd Probe element written deep inside Body.
        xmlWriter.addNamespaces(new XmlNamespace[]{NS_SOAP, W3_WSA, WS_WSD});

        xmlWriter.startTag("Envelope", NS_SOAP);

        // Header is written before Body, the order a SOAP envelope requires.
        xmlWriter.write("Header", new HeaderMapper(), envelope.getHeader(), NS_SOAP);
        xmlWriter.write("Body", new BodyMapper(), envelope.getBody(), NS_SOAP);

        xmlWriter.endTag("Envelope", NS_SOAP);
    }
}
