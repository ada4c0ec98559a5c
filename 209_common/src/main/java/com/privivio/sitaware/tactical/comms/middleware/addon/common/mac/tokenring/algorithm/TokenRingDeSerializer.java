package com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm;

import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.TokenRingEnumFieldCodeValue;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.TokenRingFieldFlag;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handles decoding of binary data in little endian fashion. From left to right, the actual content of the bits stays
 * the same, but the order of the bytes get inverted. So if we have read a PDU as the bit stream
 *
 * "00110101 11110000"
 *
 * the first byte of the payload ("00110101") becomes the last byte of the PDU, and so forth.
 *
 * The PDU is stored in a BitArray, avoiding lots of byte re-ordering and shifting.
 *
 */
public class TokenRingDeSerializer{
        /**
         * Every read moves readIndex down from the end of serializedBits toward index 0.
         */
        private static final Logger logger = LoggerFactory.getLogger(TokenRingDeSerializer.class);

        private final BitArray serializedBits;
        private int readIndex;

        /**
         * Construct a new TokenRingDeSerializer.
         *
         * @param bytes the byte[] to deserialize.
         */
        public TokenRingDeSerializer(byte[] bytes) {
            // Each byte is prepended, which mirrors the byte reversal in
            // TokenRingSerializer.serialize, so the first byte received ends up at the end of the
            // array, where reading starts.
            BitArray serializedBits = new BitArray();
            for (byte b : bytes) {
                serializedBits.prepend(b);
            }
            this.serializedBits = serializedBits;

            // Nothing has been read yet. Reads count down from here.
            this.readIndex = serializedBits.size();
        }

        /**
         * Scans the constants in declaration order, so with duplicate code values the first one
         * wins. equals needs the boxed types to match, so an Integer code never matches a Long
         * code. No match throws IllegalArgumentException.
         */
        private static <T extends TokenRingEnumFieldCodeValue<U>, U> T codeValueToVmfEnum(Class<T> clazz, U codeValue) {

            for (T enumValue : clazz.getEnumConstants()) {
                if (enumValue.getCodeValue().equals(codeValue)) {
                    return enumValue;
                }
            }
            throw new IllegalArgumentException(
                    "No enum value with corresponding code value '" + String.valueOf(codeValue) + "'.");
        }

        /**
         * Consumes the numberOfBitsToRead bits just below readIndex. Fields therefore come out in
         * the same order the serializer prepended them.
         */
        private BitArray readBits(int numberOfBitsToRead) {
            readIndex -= numberOfBitsToRead;
            return serializedBits.getRange(readIndex, numberOfBitsToRead);
        }

        /**
         * Utility method for unit tests, returning the wrapped BitArray.
         *
         * @return the wrapped BitArray.
         */
        BitArray getSerializedBits() {
            return serializedBits;
        }

        /**
         * Get the total number of bytes that has been read from this TokenRingDeSerializer
         * since it was constructed.
         *
         * @return the total number of bytes read.
         */
        public int getNumberOfBytesRead() {
            // A partly read byte counts as a whole byte. For example, 13 bits read gives ceil(13 /
            // 8.0) = 2.
            return (int) Math.ceil((serializedBits.size() - this.readIndex) / 8.0);
        }

        /**
         * Read a literal of maximum {@code maxLength} characters, or terminate if literal is shorter than the
         * specified max length. The field starts with a field flag; if it is absent, {@code null} is returned.
         *
         * A literal is written in 7-bit format, and if the literal is shorter than the specified
         * max length, the field is terminated by the 7-bit 127 value.
         *
         * @param maxLength The max length of literal to read.
         * @return the literal as a String.
         */
        public String readLiteral(int maxLength) {
            // The one-bit flag is always consumed first. When it is absent, no literal bits
            // follow.
            if (fieldIsPresent()) {
                String value = readStringToMaxLengthOrTerminate(maxLength);
                logger.debug("Reading literal value '" + value + "' from max length of '"
                        + maxLength + "'.");
                return value;
            } else {
                return null;
            }
        }

        /**
         * Read a literal of maximum {@code maxLength} characters. This is a mandatory field, and can therefore
         * not be absent, not starting with a flag.
         *
         * A literal is written in 7-bit format, and if the literal is shorter than the specified
         * max length, the field is terminated by the 7-bit 127 value.
         *
         * @param maxLength The max length of literal to read.
         * @return the literal as a String.
         */
        public String readMandatoryLiteral(int maxLength) {
            String value = readStringToMaxLengthOrTerminate(maxLength);
            logger.debug("Reading literal value '" + value + "' from max length of '"
                    + maxLength + "'.");
            return value;
        }

