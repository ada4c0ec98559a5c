/*
 * Encodes a file request through MessageCodec and decodes it again. It checks that the section
 * list and end index come back equal, using sections that touch at 10 and then a gap up to 25.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.codec.acknowledge;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.framework.filestore.FileSection;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.codec.MessageCodec;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.messages.FileRequestMessage;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class SectionAcknowledgeCodecTest {

    /**
     * A file request whose sections touch, as one section per missing packet gives, reads back
     * with the same sections and end.
     */
    @Test
    void touchingSectionsSurviveEncodeAndDecode() {
        MessageCodec codec = new MessageCodec(null);
        Address peer = new Address() { };
        // The sections 0 to 10 and 10 to 20 share the boundary 10, which is the case under test,
        // and 25 to 30 leaves a gap, so a merged or shifted decode would also show.
        List<FileSection> sections = Arrays.asList(new FileSection(0, 10), new FileSection(10, 20), new FileSection(25, 30));
        // The request runs from 0 to 40 with byte 3 as its last argument; the file id is not
        // checked.
        FileRequestMessage sent = new FileRequestMessage(new FileID(new byte[20]), 0, 40, sections, peer, (byte) 3);

        ByteBuffer wire = codec.encode(sent);
        FileRequestMessage received = codec.decode(wire, peer);

        // List equality compares each section in order, so a lost, merged or reordered section
        // fails here.
        assertEquals(sections, received.getSections());
        // The end index comes back boxed, so the expected 40 is boxed to match.
        assertEquals(Integer.valueOf(40), received.getEndIndex());
    }
}
