package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.m2525.war;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.Identifier;

import java.nio.CharBuffer;

/**
 * Describes the kinds of battle dimensions found in a war SIDC.
 *
 */
public enum WarSidcBattleDimension implements Identifier {
    /**
     * Representation of Character 3 - Battle dimension
     */
    /** P - Space */
    SPACE('P'),
    /** A - Air */
    AIR('A'),
    /** G - Ground */
    GROUND('G'),
    /** S - Sea surface */
    SEA_SURFACE('S'),
    /** U - Sea subsurface */
    SEA_SUBSURFACE('U'),
    /** F - SOF */
    SOF('F'),
    /** X - Other */
    OTHER('X'),
    /** Z - Unknown */
    UNKNOWN('Z');

    private final char bd;

    WarSidcBattleDimension(char bd) {
        this.bd = bd;
    }

    public static Identifier valueOf(CharSequence chars) {
        // Only the first character is read. An empty sequence throws IndexOutOfBoundsException.
        char bd = chars.charAt(0);
        for (WarSidcBattleDimension battleDimension : values()) {
            // The comparison is case-sensitive, so 'G' yields GROUND while 'g' falls through to
            // the exception.
            if (battleDimension.bd == bd) {
                return battleDimension;
            }
        }
        // An unknown character throws here instead of returning null, and the message shows the
        // character that was read.
        throw new IllegalArgumentException("Illegal battle dimension: " + bd);
    }

    @Override
    public CharSequence getChars() {
        return CharBuffer.wrap(new char[] { bd });
    }

    @Override
    public int getStartPosition() {
        return 3;
    }

    @Override
    public int getEndPosition() {
        return 3;
    }
}
