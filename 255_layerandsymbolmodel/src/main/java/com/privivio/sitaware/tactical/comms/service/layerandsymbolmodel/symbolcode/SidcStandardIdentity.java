/*
 * Lists the standard-identity letters that fill position 2 of a SIDC and converts between a letter
 * and its constant.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode;

import java.nio.CharBuffer;

/**
 * This class contains the Standard Identity enumeration.
 *
 */
public enum SidcStandardIdentity implements Identifier {

    PENDING('P'),
    UNKNOWN('U'),
    ASSUMED_FRIEND('A'),
    FRIEND('F'),
    NEUTRAL('N'),
    SUSPECT('S'),
    HOSTILE('H'),
    EXERCISE_PENDING('G'),
    EXERCISE_UNKNOWN('W'),
    EXERCISE_ASSUMED_FRIEND('M'),
    EXERCISE_FRIEND('D'),
    EXERCISE_NEUTRAL('L'),
    JOKER('J'),
    FAKER('K');

    private final char si;

    private SidcStandardIdentity(char si) {
        this.si = si;
    }

    /**
     * Only the first character counts, and it is compared without case. For example, "hX" yields
     * HOSTILE because the rest is ignored, and an unknown letter throws IllegalArgumentException
     * naming that letter.
     */
    public static Identifier valueOf(CharSequence chars) {
        char ch = chars.charAt(0);
        for (SidcStandardIdentity standardIdentity : values()) {
            if (Character.toLowerCase(standardIdentity.si) == Character.toLowerCase(ch)) {
                return standardIdentity;
            }
        }
        throw new IllegalArgumentException("Illegal standard identity: " + ch);
    }

    @Override
    public CharSequence getChars() {
        return CharBuffer.wrap(new char[]{this.si});
    }

    /**
     * Standard identity occupies exactly position 2, so start and end are equal.
     */
    @Override
    public int getStartPosition() {
        return 2;
    }

    @Override
    public int getEndPosition() {
        return 2;
    }

}