        /**
         * Read an enum code value with the specified number of bits, including the field flag.
         *
         * @param fieldLength the number of bits we need for the field.
         * @return the enum.
         */
        public <T extends TokenRingEnumFieldCodeValue<Integer>> T readFieldCodeValue(Class<T> clazz ,
                                                                                     int fieldLength) {
            // The flag bit is read before the code bits, so fieldLength does not include the flag.
            if (fieldIsPresent()) {
                return internalReadFieldCode(clazz, fieldLength);
            }
            return null;
        }

        /**
         * Read an enum code value with the specified number of bits, not reading the field flag (mandatory).
         *
         * @param fieldCodeClass the field code class.
         * @param numberOfBits number of bits to read
         * @return the coded enum value.
         */
        public <T extends TokenRingEnumFieldCodeValue<Integer>> T readMandatoryFieldCodeValue(
                Class<T> fieldCodeClass , int numberOfBits) {
            return internalReadFieldCode(fieldCodeClass, numberOfBits);
        }


        /**
         * Read an integer with the specified number of bits, including the field flag.
         *
         * @param numberOfBits The number of bits to read for the integer number.
         * @return the integer value of the bits read.
         */
        public Integer readInteger(int numberOfBits) {
            if (fieldIsPresent()) {
                return internalReadInteger(numberOfBits);
            }
            return null;
        }

        /**
         * Read an integer with the specified number of bits, not reading the field flag (mandatory).
         *
         * @param numberOfBits The number of bits to read for the integer number.
         * @return the integer number of the bits read.
         */
        public int readMandatoryInteger(int numberOfBits) {
            return internalReadInteger(numberOfBits);
        }


        private Integer internalReadInteger(int numberOfBits) {
            int value = readBits(numberOfBits).toInt(false);
            logger.debug("Reading integer value '" + value + "' from '"
                    + numberOfBits + "' number of bits.");
            return value;
        }

        /**
         * Read an group of fields from the binary input.
         *
         * @return boolean indicating whether or not there was a group present.
         */
        public boolean readGroupPresent() {
            return fieldIsPresent();
        }

        /**
         * Read whether or not there are more iterations to be read. Don't read the next iteration yet.
         *
         * @return boolean indicating whether or not there were another iteration present.
         */
        public boolean readNextIterationPresent() {
            return fieldIsPresent();
        }

        /**
         * Skip a future Group. This skips past a field in the binary input. Use when the future group is not yet defined.
         *
         * @param  groupSize the size of the group to skip
         */
        public void skipFutureGroup(int groupSize) {
            // Consumes groupSize bits without decoding them, and reads no field flag of its own.
            readBits(groupSize);
        }

        //******** PRIVATE DECODING METHODS **************************************************************************************************************************//

        private boolean fieldIsPresent() {
            // A flag bit whose code matches no TokenRingFieldFlag constant throws
            // IllegalArgumentException from codeValueToVmfEnum.
            return readFieldFlag().equals(TokenRingFieldFlag.Present);
        }

        private <T extends TokenRingEnumFieldCodeValue<Integer>> T internalReadFieldCode(
                Class<T> clazz, int fieldLength) {
            // The raw bits must map to a constant of clazz, otherwise IllegalArgumentException is
            // thrown.
            int codeValue = readBits(fieldLength).toInt(false);
            T value = codeValueToVmfEnum(clazz, codeValue);
            logger.debug("Reading '" + clazz.getSimpleName() + "' as '" + value + "'.");
            return value;
        }

        private TokenRingFieldFlag readFieldFlag() {
            int codeValue = readBits(1).toByte(false); // Read the single field flag bit as a byte.
            TokenRingFieldFlag fieldFlag = codeValueToVmfEnum(TokenRingFieldFlag.class, codeValue);
            logger.debug("Reading field flag '" + codeValue + "' as '" + fieldFlag + "'.");
            return fieldFlag;
        }

        /**
         * Reads at most maxLength 7-bit characters. The 127 terminator is consumed but not added
         * to the result. For example, "AB" with maxLength 5 consumes 21 bits (A, B, 127), while
         * "ABCDE" with maxLength 5 consumes 35 bits and has no terminator. A maxLength of 0 reads
         * nothing and returns "".
         */
        private String readStringToMaxLengthOrTerminate(int maxLength) {
            StringBuilder literal = new StringBuilder();
            int numOfBytesRead = 0;
            boolean endOfLiteral = false;
            // The post-increment tests the count before it is raised, so the body runs at most
            // maxLength times.
            while ((numOfBytesRead++) < maxLength && !endOfLiteral) {
                String nextByte = BitArray.decode7bitAscii(readBits(7));
                endOfLiteral = nextByte.charAt(0) == 127;
                if (!endOfLiteral) {
                    literal.append(nextByte);
                }
            }
            return literal.toString();
        }
}
