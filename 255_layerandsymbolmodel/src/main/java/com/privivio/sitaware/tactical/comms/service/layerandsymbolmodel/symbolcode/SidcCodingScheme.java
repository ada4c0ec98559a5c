package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode;

import java.nio.CharBuffer;

/**
 * Coding schemes for defining which SIDCs is used.
 */
public enum SidcCodingScheme implements Identifier {
    
    /**
     * Warfighting display symbols.
     */
    WARFIGHTING('S'),
    
    /**
     * Tactical Graphics symbols.
     */
    TACTICAL_GRAPHICS('G'),

    /**
     * Meteorological and oceanography (Metoc) display graphics.
     */
    METOC('W'),

    /**
     * Intelligence display Symbols.
     */
    INTELLIGENCE('I'),

    /**
     * Stability operation symbols.
     */
    STABILITY_OPERATIONS('O'),

    /**
     * Emergency management symbols.
     */
    EMERGENCY_MANAGEMENT_SYMBOLS('E'),

    /**
     * Generic shape.
     */
    GENERIC_SHAPE('X');

    private final char cs;

    private SidcCodingScheme(char cs) {
        this.cs = cs;
    }

    /**
     * Only the first char is read, case-insensitively, so "g" gives TACTICAL_GRAPHICS. Empty input
     * throws from charAt. A String argument binds to the enum's own valueOf(String), which matches
     * constant names.
     */
    public static Identifier valueOf(CharSequence chars) {
        char cs = chars.charAt(0);
        for (SidcCodingScheme codingScheme : values()) {
            if (Character.toLowerCase(codingScheme.cs) == Character.toLowerCase(cs)) {
                return codingScheme;
            }
        }
        throw new IllegalArgumentException("Illegal coding scheme: " + cs);
    }

    @Override
    public CharSequence getChars() {
        // A new single-char buffer is made on every call.
        return CharBuffer.wrap(new char[]{this.cs});
    }

    @Override
    public int getStartPosition() {
        return 1;
    }

    @Override
    public int getEndPosition() {
        return 1;
    }
}
