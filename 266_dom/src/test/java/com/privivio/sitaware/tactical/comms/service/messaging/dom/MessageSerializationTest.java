/*
 * Tests reading a message from XML and cloning it. A message read through the entity guard from
 * the message.xml resource must pass MessageValidator and clone into an equal but separate object.
 * A message without a sender must fail validation and have errors collected. A document that
 * declares an entity must be refused with a JAXBException.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.dom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.utility.internalapi.XMLEntityInjectionGuardUtil;
import com.privivio.sitaware.framework.utility.io.jaxb.JaxbUtilities;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.util.MessageUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;

import org.junit.jupiter.api.Test;

class MessageSerializationTest {

    @SuppressWarnings("unchecked")
    private static Message read(InputStream xml) throws JAXBException {
        // The unmarshaller reads from the guard's source rather than from the stream directly; the
        // cast is unchecked because unmarshal returns Object.
        return ((JAXBElement<Message>) JaxbUtilities.getJaxbContext(new Class[]{Message.class}).createUnmarshaller()
                .unmarshal(XMLEntityInjectionGuardUtil.getInstance().getSource(xml))).getValue();
    }

    @Test
    void aMessageReadFromXmlIsValidAndClonesUnchanged() throws Exception {
        Message message;
        try (InputStream xml = getClass().getResourceAsStream("message.xml")) {
            message = read(xml);
        }
        List<Exception> errors = new ArrayList<>();

        // errors::toString builds the failure message only when the assertion fails, showing what
        // the validator collected.
        assertTrue(new MessageValidator().validate(message, errors), errors::toString);
        Message clone = MessageUtil.cloneMessage(message);
        assertNotSame(message, clone);
        assertTrue(MessageUtil.messagesEqual(message, clone));
        // These values come from message.xml, so they check that the clone kept the receivers,
        // priority, classification extension and custom attributes.
        assertEquals("Chat", clone.getReceivers().getReceiver().get(0).getName());
        assertEquals(PriorityType.IMMEDIATE, clone.getPriority());
        assertEquals(Integer.valueOf(2), clone.getExtension().getExtension().getClassification());
        assertEquals("1", MessageUtil.getAttribute(clone, "OriginatingMessageKey").getValue());
    }

    @Test
    void aMessageWithoutSenderFailsValidation() {
        Message message = MessageUtil.createValidMessage();
        message.setSender(null);
        List<Exception> errors = new ArrayList<>();

        assertFalse(new MessageValidator().validate(message, errors));
        assertFalse(errors.isEmpty());
    }

    @Test
    void aDocumentDeclaringEntitiesIsRefused() {
        // The document declares an external entity and uses it in the sender element; reading it
        // must throw a JAXBException.
        String xml = "<?xml version=\"1.0\"?><!DOCTYPE m [<!ENTITY x SYSTEM \"file:///etc/passwd\">]>"
                + "<m:Message xmlns:m=\"http://schemas.privivio.com/2011/products/messaging-definition-v2\">"
                + "<m:Sender>&x;</m:Sender></m:Message>";

        assertThrows(JAXBException.class, () -> read(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))));
    }
}
