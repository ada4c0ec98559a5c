/*
 * Builds a RelayTransport from its element. The two boolean attributes disconnectIfActive and
 * sendOwnPosition are read first, and then the text of every RelayReceiver child is appended to
 * the receiver list in document order. toXml is empty, so only reading is supported.
 */
package com.privivio.sitaware.mobile.common.services.hotbuttons.internal.mapper;

import com.privivio.sitaware.admin.core.api.model.hotbutton.RelayTransport;
import com.privivio.sitaware.framework.utility.xml.AttributeReader;
import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;

public class HotButtonsRelayTransportMapper implements XmlMapper<RelayTransport> {

    @Override
    public RelayTransport fromXml(XmlReader reader) throws XmlException {

        RelayTransport relayTransport = getRelayTransportAttributes(reader);

        XmlElementReader<RelayTransport> elementReader = XmlElementReader.create(reader, relayTransport);

        // Each RelayReceiver adds one string with no de-duplication, so two identical receivers
        // give two entries.
        elementReader.onTag("RelayReceiver", (childReader, relayTransport1) -> relayTransport1.getRelayReceiver().add(childReader.readText()));

        return elementReader.read();
    }

    @Override
    public void toXml(XmlWriter writer, RelayTransport object) throws XmlException {
    }

    /**
     * Attributes are read into a fresh RelayTransport before the child elements, and the element
     * reader then fills that same object.
     */
    private RelayTransport getRelayTransportAttributes(XmlReader reader) {
        AttributeReader attributeReader = new AttributeReader();
        attributeReader.readAttributes(reader);
        RelayTransport relayTransport = new RelayTransport();

        relayTransport.setDisconnectIfActive(attributeReader.getBoolean("disconnectIfActive"));
        relayTransport.setSendOwnPosition(attributeReader.getBoolean("sendOwnPosition"));

        return relayTransport;
    }
}
