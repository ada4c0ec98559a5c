package com.privivio.sitaware.symbol.common.c2;

import java.util.regex.Pattern;

/**
 * Reads and sets the modifier positions of 15-character symbol codes: 1 hostility, 3 status,
 * 10 symbol modifier, 11 echelon size, 12-13 country and 14 order of battle.
 */
public class SymbolCodeHelper {

    /**
     * Matches a symbol code whose echelon size, position 11, is '-', '*' or 'A' to 'M'.
     */
    public static final Pattern VALID_ECHELON_SIZE = Pattern.compile("^.{11}[-*A-Ma-m].*$");

    private static final int HOSTILITY = 1;
    private static final int STATUS = 3;
    private static final int ORDER_OF_BATTLE = 14;
    private static final int[] MODIFIER_POSITIONS = {HOSTILITY, STATUS, 10, 11, 12, 13, ORDER_OF_BATTLE};

    private SymbolCodeHelper() {
    }

    public static char getHostility(String symbolCode) {
        return symbolCode.charAt(HOSTILITY);
    }

    public static char getStatus(String symbolCode) {
        return symbolCode.charAt(STATUS);
    }

    public static char getOrderOfBattle(String symbolCode) {
        return symbolCode.charAt(ORDER_OF_BATTLE);
    }

    public static String getSymbolCodeWithHostility(String symbolCode, char hostility) {
        return withCharAt(symbolCode, HOSTILITY, hostility);
    }

    public static String getSymbolCodeWithStatus(String symbolCode, char status) {
        return withCharAt(symbolCode, STATUS, status);
    }

    public static String getSymbolCodeWithOrderOfBattle(String symbolCode, char orderOfBattle) {
        return withCharAt(symbolCode, ORDER_OF_BATTLE, orderOfBattle);
    }

    /**
     * Copies the modifier positions of one symbol code into another.
     *
     * @param symbolCodeWithModifiers the symbol code to take the modifiers from
     * @param symbolCode the symbol code to set them on
     * @return symbolCode with the modifiers of symbolCodeWithModifiers
     */
    public static String mapSymbolCodeModifiers(String symbolCodeWithModifiers, String symbolCode) {
        char[] result = symbolCode.toCharArray();
        for (int position : MODIFIER_POSITIONS) {
            result[position] = symbolCodeWithModifiers.charAt(position);
        }
        return new String(result);
    }

    /**
     * Tells whether a symbol code still has the modifiers of the signal intelligence code it was
     * mapped from, ignoring case.
     */
    public static boolean isSignalIntelligenceModifiersEqual(String symbolCode, String signalIntelligenceSymbolCode) {
        if (symbolCode == null || signalIntelligenceSymbolCode == null) {
            return false;
        }
        for (int position : MODIFIER_POSITIONS) {
            if (Character.toUpperCase(symbolCode.charAt(position))
                    != Character.toUpperCase(signalIntelligenceSymbolCode.charAt(position))) {
                return false;
            }
        }
        return true;
    }

    private static String withCharAt(String symbolCode, int position, char character) {
        char[] result = symbolCode.toCharArray();
        result[position] = character;
        return new String(result);
    }
}
