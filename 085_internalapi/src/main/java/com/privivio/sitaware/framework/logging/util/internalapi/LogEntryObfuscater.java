package com.privivio.sitaware.framework.logging.util.internalapi;

import com.google.common.primitives.Ints;
import com.privivio.sitaware.framework.utility.io.Base64;
import com.privivio.sitaware.framework.utility.util.UnicodeBOMInputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Random;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class responsible for obfuscating and deobfuscating log messages.
 */
public class LogEntryObfuscater {
    private static final Logger logger = LoggerFactory.getLogger(LogEntryObfuscater.class);
    private static final Charset MESSAGE_ENCODING_CHARSET = StandardCharsets.UTF_8;
    private static final Charset BASE_64_ENCODING_CHARSET = StandardCharsets.UTF_8;
    private static final int UTF_16_BOM_LENGTH = 2;
    private static final int ENTRY_READ_BUFFER_SIZE = 8192;
    /**
     * Source of the per-entry seed bytes.
     */
    private final Random random = new SecureRandom();
    private final Charset logFileCharset;
    /**
     * Byte width of the Base64 seed field in the log file charset, excluding any BOM the encoder
     * adds.
     */
    private final int lengthOfSeedInBase64OnDisk;
    /**
     * Width of the length field; sizing it from the int 0 is valid because every int becomes four
     * bytes and so Base64 text of the same length.
     */
    private final int lengthOfLengthInBase64OnDisk;
    /**
     * readBomLength is 2 for all three UTF-16 charsets, but writeBomLength is 2 only for plain
     * UTF-16, whose Java encoder prepends a BOM to every encoded string.
     */
    private final int readBomLength;
    private final int writeBomLength;
    private final boolean readCompensateUtf8ForBomLength;
    /**
     * Per-instance flag, so the BOM check runs only on the first call that gets past the initial
     * available() test.
     */
    private boolean bomRead = false;

    /**
     * Minimum constructor. This will initialise the log entry obfuscator for most cases.
     *
     * @param logFileCharset the charset used in the file containing log entries
     */
    public LogEntryObfuscater(Charset logFileCharset) {
        // Stored lengths are then used exactly as read.
        this(logFileCharset, false);
    }

    /**
     * Constructor which optionally compensates the stored entry lengths when reading.
     * When compensation is enabled, the entry length read from the stream is halved and both the original and the
     * reduced length must be a multiple of 4, as Base64 requires.
     *
     * @param logFileCharset the charset used in the file containing log entries
     * @param readCompensateUtf8ForBomLength whether the entry length read from the stream is halved before the entry is read
     */
    public LogEntryObfuscater(Charset logFileCharset, boolean readCompensateUtf8ForBomLength) {
        this.logFileCharset = logFileCharset;
        this.readBomLength = getBomLength(logFileCharset);

        // Only plain UTF_16 adds a BOM when encoding a String, so only then must that BOM be
        // subtracted from measured lengths.
        if(isCharsetPrependingBomOnWrite(logFileCharset)) {
            this.writeBomLength = readBomLength;
        } else {
            this.writeBomLength = 0;
        }

        // Field widths are measured by encoding sample values: one byte for the seed, four zero
        // bytes for the length.
        this.lengthOfSeedInBase64OnDisk = calculateLengthOnDisc(logFileCharset, this.writeBomLength, (byte) 0);
        this.lengthOfLengthInBase64OnDisk = calculateLengthOnDisc(logFileCharset, writeBomLength, Ints.toByteArray(0));
        this.readCompensateUtf8ForBomLength = readCompensateUtf8ForBomLength;
    }

    /**
     * Base64-encodes the bytes, re-encodes that text in the log charset and removes the BOM; for
     * example, four Base64 characters in UTF-16 give 2 BOM bytes plus 8, so 8 is returned, while
     * UTF-8 gives 4.
     */
    static int calculateLengthOnDisc(Charset logFileCharset, int bomLength, byte... bytes) {
        byte[] base64Bytes = Base64.encode(bytes);
        String base64 = new String(base64Bytes, BASE_64_ENCODING_CHARSET);
        byte[] discBytes = base64.getBytes(logFileCharset);
        return discBytes.length - bomLength;
    }

