/*
 * Builds a HotButtonMessage from a Message element. Priority and language come from the element's
 * attributes, and then the MessageContents text, the MessageSubject text and each
 * MessageRecipients child are read into it. toXml writes nothing.
 */
package com.privivio.sitaware.mobile.common.services.hotbuttons.internal.mapper;

import com.privivio.sitaware.admin.core.api.model.hotbutton.MessagePriorityType;
import com.privivio.sitaware.framework.utility.xml.AttributeReader;
import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.mobile.common.services.hotbuttons.models.HotButtonMessage;

public class HotButtonMessageMapper implements XmlMapper<HotButtonMessage> {

    @Override
    public HotButtonMessage fromXml(XmlReader reader) throws XmlException {
        HotButtonsRecipientMapper recipientMapper = new HotButtonsRecipientMapper();

        HotButtonMessage message = getMessageAttributes(reader);
        XmlElementReader<HotButtonMessage> elementReader = XmlElementReader.create(reader, message);

        // Text elements overwrite earlier ones, so a repeated MessageContents or MessageSubject
        // keeps the last value.
        elementReader.onTag("MessageContents", (childReader, hotButtonMessage) -> hotButtonMessage.setMessageContents(childReader.readText()));
        elementReader.onTag("MessageSubject", (childReader, hotButtonMessage) -> hotButtonMessage.setMessageSubject(childReader.readText()));
        // Each MessageRecipients element becomes one recipient appended in order, despite the
        // plural tag name. Two such elements give two recipients.
        elementReader.onTag("MessageRecipients", (childReader, hotButtonMessage) -> hotButtonMessage.getMessageRecipients().add(childReader.read(recipientMapper)));

        return elementReader.read();
    }

    @Override
    public void toXml(XmlWriter writer, HotButtonMessage object) throws XmlException {
    }

    private HotButtonMessage getMessageAttributes(XmlReader reader) {
        AttributeReader attributeReader = new AttributeReader();
        attributeReader.readAttributes(reader);
        HotButtonMessage message = new HotButtonMessage();

        // The messagePriority attribute text goes to MessagePriorityType.fromValue without the
        // null check that the descriptor's type attribute gets.
        message.setMessagePriority(MessagePriorityType.fromValue(attributeReader.getString("messagePriority")));
        message.setLanguage(attributeReader.getString("language"));

        return message;
    }
}
