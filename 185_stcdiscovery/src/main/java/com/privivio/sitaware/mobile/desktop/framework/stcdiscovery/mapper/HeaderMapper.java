/*
 * Maps the addressing header of a discovery message. On reading, To, Action and MessageID are
 * taken as plain text and ReplyTo is delegated to ReplyToMapper. On writing, the same four
 * elements are emitted in the wsa namespace in the order To, Action, ReplyTo, MessageID.
 */
package com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.mapper;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.probe.Header;
import com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.probe.ReplyTo;

import static com.privivio.sitaware.framework.utility.xml.XmlElementReader.create;
import static com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.mapper.Namespaces.W3_WSA;

/**
 * Maps an {@link Header} object to xml. It only implements the reading of xml.
 * Writing to xml is only implemented partially.
 */
public class HeaderMapper implements XmlMapper<Header> {
    @Override
    public Header fromXml(XmlReader reader) throws XmlException {
        XmlElementReader<Header> elementReader = create(reader, new Header());

        // Each handler fills one field of the new Header; a tag that is absent leaves its field
        // unset.
        elementReader.onTag("To", (r, e) -> e.setTo(r.readText()));
        elementReader.onTag("Action", (r, e) -> e.setAction(r.readText()));
        // ReplyTo has its own child elements, so it is read through a separate mapper rather than
        // as text.
        elementReader.onTag("ReplyTo", (r, e) -> e.setReplyTo(r.read(new ReplyToMapper())));
        elementReader.onTag("MessageID", (r, e) -> e.setMessageId(r.readText()));

        return elementReader.read();
    }

    @Override
    public void toXml(XmlWriter xmlWriter, Header header) throws XmlException {
        // Every element gets the wsa prefix, which EnvelopeMapper registers on the root before
        // writing the header.
        xmlWriter.write("To", header.getTo(), W3_WSA);
        xmlWriter.write("Action", header.getAction(), W3_WSA);
        // The ReplyTo tag is named here, and ReplyToMapper writes only its Address child inside
        // it.
        xmlWriter.write("ReplyTo", new ReplyToMapper(), header.getReplyTo(), W3_WSA);
        xmlWriter.write("MessageID", header.getMessageId(), W3_WSA);
    }
}