    /**
     * Every other charset, UTF-8 included, gets 0, so reading never inspects a BOM for it.
     */
    private static int getBomLength(Charset logFileCharset) {
        if (logFileCharset.equals(StandardCharsets.UTF_16) || logFileCharset.equals(StandardCharsets.UTF_16LE) || logFileCharset.equals(StandardCharsets.UTF_16BE)) {
            return UTF_16_BOM_LENGTH;
        } else {
            return 0;
        }
    }

    private boolean isCharsetPrependingBomOnWrite(Charset logFileCharset) {
        return logFileCharset.equals(StandardCharsets.UTF_16);
    }

    /**
     * Obfuscate a log message.
     *
     * @param logEntryToObfuscate the message to obfuscate in clear text
     * @return the obfuscated version of the log message
     */
    public String obfuscate(String logEntryToObfuscate) {
        byte seed = createSeed();
        // getBytes yields a fresh array, so the in-place scrambling below does not touch the
        // caller's string.
        byte[] messageBytes = logEntryToObfuscate.getBytes(MESSAGE_ENCODING_CHARSET);
        byte[] obfuscatedMessageBytes = obfuscateMessage(messageBytes, seed);
        byte[] base64ObfuscatedMessageBytes = Base64.encode(obfuscatedMessageBytes);
        String base64ObfuscatedMessage = new String(base64ObfuscatedMessageBytes, BASE_64_ENCODING_CHARSET);

        byte[] base64SeedBytes = Base64.encode(new byte[] {(seed)});
        String base64Seed = new String(base64SeedBytes, BASE_64_ENCODING_CHARSET);

        // Length counts log-file bytes, not characters, because the reader consumes exactly this
        // many raw bytes.
        int messageLengthOnDisc = base64ObfuscatedMessage.getBytes(logFileCharset).length - writeBomLength;
        byte[] messageLengthOnDiscBytes = Ints.toByteArray(messageLengthOnDisc);
        byte[] base64MessageLengthOnDiscBytes = Base64.encode(messageLengthOnDiscBytes);
        String base64MessageLengthOnDisc = new String(base64MessageLengthOnDiscBytes, BASE_64_ENCODING_CHARSET);

        // No separators are needed: seed and length have fixed widths and the length bounds the
        // body, and the reader expects exactly this order.
        return base64Seed + base64MessageLengthOnDisc + base64ObfuscatedMessage;
    }

    /**
     * Read an encoded log entry from the stream. The seed, the length and the entry are read in turn, so the length
     * of the stream does not need to be known before starting to read.
     *
     * @param inputStream the stream containing the log entry to read.
     * @return the read obfuscated entry contained in the next entry of the stream as a string. It returns null if no next entry can be parsed.
     */
    public String readNextObfuscatedEntry(InputStream inputStream) {
        byte obfuscationSeed;
        int entryDiskLength;

        try {
            // InputStream.available() is only an estimate; returning null here is treated as no
            // further entry.
            if(inputStream.available() < readBomLength) {
                return null;
            }

            InputStream inputStreamToRead = inputStream;

            if(!bomRead) {
                if(readBomLength > 0) {
                    // Wrapping allows bytes that turn out not to be a BOM to be pushed back, so
                    // the seed read still sees them.
                    inputStreamToRead = new PushbackInputStream(inputStream, readBomLength);
                    byte[] readBom = readBom(inputStreamToRead);
                    byte[] expectedBom = getBomForCharset(logFileCharset);

                    if(!Arrays.equals(readBom, expectedBom)) {
                        ((PushbackInputStream)inputStreamToRead).unread(readBom);
                    }
                }

                // Set even when no BOM matched, so a file without a BOM is checked only once.
                bomRead = true;
            }

            // Only the two fixed-width fields are checked here; a truncated body throws
            // IllegalStateException from the read helpers, which the catch below does not handle.
            if(inputStreamToRead.available() < (lengthOfSeedInBase64OnDisk + lengthOfLengthInBase64OnDisk)) {
                return null;
            }

            obfuscationSeed = readSeed(inputStreamToRead);
            entryDiskLength = readLength(inputStreamToRead);

            byte[] obfuscatedEntryBa = readObfuscatedEntry(inputStreamToRead, entryDiskLength);
            return deObfuscate(obfuscatedEntryBa, obfuscationSeed);
        } catch (IOException e) {
            logger.error("Failed to read obfuscated log line.", e);
            return null;
        }
    }

