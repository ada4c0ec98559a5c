/*
 * Tests the change set types. A MessageChangeSetV2 must survive a JAXB round trip with its token,
 * more-data flag, messages and unauthorised rooms intact. The older change set constructors must
 * reject null lists and negative tokens. Wrapping a MessageChangeSet in an
 * ExtendedMessageChangeSet must keep its token and messages.
 */
package com.privivio.sitaware.tactical.comms.service.messaging;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoom;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.util.MessageUtil;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;
import javax.xml.transform.stream.StreamSource;

import org.junit.jupiter.api.Test;

class MessageChangeSetTest {

    @Test
    void messageChangesReachTheClientThroughTheWebServiceBinding() throws Exception {
        Message message = MessageUtil.createValidMessage();
        ChatRoom locked = new ChatRoom();
        locked.setName("Ops");
        MessageChangeSetV2 sent = new MessageChangeSetV2(Collections.singletonList(locked),
                Collections.singletonList(message), "token-17", true);
        JAXBContext context = JAXBContext.newInstance(MessageChangeSetV2.class);
        StringWriter xml = new StringWriter();
        // The change set is wrapped in a JAXBElement named changes, so the marshaller has a root
        // element to write.
        context.createMarshaller().marshal(new JAXBElement<>(new QName("changes"), MessageChangeSetV2.class, sent), xml);

        // Unmarshalling with the declared type binds the root to MessageChangeSetV2 whatever its
        // element name is.
        MessageChangeSetV2 received = context.createUnmarshaller()
                .unmarshal(new StreamSource(new StringReader(xml.toString())), MessageChangeSetV2.class).getValue();

        assertEquals("token-17", received.getMessagingToken());
        assertTrue(received.hasMoreData());
        // Compared with MessageUtil.messagesEqual because the received message is a different
        // object from the one sent.
        assertTrue(MessageUtil.messagesEqual(message, received.getMessages().get(0)));
        assertEquals("Ops", received.getUnauthorisedChatRooms().get(0).getName());
    }

    @Test
    void aChangeSetNeedsMessagesAndATokenThatIsNotNegative() {
        // Null messages give a NullPointerException and a token of -1 gives an
        // IllegalArgumentException; an ExtendedMessageChangeSet also needs its unauthorised room
        // list.
        assertThrows(NullPointerException.class, () -> new MessageChangeSet(1, null));
        assertThrows(IllegalArgumentException.class, () -> new MessageChangeSet(-1, new ArrayList<>()));
        assertThrows(NullPointerException.class, () -> new ExtendedMessageChangeSet(1, new ArrayList<>(), null));
    }

    @Test
    void anOldChangeSetWrapsWithItsTokenAndMessagesAndNoUnauthorisedRooms() {
        MessageChangeSet old = new MessageChangeSet(5, Collections.singletonList(MessageUtil.createValidMessage()));

        ExtendedMessageChangeSet wrapped = new ExtendedMessageChangeSet(old);

        assertEquals(5, wrapped.getToken());
        assertEquals(old.getMessages(), wrapped.getMessages());
        // The wrapped set reports an empty list of unauthorised rooms, not null.
        assertTrue(wrapped.getUnauthorisedChatRooms().isEmpty());
    }
}
