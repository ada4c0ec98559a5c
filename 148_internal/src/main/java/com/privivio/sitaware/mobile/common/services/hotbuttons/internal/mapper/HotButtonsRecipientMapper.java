/*
 * Reads one recipient element into a MessageRecipient, taking the text of the Name child and the
 * integer in the classification child. Serialisation is not implemented.
 */
package com.privivio.sitaware.mobile.common.services.hotbuttons.internal.mapper;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.mobile.common.services.hotbuttons.models.MessageRecipient;

public class HotButtonsRecipientMapper implements XmlMapper<MessageRecipient> {

    @Override
    public MessageRecipient fromXml(XmlReader reader) throws XmlException {
        MessageRecipient recipient = new MessageRecipient();
        XmlElementReader<MessageRecipient> elementReader = XmlElementReader.create(reader, recipient);

        // The two tags differ in case style: Name is capitalised and classification is not. The
        // Name read here is later compared with the callsign and then replaced by the chat address
        // name.
        elementReader.onTag("Name", (childReader, messageRecipient) -> messageRecipient.setName(childReader.readText()));
        elementReader.onTag("classification", (childReader, messageRecipient) -> messageRecipient.setClassification(childReader.readInteger()));

        return elementReader.read();
    }

    @Override
    public void toXml(XmlWriter writer, MessageRecipient object) throws XmlException {
    }
}
