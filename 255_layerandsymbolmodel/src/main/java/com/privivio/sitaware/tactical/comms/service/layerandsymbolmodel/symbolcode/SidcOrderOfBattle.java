/*
 * Maps the single letter in a SIDC's order-of-battle slot to a constant and back, and places every
 * constant at position 15.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode;

import java.nio.CharBuffer;

/**
 * Order of battle identifiers.
 */
public enum SidcOrderOfBattle implements Identifier {

    AIR('A'),
    ELECTRONIC('E'),
    CIVILIAN('C'),
    GROUND('G'),
    MARITIME('N'),
    STRATEGIC_FORCE_RELATED('S');

    private final char cs;

    private SidcOrderOfBattle(char cs) {
        this.cs = cs;
    }

    @Override
    public int getStartPosition() {
        // The identifier is one character wide, so the start and end are both POSITION_LAST (15).
        return SidcPosition.POSITION_LAST;
    }

    @Override
    public int getEndPosition() {
        return SidcPosition.POSITION_LAST;
    }

    /**
     * Only the first character is read and compared without case; for example, "g" gives GROUND
     * and "Q" throws. Empty input fails at charAt(0) before the loop.
     */
    public static Identifier valueOf(CharSequence chars) {
        char cs = chars.charAt(0);
        for (SidcOrderOfBattle codingScheme : values()) {
            if (Character.toLowerCase(codingScheme.cs) == Character.toLowerCase(cs)) {
                return codingScheme;
            }
        }
        throw new IllegalArgumentException("Illegal order of battle: " + cs);
    }

    @Override
    public CharSequence getChars() {
        // Returns a new one-character buffer on each call.
        return CharBuffer.wrap(new char[]{this.cs});
    }
}
