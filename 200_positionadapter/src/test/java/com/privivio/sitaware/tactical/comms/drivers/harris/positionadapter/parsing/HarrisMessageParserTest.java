package com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.parsing;

import static devices.HarrisRadio.concat;
import static devices.HarrisRadio.saMessage;
import static devices.HarrisRadio.tuple;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.privivio.sitaware.bm.admin.stc.sensor.harris.sa.config.settings.HarrisComPositionConfig;
import com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.a.b.b.a.MessageFormatType;
import com.privivio.sitaware.tactical.comms.drivers.position.lib.model.Message;
import com.privivio.sitaware.tactical.comms.drivers.position.lib.model.PositionMessage;
import com.privivio.sitaware.tactical.comms.drivers.position.lib.model.PositionType;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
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

    /**
     * The MGRS tuple of a Falcon II message (a header of combat id, radio type, accuracy, age, altitude, track and
     * speed, then the reference) gives the position, north or south of the equator, its accuracy and altitude
     * (in feet), and, without a station name, the combat id as the name.
     */
    @Test
    void theMgrsTupleGivesThePositionAndNamesTheCombatId() {
        PositionMessage copenhagen = parser.parseMessage(new Message("/dev/ttyS0", mgrsMessage("33UUB4721373141")));
        PositionMessage sydney = parser.parseMessage(new Message("/dev/ttyS0", mgrsMessage("56HLH3441651925")));

        assertEquals("1234", copenhagen.getDeviceName());
        assertEquals(55.68, copenhagen.getPosition().getLatitude(), 1e-4);
        assertEquals(12.57, copenhagen.getPosition().getLongitude(), 1e-4);
        assertEquals(24.0f, copenhagen.getPosition().getPrecision());
        assertEquals(98, copenhagen.getPosition().getAltitude());
        assertEquals(-33.86, sydney.getPosition().getLatitude(), 1e-4);
        assertEquals(151.21, sydney.getPosition().getLongitude(), 1e-4);
    }

    /** An SA message of one MGRS tuple: combat id 1234, accuracy under 25 m, 5 s old, 30 m high. */
    private static byte[] mgrsMessage(String mgrs) {
        long header = (((((1234L << 3 | 1) << 4 | 0) << 9 | 5) << 16 | 30) << 9 | 90) << 7 | 10;
        byte[] tuple = tuple(0x11, ByteBuffer.allocate(8 + mgrs.length()).putLong(header).put(mgrs.getBytes(StandardCharsets.US_ASCII)).array());
        return ByteBuffer.allocate(tuple.length + 2).putShort((short) (tuple.length + 2)).put(tuple).array();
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