    private byte[] getBomForCharset(Charset logFileCharset) {
        if(logFileCharset.equals(StandardCharsets.UTF_8)) {
            return UnicodeBOMInputStream.BOM.UTF_8.getBytes();
        } else if(logFileCharset.equals(StandardCharsets.UTF_16) || logFileCharset.equals(StandardCharsets.UTF_16BE)) {
            return UnicodeBOMInputStream.BOM.UTF_16_BE.getBytes();
        } else if(logFileCharset.equals(StandardCharsets.UTF_16LE)) {
            return UnicodeBOMInputStream.BOM.UTF_16_LE.getBytes();
        } else {
            throw new IllegalArgumentException(String.format("BOM type is unknown for charset '%s'", logFileCharset.name()));
        }
    }

    /**
     * On IOException the failure is only logged and the possibly partly filled array is returned.
     */
    private byte[] readBom(InputStream inputStream) {
        byte[] bomBytes = new byte[readBomLength];

        if(readBomLength == 0) {
            return bomBytes;
        }

        try {
            readBytes(inputStream, bomBytes);
        } catch(IOException e) {
            logger.error("Failed to read past BOM bytes.", e);
        }

        return bomBytes;
    }

    private String deObfuscate(byte[] obfuscatedLogEntry, byte obfuscationSeed) {
        for (int i = 0; i < obfuscatedLogEntry.length; i++) {
            byte resultOfShift = (byte) (obfuscatedLogEntry[i] ^ obfuscationSeed);
            obfuscatedLogEntry[i] = shift2BitsLeft(resultOfShift);

        }

        return new String(obfuscatedLogEntry, MESSAGE_ENCODING_CHARSET);
    }

    /**
     * Takes the least significant byte of a random int, since Ints.toByteArray is big-endian. A
     * zero seed would make the XOR a no-op, so it becomes 0xFF.
     */
    private byte createSeed() {
        int rand = random.nextInt();
        byte[] bytes = Ints.toByteArray(rand);
        byte byteToXOR = bytes[3];

        if (byteToXOR == 0) {
            byteToXOR = (byte) 0xFF;
        }

        return byteToXOR;
    }

    /**
     * Rotates each byte right by two, then XORs with the seed, writing the results back into
     * source.
     */
    private byte[] obfuscateMessage(byte[] source, byte seed) {
        for (int i = 0; i < source.length; i++) {
            byte resultOfShift = shift2BitsRight(source[i]);
            source[i] = (byte) (resultOfShift ^ seed);
        }

        return source;
    }

    /**
     * Rotates left by two within one byte; the & 3 mask is needed because a negative byte
     * sign-extends under >>, for example (byte)0xC1 >> 6 is -1.
     */
    private static byte shift2BitsLeft(byte b) {
        byte wrappedBits = (byte) (b >> 6);
        byte wrappedBitsWithAllZeroes = (byte) (wrappedBits & 3);

        byte shifted = (byte) (b << 2);
        byte shiftedWithAllZeroes = (byte) (shifted & 0xFC);

        return (byte) (wrappedBitsWithAllZeroes | shiftedWithAllZeroes);
    }

    /**
     * Rotates right by two; without the 0x3F mask, (byte)0x80 >> 2 would keep sign-extended ones
     * and give 0xE0 instead of 0x20.
     */
    private static byte shift2BitsRight(byte b) {
        byte wrappedBits = (byte) (b << 6);
        byte wrappedBitsWithAllZeroes = (byte) (wrappedBits & 0xC0);

        byte shifted = (byte) (b >> 2);
        byte shiftedWithAllZeroes = (byte) (shifted & 0x3F);

        return (byte) (wrappedBitsWithAllZeroes | shiftedWithAllZeroes);
    }

