/*
 * Turns one HotButtonDescriptor element into a HotButtonDescriptor. The element's attributes are
 * read first to create and fill the object, and then its Message and RelayTransport children are
 * parsed by their own mappers and set on it. toXml is empty, so the mapping only reads.
 */
package com.privivio.sitaware.mobile.common.services.hotbuttons.internal.mapper;

import com.privivio.sitaware.admin.core.api.model.hotbutton.HotButtonType;
import com.privivio.sitaware.admin.core.api.model.hotbutton.RelayTransport;
import com.privivio.sitaware.framework.utility.xml.AttributeReader;
import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.mobile.common.services.hotbuttons.models.HotButtonDescriptor;

public class HotButtonDescriptorMapper implements XmlMapper<HotButtonDescriptor> {

    @Override
    public HotButtonDescriptor fromXml(XmlReader reader) throws XmlException {
        // The descriptor is built from the start tag's attributes before the element reader is
        // created. The child handlers then fill that same object, and it is the one read()
        // returns.
        HotButtonDescriptor descriptor = getHotButtonDescriptorAttributes(reader);
        HotButtonMessageMapper messageMapper = new HotButtonMessageMapper();
        HotButtonsRelayTransportMapper relayTransportMapper = new HotButtonsRelayTransportMapper();

        XmlElementReader<HotButtonDescriptor> elementReader = XmlElementReader.create(reader, descriptor);

        // setMessage overwrites, so if Message appears twice the last one is kept. If it is
        // absent, the message is never set here.
        elementReader.onTag("Message", (childReader, hotButtonDescriptor) ->
                hotButtonDescriptor.setMessage(childReader.read(messageMapper)));

        elementReader.onTag("RelayTransport", (childReader, hotButtonDescriptor) ->
                hotButtonDescriptor.setRelayTransport(childReader.read(relayTransportMapper)));

        return elementReader.read();
    }

    @Override
    public void toXml(XmlWriter writer, HotButtonDescriptor object) throws XmlException {
    }

    private HotButtonDescriptor getHotButtonDescriptorAttributes(XmlReader reader) {
        AttributeReader attributeReader = new AttributeReader();
        attributeReader.readAttributes(reader);
        HotButtonDescriptor descriptor = new HotButtonDescriptor();

        descriptor.setButtonLabel(attributeReader.getString("buttonLabel"));
        descriptor.setButtonImageFile(attributeReader.getString("buttonImageFile"));
        // buttonPreferredPosition must be a decimal integer. Integer.parseInt throws
        // NumberFormatException, not XmlException, for text such as "first" or for a missing
        // attribute.
        descriptor.setButtonPreferredPosition(Integer.parseInt(attributeReader.getString("buttonPreferredPosition")));
        descriptor.setType(getHotButtonDescriptorType(attributeReader));

        return descriptor;
    }

    /**
     * A missing type attribute yields null without calling fromValue. A present value is converted
     * by HotButtonType.fromValue.
     */
    private HotButtonType getHotButtonDescriptorType(AttributeReader attributeReader) {
        String hotButtonType = attributeReader.getString("type");
        return hotButtonType != null ? HotButtonType.fromValue(hotButtonType) : null;
    }
}
