package com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.tcp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Helper class used to encode and decode payloads to be sent over a TCP socket.
 * <p>
 * Instances of this class maintains a reference to data received from the last call to {@code decode}
 * which is placed before the byte array parameter received at by the next call to {@code decode}.
 */
public class TcpDatagramHandler {
    /**
     * Framing bytes: every one of them inside a payload is sent with an escape byte in front.
     */
    private static byte ESCAPE_CHARACTER = 0x0A, // 10
            BEGIN_CHARACTER = 0x0B, // 11
            END_CHARACTER = 0x0C; // 12

    /**
     * Tail of the previous decode input, prepended to the next input so a datagram split across
     * reads can be completed.
     */
    private byte[] fromLastDecode;

    public TcpDatagramHandler() {
        fromLastDecode = new byte[0];
    }

    /**
     * Encodes the given byte array.
     * <p>
     * Encoding the array is done by placing begin and end characters at the beginning and end of the array, and
     * placing an escape character before any escape character, begin character and end character which is present
     * in the given array.
     *
     * @param data data
     * @return encoded byte array
     */
    public static byte[] encode(byte[] data) {
        // Note: does not overwrite fromLastDecode
        ByteArrayOutputStream copyFromIndexToKept = new ByteArrayOutputStream();

        // Output length is data.length + 2 + the number of framing bytes in data, e.g. {0x01,0x0B}
        // becomes {0x0B,0x01,0x0A,0x0B,0x0C}.
        copyFromIndexToKept.write(BEGIN_CHARACTER);
        for (int i = 0; i < data.length; i++) {
            // If a character should be escaped
            if (data[i] == ESCAPE_CHARACTER) {
                copyFromIndexToKept.write(ESCAPE_CHARACTER);
            } else if (data[i] == BEGIN_CHARACTER) {
                copyFromIndexToKept.write(ESCAPE_CHARACTER);
            } else if (data[i] == END_CHARACTER) {
                copyFromIndexToKept.write(ESCAPE_CHARACTER);
            }

            copyFromIndexToKept.write(data[i]);
        }
        copyFromIndexToKept.write(END_CHARACTER);

        return copyFromIndexToKept.toByteArray();
    }

    /**
     * Decodes bytes received by the TCP socket, returning every decoded sequence of bytes from
     * datagrams received in the data.
     * <p>
     * Decoding removes the begin and end characters, and the escape character placed before any escape character,
     * begin character, or end character.
     * <p>
     * Datagrams which are split over two independent calls to {@code decode} is combined before
     * the combining array is decoded, returning a datagram in a single array.
     *
     * @param data             data
     * @param dataLengthInData data
     * @return byte array of decoded datagrams
     * @throws IOException Thrown if the intermediate output stream used to store parts of the current
     *                     decoding operation fails in any way.
     */
    public byte[][] decode(byte[] data, int dataLengthInData) throws IOException {
        // Calculate indexes of the datagrams
        data = prependBytesFromLastDecode(data, dataLengthInData);

        // Must be computed before fromLastDecode is replaced below, so it still counts the
        // prepended leftover and equals the combined length.
        int maxIndex = dataLengthInData + fromLastDecode.length; // The amount available in the current data buffer

        List<byte[]> datagramArray = new ArrayList<>();
        int datagramStartIndex = 0;
        int lastEndIndex = -1;
        boolean datagramMarkFound = false;

        for (int positionInData = 0; positionInData < maxIndex; positionInData++) {
            // Skipping the escaped byte stops escaped framing bytes from being read as markers.
            if (data[positionInData] == ESCAPE_CHARACTER) {
                // Skip the next character
                positionInData++;
            } else if (data[positionInData] == BEGIN_CHARACTER) {
                datagramMarkFound = true;
                datagramStartIndex = positionInData;
                // Keep the begin character when it is the first byte, so a split datagram is not dropped
                lastEndIndex = Math.max(positionInData - 1, 0);
            } else if (data[positionInData] == END_CHARACTER) {
                lastEndIndex = positionInData;
                // An end byte with no open begin only moves the keep point; the copy keeps both
                // markers for decodeSingleDatagram to strip.
                if(datagramMarkFound) {
                    datagramArray.add(Arrays.copyOfRange(data, datagramStartIndex, positionInData+1));
                    datagramMarkFound = false;
                }
            }
        }

        if(lastEndIndex != -1) {
            // E.g. combined input {0x0B,0x01,0x0C,0x0B,0x02} yields {0x0B,0x01,0x0C}, and the
            // begin at index 3 sets the keep point to 2, so {0x0C,0x0B,0x02} is kept; the lone
            // 0x0C is ignored next time.
            fromLastDecode = Arrays.copyOfRange(data, lastEndIndex, maxIndex);
        }

        byte[][] decodedDatagramArray = new byte[datagramArray.size()][];

        for (int i = 0; i < datagramArray.size(); i++) {
            decodedDatagramArray[i] = decodeSingleDatagram(datagramArray.get(i));
        }

        return decodedDatagramArray;
    }

    /**
     * Combines the given byte array with the array stored by the last call to {@code decode}.
     *
     * @param data             data
     * @param dataLengthInData data
     * @return byte array consisting first of the stored array, and the bytes from indexes 0 to dataLengthInData of
     * the given array
     */
    private byte[] prependBytesFromLastDecode(byte[] data, int dataLengthInData) throws IOException {
        if (fromLastDecode != null) {
            ByteArrayOutputStream copyFromDataFromIndexToDataLengthInData = new ByteArrayOutputStream();
            copyFromDataFromIndexToDataLengthInData.write(fromLastDecode);
            // Only the first dataLengthInData bytes of the buffer are used.
            copyFromDataFromIndexToDataLengthInData.write(data, 0, dataLengthInData);
            data = copyFromDataFromIndexToDataLengthInData.toByteArray();
        }
        return data;
    }

    /**
     * Decodes a single datagram.
     * <p>
     * Given a byte array containing a single datagram, the method returns the byte array without
     * begin and end characters, and where escaped escape, begin, and end characters are reduced
     * to a single instance.
     * <p>
     * The given byte array should start and end with a single instance of the begin and end characters,
     * respectively.
     *
     * @param datagram single datagram
     * @return decoded datagram
     */
    private byte[] decodeSingleDatagram(byte[] datagram) {
        ByteArrayOutputStream copyFromIndexToDataLength = new ByteArrayOutputStream();
        boolean escapePreviousCharacter = false;

        // Starts at 1 and stops one short of the end to drop the begin and end markers.
        for (int i = 1; i < datagram.length-1; i++) {
            if (datagram[i] == ESCAPE_CHARACTER) {

                // Two escape bytes in a row yield one escape byte in the output.
                if (escapePreviousCharacter) {
                    // Two escape characters in a row means that this should be appended
                    copyFromIndexToDataLength.write(ESCAPE_CHARACTER);
                    escapePreviousCharacter = false;
                } else {
                    // This is no escaped character, but the next is
                    escapePreviousCharacter = true;
                }
                continue;
            } else if ((datagram[i] == BEGIN_CHARACTER || datagram[i] == END_CHARACTER) && escapePreviousCharacter) {
                // The begin or end character is escaped
                escapePreviousCharacter = false;
            } else if (escapePreviousCharacter) {
                // The escaped character is not a new begin or end marker, and the character is probably meant to be sent
                // as an actual character, not an instruction
                copyFromIndexToDataLength.write(ESCAPE_CHARACTER);
                escapePreviousCharacter = false;
            }

            copyFromIndexToDataLength.write(datagram[i]);
        }

        return copyFromIndexToDataLength.toByteArray();
    }
}