    /**
     * Decodes the field text from the log charset back to Base64 characters. A result other than
     * one byte, as from a misaligned stream, throws IllegalStateException.
     */
    private Byte readSeed(InputStream reader) throws IOException {
        byte[] seedBase64Bytes = new byte[lengthOfSeedInBase64OnDisk];
        readBytes(reader, seedBase64Bytes);
        String seedBase64 = new String(seedBase64Bytes, logFileCharset);
        byte[] seed = Base64.decode(seedBase64.getBytes(BASE_64_ENCODING_CHARSET));

        if(seed.length != 1) {
            throw new IllegalStateException("The Base64 decoded seed resulted in more than 1 byte. '" + Arrays.toString(seed) + "'");
        }

        return seed[0];
    }

    private int readLength(InputStream inputStream) throws IOException {
        byte[] lengthBase64Bytes = new byte[lengthOfLengthInBase64OnDisk];
        readBytes(inputStream, lengthBase64Bytes);
        String lengthBase64String = new String(lengthBase64Bytes, logFileCharset);
        byte[] lengthBa = Base64.decode(lengthBase64String.getBytes(BASE_64_ENCODING_CHARSET));
        // Ints.fromByteArray reads the first four bytes as a big-endian int.
        int length = Ints.fromByteArray(lengthBa);

        // With compensation, for example, a stored 16 passes, is halved to 8 and passes again,
        // while a stored 20 halves to 10 and is rejected.
        if(readCompensateUtf8ForBomLength) {
            if (!(length % 4 == 0)) {
                throw new IllegalArgumentException("Length does not match a sequence of 4 byte words as base64 requires.");
            }

            length = length / UTF_16_BOM_LENGTH;

            if (!(length % 4 == 0)) {
                throw new IllegalArgumentException("Reduced length does not match a sequence of 4 byte words as base64 requires.");
            }
        }

        return length;
    }

    private byte[] readObfuscatedEntry(InputStream inputStream, int entryDiskLength) throws IOException {
        if (entryDiskLength < 0) {
            throw new IllegalArgumentException("Length of entry must not be negative.");
        }

        // Capping the initial size at 8192 avoids a large allocation for a corrupt length; a zero
        // length skips the loop and decodes an empty array.
        ByteArrayOutputStream entryStream = new ByteArrayOutputStream(Math.min(entryDiskLength, ENTRY_READ_BUFFER_SIZE));
        byte[] buffer = new byte[Math.min(entryDiskLength, ENTRY_READ_BUFFER_SIZE)];
        int remaining = entryDiskLength;

        // read may return fewer bytes than asked, so the loop runs until the full length has
        // arrived.
        while (remaining > 0) {
            int read = inputStream.read(buffer, 0, Math.min(buffer.length, remaining));
            if (read == -1) {
                throw new IllegalStateException("End of stream was reached before we could read entry.");
            }
            entryStream.write(buffer, 0, read);
            remaining -= read;
        }

        byte[] entryBase64Bytes = entryStream.toByteArray();

        String entryBase64 = new String(entryBase64Bytes, logFileCharset);
        return Base64.decode(entryBase64.getBytes(BASE_64_ENCODING_CHARSET));
    }

    /**
     * Fills the whole array or throws IllegalStateException at end of stream; the seed, length and
     * BOM readers all use it.
     */
    private void readBytes(InputStream reader, byte[] bytesToRead) throws IOException {
        int sumBytesRead = 0;

        while(sumBytesRead < bytesToRead.length) {
            int read = reader.read(bytesToRead, sumBytesRead, bytesToRead.length - sumBytesRead);
            if (read == -1) {
                throw new IllegalStateException("End of stream was reached before we could read seed.");
            } else {
                sumBytesRead += read;
            }
        }
    }
}
