/*
 * Lists the status letters that fill position 4 of a SIDC and converts between a letter and its
 * constant.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode;

import java.nio.CharBuffer;

/**
 * Status enum.
 */
public enum SidcStatus implements Identifier {

    ANTICIPATED_PLANNED('A'),
    PRESENT('P'),
    PRESENT_FULLY_CAPABLE('C'),
    PRESENT_DAMAGED('D'),
    PRESENT_DESTROYED('X'),
    PRESENT_FULL_TO_CAPACITY('F');

    private final char status;

    private SidcStatus(char status) {
        this.status = status;
    }

    /**
     * Matches the first character without case. For example, "d" gives PRESENT_DAMAGED, an unknown
     * letter throws IllegalArgumentException, and empty input fails at charAt(0).
     */
    public static Identifier valueOf(CharSequence chars) {
        char status = chars.charAt(0);
        for (SidcStatus st : values()) {
            if (Character.toLowerCase(st.status) == Character.toLowerCase(status)) {
                return st;
            }
        }
        throw new IllegalArgumentException("Illegal status: " + status);
    }

    @Override
    public CharSequence getChars() {
        return CharBuffer.wrap(new char[]{this.status});
    }

    /**
     * Status is one character at position 4, so start and end are the same.
     */
    @Override
    public int getStartPosition() {
        return 4;
    }

    @Override
    public int getEndPosition() {
        return 4;
    }

}
