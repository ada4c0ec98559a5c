package com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm;

import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.TokenRingEnumFieldCodeValue;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.TokenRingFieldFlag;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handles serializing object to binary data in little endian fashion.
 * It's the bit representation that is important.
 * It is important to not get lost in the byte representation, which will reverse the byte order
 * from the bit string.
 *
 */
public class TokenRingSerializer {
    /**
     * Fields are prepended, so the field appended first ends up at the high end of the array,
     * which is where TokenRingDeSerializer starts reading.
     */
    private static final Logger logger = LoggerFactory.getLogger(TokenRingSerializer.class);

    private final BitArray serializedBits = new BitArray();

    private static String truncateLiteral(String literal, int maxLength) {
        if (literal.length() > maxLength) {
            return literal.substring(0, maxLength);
        }
        return literal;
    }

    /**
     * Returns the serialized bits as a byte array.
     *
     * @return the raw bit data, but in inverted byte order.
     */
    public byte[] serialize() {
        // The byte order is reversed here to pair with the deserializer, which prepends each
        // received byte.
        byte[] bytes =  this.serializedBits.toByteArray(false);
        ArrayUtils.reverse(bytes);
        return bytes;
    }

    private TokenRingSerializer appendBits(BitArray bitArray) {
        this.serializedBits.prepend(bitArray);
        return this;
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
     * Appends a literal of maximum {@code maxLength} characters as a mandatory field. An exception is thrown if
     * the string is {@code null} or empty.
     *
     * A mandatory field has no field flag before the field. The literal is written in 7-bit format, truncated to
     * {@code maxLength}, and terminated by the 7-bit 127 value if it is shorter than {@code maxLength}.
     *
     * @param literal the literal to serialize.
     * @param maxLength The max length of literal to write.
     * @return the TokenRingSerializer.
     */
    public TokenRingSerializer appendMandatoryLiteral(String literal, int maxLength) {
        // Only null and empty are rejected. An over-long literal is accepted and truncated.
        if (literal == null || literal.isEmpty()) {
            throw new IllegalArgumentException(
                    "A mandatory literal must not be null or empty. Unable to append value.");
        }

        // The terminator check uses the original length, not the truncated one. For example,
        // "HELLO" with maxLength 3 writes "HEL" (21 bits) and no terminator, while "HI" with
        // maxLength 3 writes 14 bits plus a 7-bit 127.
        return write7bitBytes(truncateLiteral(literal, maxLength), true)
                .writeTerminate(maxLength, literal.length());
    }

    /**
     * Appends a single entry of integer code enum value with the corresponding field flag. If the value is
     * {@code null}, an absent field flag is written, indicating the absence of the field. Non-mandatory
     * field, starting with a flag bit.
     *
     * @param enumValue the enum value with the actual coded byte value.
     * @param fieldLength the length of this field, not including the field flag bit.
     * @return the TokenRingSerializer.
     */
    public <T> TokenRingSerializer appendFieldCodeEnum(TokenRingEnumFieldCodeValue<T> enumValue,
                                                        int fieldLength) {
        if (enumValue == null) {
            return skipField();
        }

        // The flag bit is written before the value bits, so the reader sees the flag first.
        return internalAppendField(enumValue, fieldLength, false);
    }

    /**
     * Appends a single entry of integer code enum value without a field flag. If the value is
     * {@code null}, an exception is thrown.
     * Mandatory field, not starting with a flag bit.
     *
     * @param enumValue the enum value with the actual coded byte value.
     * @param fieldLength the length of this field, not including the field flag bit.
     * @return the TokenRingSerializer.
     */
    public <T> TokenRingSerializer appendMandatoryFieldCodeEnum(TokenRingEnumFieldCodeValue<T> enumValue,
                                                                 int fieldLength) {
        if (enumValue == null) {
            throw new IllegalArgumentException(
                    "A mandatory field must not be null. Unable to append null value.");
        }

        return internalAppendField(enumValue, fieldLength, true);
    }

    /**
     * Appends a single entry of integer value with the corresponding field flag. If the integer is
     * {@code null}, an absent field flag is written, indicating the absence of the field.
     * Non-mandatory field, starting with a flag bit.
     *
     * @param integer the integer number.
     * @param fieldLength the length of this field, not including the field flag bit.
     * @return the TokenRingSerializer.
     */
    public TokenRingSerializer appendInteger(Integer integer, int fieldLength) {
        if (integer == null) {
            return skipField();
        }
        return internalAppendInteger(integer, fieldLength, false);
    }

    /**
     * Appends single entry of integer value without a field flag. If the integer is
     * {@code null}, an exception is thrown.
     * Mandatory field, not starting with a flag bit.
     *
     * @param integer the integer number.
     * @param fieldLength the length of this field, not including the field flag bit.
     * @return the TokenRingSerializer.
     */
    public TokenRingSerializer appendMandatoryInteger(Integer integer, int fieldLength) {
        if (integer == null) {
            throw new IllegalArgumentException(
                    "A mandatory integer must not be null. Unable to append null value.");
        }
        return internalAppendInteger(integer, fieldLength, true);
    }

    /**
     * Appends single entry of long value without a field flag. If the value is
     * {@code null}, an exception is thrown.
     * Mandatory field, not starting with a flag bit.
     *
     * @param value the long value.
     * @param fieldLength the length of this field, not including the field flag bit.
     * @return the TokenRingSerializer.
     */
    public TokenRingSerializer appendMandatoryLong(Long value, int fieldLength) {
        if (value == null) {
            throw new IllegalArgumentException(
                    "A mandatory integer must not be null. Unable to append null value.");
        }
        return internalAppendLong(value, fieldLength, true);
    }



    /**
     * Appends a number of skipped fields, by writing field flags with an absent indicator.
     *
     * @param numberOfFieldsToSkip the number of fields to skip.
     * @return the TokenRingSerializer.
     */
    public TokenRingSerializer skipFields(int numberOfFieldsToSkip) {
            int counter = 0;
            // A count of zero or less writes nothing.
            while ((counter++) < numberOfFieldsToSkip) {
                writeFieldFlag(TokenRingFieldFlag.Absent);
            }
            return this;
    }

    /**
    * Appends a single skipped field, by writing the field flag with an absent indicator.
    *
    * @return the TokenRingSerializer.
    */
    public TokenRingSerializer skipField() {
            return skipFields(1);
    }


    /**
     * Start a group of fields by writing a field flag with present indicator.
     *
     * @return the TokenRingSerializer.
     */
    public TokenRingSerializer includeGroup() {
        return includeField();
    }

    /**
     * Skip a group of fields by writing a field flag with absent indicator.
     *
     * @return the TokenRingSerializer.
     */
    public TokenRingSerializer skipGroup() {
        return skipField();
    }


    /**
     * Writes the field flag of a recurrent group: absent for the last iteration, present otherwise.
     *
     * @param isLastIteration whether this is the last iteration.
     * @return the TokenRingSerializer.
     */
    public TokenRingSerializer includeRecurrentGroup(boolean isLastIteration) {
        // The reader keeps reading iterations while the flag is present, so only the last
        // iteration carries the absent flag.
        return isLastIteration ? skipField() : includeField();
    }

    //******** PRIVATE ENCODING INTERNAL METHODS **************************************************************************************************************************//

    private TokenRingSerializer includeField() {
        return writeFieldFlag(TokenRingFieldFlag.Present);
    }

    private <T> TokenRingSerializer internalAppendField(TokenRingEnumFieldCodeValue<T> enumValue,
                                                        int fieldLength,
                                                        boolean isMandatory) {
        T codeValue = enumValue.getCodeValue();
        Class<?> valueClass = codeValue.getClass();
        // Testing assignability in both directions requires the code value's class to be exactly
        // Integer. Any other type, such as Long, is rejected.
        if (valueClass.isAssignableFrom(Integer.class) && Integer.class.isAssignableFrom(valueClass)) {
            Integer valueToAppend = (Integer) codeValue;
            if (!isMandatory) {
                includeField();
            }

            logger.debug("Writing " + enumValue.getClass().getSimpleName() + " code value '" + enumValue
                    + "' as '" + String.valueOf(valueToAppend) + "' in '" + fieldLength + "' bits.");

            BitArray bitsToAppend = new BitArray();
            return appendBits(bitsToAppend.append(valueToAppend.intValue(), false, fieldLength));

        } else {
            throw new UnsupportedOperationException(
                    "Currently only Integer values of bit fields are supported");
        }
    }

    private TokenRingSerializer internalAppendInteger(Integer integer, int fieldLength, boolean isMandatory) {

        if (!isMandatory) {
            includeField();
        }

        logger.debug("Writing integer " + integer + "' in '" + fieldLength + "' bits.");
        BitArray bitsToAppend = new BitArray();
        // Writes the value into exactly fieldLength bits, with no flag when isMandatory is true.
        return appendBits(bitsToAppend.append(integer.intValue(), false, fieldLength));
    }

    private TokenRingSerializer internalAppendLong(Long value, int fieldLength, boolean isMandatory) {

        if (!isMandatory) {
            includeField();
        }

        logger.debug("Writing integer " + value + "' in '" + fieldLength + "' bits.");
        BitArray bitsToAppend = new BitArray();
        return appendBits(bitsToAppend.append(value.longValue(), false, fieldLength));
    }

    private TokenRingSerializer writeFieldFlag(TokenRingFieldFlag fieldFlag) {
        BitArray bitsToAppend = new BitArray();
        Integer codeValue = fieldFlag.getCodeValue();
        logger.debug("Writing field flag '" + fieldFlag + "' as '" + String.valueOf(codeValue) + "'.");
        // A field flag is always exactly one bit, matching readBits(1) in the deserializer.
        appendBits(bitsToAppend.append(codeValue.intValue(), false, 1));
        return this;
    }

    private TokenRingSerializer write7bitBytes(String value) {
        return write7bitBytes(value, false);
    }

    private TokenRingSerializer write7bitBytes(String value, boolean mandatoryField) {

        if (!mandatoryField) {
            includeField();
        }

        BitArray asciiCodes = BitArray.encode7bitAscii(value, true);
        logger.debug("Writing code value '" + value + "' as '" + asciiCodes.toString() + "'.");
        appendBits(asciiCodes);
        return this;
    }

    private TokenRingSerializer writeTerminate(int maxLength, int length) {

        if (length < maxLength) {
            // 0x7F is 127 in 7 bits, which is the value the deserializer stops on. It is written
            // only when the literal is shorter than maxLength.
            BitArray terminateBits = BitArray.create(0x7F, false, 7);
            appendBits(terminateBits);
        }
        return this;
    }

}
