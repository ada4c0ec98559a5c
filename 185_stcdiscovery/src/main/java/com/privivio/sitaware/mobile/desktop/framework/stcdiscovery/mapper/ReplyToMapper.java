/*
 * Maps the ReplyTo element of a header, which holds only an Address. Reading copies the Address
 * text into a new ReplyTo. Writing emits only the Address element in the wsa namespace, because
 * HeaderMapper writes the enclosing ReplyTo tag itself.
 */
package com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.mapper;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.probe.ReplyTo;

import static com.privivio.sitaware.framework.utility.xml.XmlElementReader.create;
import static com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.mapper.Namespaces.W3_WSA;

/**
 * Maps an {@link ReplyTo} object to xml. It only implements the reading of xml.
 * Writing to xml is only implemented partially.
 */
public class ReplyToMapper implements XmlMapper<ReplyTo> {
    @Override
    public ReplyTo fromXml(XmlReader reader) throws XmlException {
        XmlElementReader<ReplyTo> elementReader = create(reader, new ReplyTo());
        // Any other child of ReplyTo has no handler here, so its content is not stored.
        elementReader.onTag("Address", (r, e) -> e.setAddress(r.readText()));

        return elementReader.read();
    }

    @Override
    public void toXml(XmlWriter xmlWriter, ReplyTo replyTo) throws XmlException {
        // Writes only the child element; calling this without the enclosing tag from HeaderMapper
        // would leave a bare Address element.
        xmlWriter.write("Address", replyTo.getAddress(), W3_WSA);
    }
}
