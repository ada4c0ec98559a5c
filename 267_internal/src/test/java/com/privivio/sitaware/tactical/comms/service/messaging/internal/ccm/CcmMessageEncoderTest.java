/*
 * Builds a CCM message encoder on a default object encoder with the optimized message DCS object
 * descriptor, encodes one message DCS object with one attached file under network service id 7,
 * decodes the result and checks the file's header fields. The file name holds a surrogate pair to
 * cover a code point above U+FFFF.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.ccm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceIdFactory;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.DefaultObjectEncoder;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Receiver;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Receivers;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.MessageDcsObject;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.serialization.MessageDcsObjectDescriptorOptimized;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

/**
 * The CCM transfer's encoding, built as the messaging activator builds it: an attachment file's header comes back as it
 * was sent, also where its name holds a character outside the basic multilingual plane.
 */
class CcmMessageEncoderTest {

    @Test
    void aFileNameOutsideTheBasicPlaneComesBackAsSent() {
        CcmMessageEncoder encoder = new CcmMessageEncoder(new DefaultObjectEncoder<>(new MessageDcsObjectDescriptorOptimized(), true, false), 0, 0);
        Message message = new Message();
        message.setSender("ALPHA");
        message.setMessageText("Map attached");
        Receiver receiver = new Receiver();
        receiver.setName("BRAVO");
        message.setReceivers(new Receivers());
        message.getReceivers().getReceiver().add(receiver);
        // The two escaped chars form one surrogate pair, a single code point outside the basic
        // plane, which an encoding handling chars one by one could split.
        CcmFileData file = new CcmFileBuilder("map \uD83D\uDDFA.png", new byte[]{1, 2, 3}).withExpirationDate(1000L)
                .withContentType("image/png").withAttachmentReference("stc://files/map").build();

        // The decoded map holds one entry here, so taking the first value and its first file gives
        // back the file that was sent.
        CcmFileData received = encoder.decode(encoder.encode(NetworkServiceIdFactory.create(7), List.of(new MessageDcsObject(UUID.randomUUID(), 1L, message, 0)), List.of(file)))
                .values().iterator().next().getFiles().get(0);

        // Comparing the whole name checks both halves of the surrogate pair and their order.
        assertEquals("map \uD83D\uDDFA.png", received.getFileName());
        assertEquals("image/png", received.getContentType());
        assertEquals("stc://files/map", received.getAttachmentReference());
    }
}
