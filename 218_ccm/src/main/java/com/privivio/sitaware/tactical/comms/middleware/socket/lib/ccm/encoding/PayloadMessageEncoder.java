package com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.encoding;

import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.framework.utility.io.BitIterator;
import com.privivio.sitaware.framework.utility.io.DataManipulation;

import java.nio.charset.Charset;

/**
 * Class for encoding or decoding the Chat Messages into or out of the messages.
 */
public class PayloadMessageEncoder {
    static final DataManipulation DATA_MANIPULATION = new DataManipulation(1.0, 1000);

    /**
     * This field has just enough bits to hold 1000, the largest message byte count encodeChat
     * accepts.
     */
    public static final int LENGTH_BITS = BitArray.getMinBitsRequiredToRepresentNumber(1000L, false);
    /**
     * The callsign byte count is written into a field sized for values up to 25.
     */
    public static final int CALLSIGN_LENGTH_BITS = BitArray.getMinBitsRequiredToRepresentNumber(25L, false);
    public static final int TIME_BITS = DATA_MANIPULATION.bitsRequiredForTime;

    private static final Charset CHARSET = Charset.forName("UTF-8");

    /**
     * Method for encoding a Chat message into a byte array.
     * @param message The Chat Message to encode.
     * @param time The time stamp to encode.
     * @param callSign The callsign of the sender.
     * @return A new byte array holding the bits of the Chat Message.
     */
    public static byte[] encodeChat(String message, long time, String callSign) {
        // The 1000 limit is on UTF-8 bytes, not characters. For example, 500 two-byte characters
        // are 1000 bytes and pass, while 501 fail.
        byte[] messageBytes = message.getBytes(CHARSET);

        if (messageBytes.length > 1000) {
            throw new IllegalArgumentException("Too long message");
        }

        BitArray bitArray = new BitArray();
        // The layout is message length, message bytes, callsign length, callsign bytes, then time.
        // decodeChat reads the same order, so any change must be made in both.
        bitArray.append(messageBytes.length, false, LENGTH_BITS);
        bitArray.append(messageBytes);

        byte[] callSignBytes = callSign.getBytes(CHARSET);
        bitArray.append(callSignBytes.length, false, CALLSIGN_LENGTH_BITS);
        bitArray.append(callSignBytes);

        long timeInt = DATA_MANIPULATION.getTimeFragmentsFromTime(time);
        bitArray.append(timeInt, false, TIME_BITS);

        return bitArray.toByteArray();
    }

    /**
     * Method for decoding a rawData into a Chat Message.
     * @param rawData The byte array that was transmitted.
     * @return The data extracted from the rawData.
     */
    public static ChatDecodeResult decodeChat(byte[] rawData) {
        BitIterator iterator = BitArray.create(rawData).iterator();

        // Only the fixed-width fields are checked here, which is the minimum for an empty message
        // and callsign. Each variable part is checked once its length is known.
        if (!iterator.hasNext(LENGTH_BITS + CALLSIGN_LENGTH_BITS + TIME_BITS)) {
            throw new IllegalArgumentException("Insufficient bits to read Chat Message.");
        }

        int messageLength = iterator.next(LENGTH_BITS).toInt(false);
        // The length comes from the wire and is checked against the remaining bits before the
        // bytes are read.
        if (!iterator.hasNext(messageLength * 8)) {
            throw new IllegalArgumentException("Insufficient bits to read Chat Message.");
        }
        byte[] messageBytes = iterator.next(messageLength * 8).toByteArray();
        // Malformed UTF-8 does not fail here; the String constructor replaces it.
        String message = new String(messageBytes, CHARSET);

        int stringLength = iterator.next(CALLSIGN_LENGTH_BITS).toInt(false);
        if (!iterator.hasNext(stringLength * 8)) {
            throw new IllegalArgumentException("Insufficient bits to read callSign of Chat Message.");
        }

        byte[] stringBytes = iterator.next(stringLength * 8).toByteArray();
        String callSign = new String(stringBytes, CHARSET);

        long timeFragments = iterator.next(TIME_BITS).toLong(false);
        long time = DATA_MANIPULATION.getTimeFromTimeFragments(timeFragments);

        return new ChatDecodeResult(time, message, callSign);
    }

    /**
     * Immutable holder with a private constructor, so only decodeChat creates it.
     */
    public static class ChatDecodeResult {
        private final long timeStamp;
        private final String message;
        private final String callSign;

        private ChatDecodeResult(long timeStamp, String message, String callSign) {
            this.timeStamp = timeStamp;
            this.message = message;
            this.callSign = callSign;
        }

        public long getTimeStamp() {
            return timeStamp;
        }

        public String getMessage() {
            return message;
        }

        public String getCallSign() {
            return callSign;
        }
    }
}
