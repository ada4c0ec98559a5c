/*
 * Converts a 15-character symbol code string to and from a fixed sequence of enum fields on a
 * Serializer and DeSerializer. Five single positions (coding scheme, amplifying descriptor, battle
 * dimension, condition and orbat) each map through their own code table. Each of the ten positions
 * of function id, modifier and country is encoded as one letter code of the same enum type.
 * serializeValue and deSerializeValue visit the fields in the same order, which decoding depends
 * on because fields carry no tags. A decoded code with no table entry becomes an
 * UnknownValueException carrying the total width of the encoded symbol.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.UnknownValueException;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ValueConverter;

import java.util.EnumSet;

public class SymbolCodeConverter implements ValueConverter {

    /**
     * Base for the letter encoding: 'A' maps to 12, right after the ten digits, '-' and '*'.
     */
    private static final char REFERENCE_LETTER = 'A';
    /**
     * Character positions in the symbol string: the function id fills 4 to 9, the modifier 10 to
     * 11, the country 12 to 13, and the orbat sits at 14, the last of 15 positions.
     */
    private static final int CODING_SCHEME_INDEX = 0;
    private static final int AMPLIFYING_DESCRIPTOR_INDEX = 1;
    private static final int BATTLE_DIMENSION_INDEX = 2;
    private static final int CONDITION_INDEX = 3;
    private static final int FUNCTION_ID_INDEX = 4;
    private static final int MODIFIER_INDEX = 10;
    private static final int COUNTRY_INDEX = 12;
    private static final int ORBAT_INDEX = 14;

    /**
     * Enum widths per field; changing one changes the encoded layout and TOTAL_BIT_SIZE, so any
     * side decoding the data must use the same widths.
     */
    private static final AttributeType CODING_SCHEME_TYPE = AttributeType.ENUM8;
    private static final AttributeType LETTER_TYPE = AttributeType.ENUM64;
    private static final AttributeType AMP_DESCRIPTOR_TYPE = LETTER_TYPE;
    private static final AttributeType CONDITION_TYPE = AttributeType.ENUM16;
    private static final AttributeType BATTLE_DIMENSION_TYPE = AttributeType.ENUM32;
    private static final AttributeType ORBAT_TYPE = AttributeType.ENUM16;

    /**
     * Lengths of the multi-letter groups, 6 + 2 + 2 = 10 letters in all.
     */
    private static final int FUNCTION_ID_SIZE = 6;
    private static final int MODIFIER_SIZE = 2;
    private static final int COUNTRY_SIZE = 2;
    /**
     * Sum of the widths of all 15 fields, the five single fields plus ten letters at LETTER_TYPE
     * width; it is passed in UnknownValueException so the caller learns how many bits the
     * undecodable symbol occupied.
     */
    private static final int TOTAL_BIT_SIZE =
            CODING_SCHEME_TYPE.getEnumBitSize() +
            AMP_DESCRIPTOR_TYPE.getEnumBitSize() +
            CONDITION_TYPE.getEnumBitSize() +
            BATTLE_DIMENSION_TYPE.getEnumBitSize() +
            ORBAT_TYPE.getEnumBitSize() +
            ((FUNCTION_ID_SIZE + MODIFIER_SIZE + COUNTRY_SIZE) * LETTER_TYPE.getEnumBitSize());

    public SymbolCodeConverter() {
    }

    @Override
    public void serializeValue(Serializer serializer, Object value) {
        // The value must be a String of at least 15 characters; otherwise the cast or charAt fails
        // with ClassCastException or StringIndexOutOfBoundsException. A character absent from a
        // field's table fails with the RuntimeException from findCodeForSymbol.
        String strValue = (String) value;
        serializeCodingScheme(serializer, strValue);
        serializeAmplifyingDescriptor(serializer, strValue);
        serializeBattleDimension(serializer, strValue);
        serializeCondition(serializer, strValue);
        serializeFunctionId(serializer, strValue);
        serializeModifier(serializer, strValue);
        serializeCountryCode(serializer, strValue);
        serializeOrbat(serializer, strValue);
    }

    @Override
    public Object deSerializeValue(DeSerializer deserializer) throws UnknownValueException {
        // Starts as 15 dashes so every setCharAt index already exists; each step overwrites only
        // its own positions.
        StringBuilder symbolBuilder = new StringBuilder("---------------");
        try {
            deSerializeCodingScheme(deserializer, symbolBuilder);
            deSerializeAmplifyingDescriptor(deserializer, symbolBuilder);
            deSerializeBattleDimension(deserializer, symbolBuilder);
            deSerializeCondition(deserializer, symbolBuilder);
            deSerializeFunctionId(deserializer, symbolBuilder);
            deSerializeModifier(deserializer, symbolBuilder);
            deSerializeCountryCode(deserializer, symbolBuilder);
            deSerializeOrbat(deserializer, symbolBuilder);
            return symbolBuilder.toString();
        } catch (UnknownCodeException e) {
            // Report the total bit size occupied by the unknown value
            throw new UnknownValueException(TOTAL_BIT_SIZE);
        }
    }

    /*
    * Below follows all the serialization/deserialization methods for the various parts of a symbol code.
    * */

    private void serializeCodingScheme(Serializer serializer, String strValue) {
        // The single character becomes a String so it can be compared with the table's codes; for
        // example 'S' becomes code 0.
        int code = findCodeForSymbol(String.valueOf(strValue.charAt(CODING_SCHEME_INDEX)), EnumSet.allOf(CODING_SCHEME_DESCRIPTOR.class));
        serializer.appendEnum(code, CODING_SCHEME_TYPE);
    }

    private void deSerializeCodingScheme(DeSerializer deserializer, StringBuilder symbolBuilder) {
        int code = deserializer.readEnum(CODING_SCHEME_TYPE);
        // Table codes are one-character Strings, so charAt(0) yields the symbol; an unmatched code
        // throws UnknownCodeException and abandons the whole decode.
        char symbol = findSymbolFromCode(code, EnumSet.allOf(CODING_SCHEME_DESCRIPTOR.class)).charAt(0);
        symbolBuilder.setCharAt(CODING_SCHEME_INDEX, symbol);
    }

    private void serializeAmplifyingDescriptor(Serializer serializer, String strValue) {
        int code = findCodeForSymbol(String.valueOf(strValue.charAt(AMPLIFYING_DESCRIPTOR_INDEX)), EnumSet.allOf(AMPLIFYING_DESCRIPTOR.class));
        serializer.appendEnum(code, AMP_DESCRIPTOR_TYPE);
    }

    private void deSerializeAmplifyingDescriptor(DeSerializer deserializer, StringBuilder symbolBuilder) {
        int code = deserializer.readEnum(AMP_DESCRIPTOR_TYPE);
        char symbol = findSymbolFromCode(code, EnumSet.allOf(AMPLIFYING_DESCRIPTOR.class)).charAt(0);
        symbolBuilder.setCharAt(AMPLIFYING_DESCRIPTOR_INDEX, symbol);
    }

    private void serializeBattleDimension(Serializer serializer, String strValue) {
        int code = findCodeForSymbol(String.valueOf(strValue.charAt(BATTLE_DIMENSION_INDEX)), EnumSet.allOf(BATTLE_DIMENSION_CODES.class));
        serializer.appendEnum(code, BATTLE_DIMENSION_TYPE);
    }

    private void deSerializeBattleDimension(DeSerializer deserializer, StringBuilder symbolBuilder) {
        int code = deserializer.readEnum(BATTLE_DIMENSION_TYPE);
        char symbol = findSymbolFromCode(code, EnumSet.allOf(BATTLE_DIMENSION_CODES.class)).charAt(0);
        symbolBuilder.setCharAt(BATTLE_DIMENSION_INDEX, symbol);
    }

    private void serializeCondition(Serializer serializer, String strValue) {
        int code = findCodeForSymbol(String.valueOf(strValue.charAt(CONDITION_INDEX)), EnumSet.allOf(CONDITION_CODES.class));
        serializer.appendEnum(code, CONDITION_TYPE);
    }

    private void deSerializeCondition(DeSerializer deserializer, StringBuilder symbolBuilder) {
        int code = deserializer.readEnum(CONDITION_TYPE);
        char symbol = findSymbolFromCode(code, EnumSet.allOf(CONDITION_CODES.class)).charAt(0);
        symbolBuilder.setCharAt(CONDITION_INDEX, symbol);
    }

    private void serializeFunctionId(Serializer serializer, String strValue) {
        // The end index is exclusive, so this covers positions 4 through 9.
        serializeLettersInRange(serializer, FUNCTION_ID_INDEX, FUNCTION_ID_INDEX + FUNCTION_ID_SIZE, strValue);
    }

    private void deSerializeFunctionId(DeSerializer deserializer, StringBuilder symbolBuilder) {
        deSerializeLettersInRange(deserializer, FUNCTION_ID_INDEX, FUNCTION_ID_INDEX + FUNCTION_ID_SIZE, symbolBuilder);
    }

    private void serializeModifier(Serializer serializer, String strValue) {
        // Covers positions 10 and 11.
        serializeLettersInRange(serializer, MODIFIER_INDEX, MODIFIER_INDEX + MODIFIER_SIZE, strValue);
    }

    private void deSerializeModifier(DeSerializer deserializer, StringBuilder symbolBuilder) {
        deSerializeLettersInRange(deserializer, MODIFIER_INDEX, MODIFIER_INDEX + MODIFIER_SIZE, symbolBuilder);
    }

    private void serializeCountryCode(Serializer serializer, String strValue) {
        // Covers positions 12 and 13.
        serializeLettersInRange(serializer, COUNTRY_INDEX, COUNTRY_INDEX + COUNTRY_SIZE, strValue);
    }

    private void deSerializeCountryCode(DeSerializer deserializer, StringBuilder symbolBuilder) {
        deSerializeLettersInRange(deserializer, COUNTRY_INDEX, COUNTRY_INDEX + COUNTRY_SIZE, symbolBuilder);
    }

    private void serializeOrbat(Serializer serializer, String strValue) {
        int code = findCodeForSymbol(String.valueOf(strValue.charAt(ORBAT_INDEX)), EnumSet.allOf(ORBAT_DESCRIPTOR.class));
        serializer.appendEnum(code, ORBAT_TYPE);
    }

    private void deSerializeOrbat(DeSerializer deserializer, StringBuilder symbolBuilder) {
        int code = deserializer.readEnum(ORBAT_TYPE);
        char symbol = findSymbolFromCode(code, EnumSet.allOf(ORBAT_DESCRIPTOR.class)).charAt(0);
        symbolBuilder.setCharAt(ORBAT_INDEX, symbol);
    }

    /*
    * Helper methods
    * */

    private void serializeLettersInRange(Serializer serializer, int start, int end, String strValue) {
        // Each character becomes its own LETTER_TYPE enum, so a group of n letters costs n times
        // that width.
        for (int i = start; i < end; i++) {
            encodeLetter(serializer, strValue.charAt(i));
        }
    }

    private void deSerializeLettersInRange(DeSerializer deserializer, int start, int end, StringBuilder symbolBuilder) {
        for (int i = start; i < end; i++) {
            // Writes back into the same positions the serialize side read from, so the index
            // ranges on both sides must match.
            symbolBuilder.setCharAt(i, deSerializeLetter(deserializer));
        }
    }

    private void encodeLetter(Serializer serializer, char ch) {

        int value;
        // Digits map to their own value: '7' becomes 7.
        if ('0' <= ch && ch <= '9') {
            value = Short.parseShort(new String(new char[]{ch})); // Return the number 0 - 9
        } else if (ch == '-') {
            value = 10;
        } else if (ch == '*') {
            value = 11;
        } else {
            // Every other character is taken as an offset from 'A': 'C' gives 2 + 12 = 14 and 'Z'
            // gives 37.
            value = (short) (ch - REFERENCE_LETTER + 12);
        }

        serializer.appendEnum(value, LETTER_TYPE);
    }

    private char deSerializeLetter(DeSerializer deserializer) {
        // Inverse of encodeLetter: 0 to 9 become digits, 10 and 11 become '-' and '*', and larger
        // values count up from 'A', so 14 decodes to 'C'. No table is consulted, so this path
        // never raises UnknownCodeException.
        int value = deserializer.readEnum(LETTER_TYPE);
        if (value < 10) {
            return String.valueOf(value).charAt(0);
        } else if (value == 10) {
            return '-';
        } else if (value == 11) {
            return '*';
        } else {
            int index = value - 12;
            return (char) (REFERENCE_LETTER + index);
        }
    }

    private short findCodeForSymbol(String s, EnumSet<? extends CodeEnum> enumSet) {
        // Scans the table in declaration order and returns the first constant whose code matches.
        for (CodeEnum cd : enumSet) {
            if (s.equals(cd.getCode())) {
                return (short) cd.getInt();
            }
        }

        // Unlike decoding, an unknown character here is not turned into UnknownValueException; it
        // leaves serializeValue as a plain RuntimeException.
        throw new RuntimeException("Code not found for " + s);
    }

    private String findSymbolFromCode(int code, EnumSet<? extends CodeEnum> enumSet) {
        for (CodeEnum cd : enumSet) {
            if (cd.getInt() == code) {
                return cd.getCode();
            }
        }
        throw new UnknownCodeException();
    }

    /**
     * Lets one pair of lookup methods serve all five tables: getInt is the number that gets
     * encoded, and getCode is the one-character symbol text.
     */
    private interface CodeEnum {
        int getInt();

        String getCode();
    }

    private enum CODING_SCHEME_DESCRIPTOR implements CodeEnum{
        /**
         * The numbers are the encoded values, so changing a number changes the encoding, and each
         * must stay unique within its table; it is written with CODING_SCHEME_TYPE's width.
         */
        S(0, "S"), X(1,"X"), DASH(2, "-"), STAR(3, "*"), G(4, "G"), W(5, "W"), O(6, "O"), E(7, "E");

        private final int intCode;
        private final String charCode;

        CODING_SCHEME_DESCRIPTOR(int intCode, String charCode) {
            this.intCode = intCode;
            this.charCode = charCode;
        }

        public int getInt() {
            return intCode;
        }

        public String getCode() {
            return charCode;
        }
    }

    private enum AMPLIFYING_DESCRIPTOR implements CodeEnum {
        /**
         * Seventeen codes, 0 to 16, written with the same enum type as the letters; for example
         * 'F' at position 1 encodes as 3.
         */
        P(0, "P"), U(1,"U"), A(2, "A"), F(3, "F"), N(4, "N"), S(5, "S"), H(6, "H"), G(7, "G"), W(8, "W")
        , M(9, "M"), D(10, "D"), L(11, "L"), J(12, "J"), K(13, "K"), DASH(14, "-"), STAR(15, "*"), O(16, "O");

        private final int intCode;
        private final String charCode;

        AMPLIFYING_DESCRIPTOR(int intCode, String charCode) {
            this.intCode = intCode;
            this.charCode = charCode;
        }

        public int getInt() {
            return intCode;
        }

        public String getCode() {
            return charCode;
        }
    }

    private enum CONDITION_CODES implements CodeEnum{
        /**
         * Condition codes written with CONDITION_TYPE; for example 'P' at position 3 encodes as 1.
         */
        A(0, "A"), P(1, "P"), C(2, "C"), D(3, "D"), X(4, "X"), F(5, "F"), DASH(6, "-"), STAR(7, "*");

        private final int intCode;
        private final String charCode;

        CONDITION_CODES(int intCode, String charCode) {
            this.intCode = intCode;
            this.charCode = charCode;
        }

        public int getInt() {
            return intCode;
        }

        public String getCode() {
            return charCode;
        }
    }

    private enum BATTLE_DIMENSION_CODES implements CodeEnum {
        /**
         * Eighteen codes, 0 to 17, written with BATTLE_DIMENSION_TYPE; for example 'G' at position
         * 2 encodes as 2.
         */
        P(0, "P"), A(1, "A"), G(2, "G"), S(3, "S"), U(4, "U"), F(5, "F"), X(6, "X"), DASH(7, "-"),
        STAR(8, "*"), M(9, "M"), O(10, "O"), I(11, "I"), V(12, "V"), L(13, "L"), C(14, "C"),
        T(15, "T"), N(16, "N"), R(17, "R");

        private final int intCode;
        private final String charCode;

        BATTLE_DIMENSION_CODES(int intCode, String charCode) {
            this.intCode = intCode;
            this.charCode = charCode;
        }

        public int getInt() {
            return intCode;
        }

        public String getCode() {
            return charCode;
        }
    }

    private enum ORBAT_DESCRIPTOR implements CodeEnum {
        /**
         * Nine codes, 0 to 8, for the last position; for example 'X' encodes as 8.
         */
        A(0, "A"), E(1, "E"), C(2, "C"), G(3, "G"), N(4, "N"), S(5, "S"), DASH(6, "-"), STAR(7, "*"), X(8, "X");

        private final int intCode;
        private final String charCode;

        ORBAT_DESCRIPTOR(int intCode, String charCode) {
            this.intCode = intCode;
            this.charCode = charCode;
        }

        public int getInt() {
            return intCode;
        }

        public String getCode() {
            return charCode;
        }
    }

    // Thrown when a read code has no matching symbol
    private class UnknownCodeException extends RuntimeException{
    }

}
