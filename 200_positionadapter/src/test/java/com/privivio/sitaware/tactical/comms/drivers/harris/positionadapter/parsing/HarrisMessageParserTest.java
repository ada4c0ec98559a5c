package com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.parsing;

import static com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.bundle.HarrisPositionBundleActivatorTest.concat;
import static com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.bundle.HarrisPositionBundleActivatorTest.saMessage;
import static com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.bundle.HarrisPositionBundleActivatorTest.tuple;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.privivio.sitaware.bm.admin.stc.sensor.harris.sa.config.settings.HarrisComPositionConfig;
import com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.a.b.b.a.MessageFormatType;
import com.privivio.sitaware.tactical.comms.drivers.position.lib.model.Message;
import com.privivio.sitaware.tactical.comms.drivers.position.lib.model.PositionMessage;
import com.privivio.sitaware.tactical.comms.drivers.position.lib.model.PositionType;

import java.nio.ByteBuffer;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class HarrisMessageParserTest {

    private static final String RMC = "$GPRMC,123519,A,5540.800,N,01234.200,E,000.0,090.0,151226,,";

    private final HarrisMessageParser parser = new HarrisMessageParser(MessageFormatType.FalconII,
            new HarrisComPositionConfig("/dev/ttyS0", null, null, null, null));

    /** A tuple of a type the parser does not know, 150 bytes long, is passed over and the position still read. */
    @Test
    void aLongUnknownTupleDoesNotHideThePosition() {
        byte[] message = saMessage("BRAVO", RMC);
        byte[] withLongTuple = concat(message, tuple(0x20, new byte[150]));
        ByteBuffer.wrap(withLongTuple).putShort((short) withLongTuple.length);

        PositionMessage position = parser.parseMessage(new Message("/dev/ttyS0", withLongTuple));

        assertEquals(PositionType.REMOTE, position.getPositionType());
        assertEquals("BRAVO", position.getDeviceName());
        assertEquals(55.68, position.getPosition().getLatitude(), 1e-6);
    }

    /** A message shorter than its total length, or a tuple shorter than its own header, is refused; so is a station name that is no name. */
    @Test
    void messagesThatAreCutShortOrMisnamedAreRefused() {
        byte[] message = saMessage("BRAVO", RMC);

        assertThrows(IllegalArgumentException.class, () -> parser.parseMessage(new Message("/dev/ttyS0", Arrays.copyOf(message, 20))));
        assertThrows(IllegalArgumentException.class, () -> parser.parseMessage(new Message("/dev/ttyS0", new byte[] {0, 4, 0, 1})));
        assertNull(parser.parseMessage(new Message("/dev/ttyS0", saMessage("BR#VO", RMC))));
    }
}
