package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode;

import java.nio.CharBuffer;

/**
 * Undefined or user defined identifiers.
 */
public enum SidcUndefinedIdentifier implements Identifier {

    /**
     * Means unused in the standard.
     */
    UNUSED('-'),

    /**
     * Means up to the user to define.
     */
    USER_DEFINED('*');

    private final char c;

    private SidcUndefinedIdentifier(char c) {
        this.c = c;
    }

    @Override
    public CharSequence getChars() {
        // Returns a String, unlike the CharBuffer returned by the other Identifier enums.
        return Character.valueOf(c).toString();
    }

    @Override
    public int getStartPosition() {
        // -1 ties these constants to no SIDC position. Use valueOf(position, ...) to get an
        // identifier bound to a position.
        return -1;
    }

    @Override
    public int getEndPosition() {
        return -1;
    }

    /**
     * Create an Identifier with given position.
     *
     * @param position identifier position
     * @param undefinded undefined id
     * @return id
     */
    public static Identifier valueOf(IdentifierPosition position, SidcUndefinedIdentifier undefinded) {
        return valueOf(position, undefinded.getChars());
    }

    /**
     * Create an Identifier with given position.
     *
     * @param position identifier position
     * @param ch chars
     * @return id, or null if the chars are neither all unused nor all user defined
     */
    public static Identifier valueOf(IdentifierPosition position, CharSequence ch) {
        // A null ch becomes the text "null" and yields null.
        String val = String.valueOf(ch);

        // Whitespace is removed along with the marker. So "---" is UNUSED, "**" is USER_DEFINED,
        // and "-*" gives null. Empty or blank text counts as UNUSED.
        SidcUndefinedIdentifier identifier
                = val.replace(UNUSED.c, ' ').trim().isEmpty() ? UNUSED
                : val.replace(USER_DEFINED.c, ' ').trim().isEmpty() ? USER_DEFINED
                : null;

        if (identifier != null) {
            // The result keeps ch exactly as given, including spaces, and does not record which of
            // the two kinds matched.
            return new SidcUndefinedIdentifierImpl(position, ch);
        }
        return null;
    }

    private static class SidcUndefinedIdentifierImpl implements Identifier {

        private final IdentifierPosition position;
        private CharSequence ch;

        public SidcUndefinedIdentifierImpl(IdentifierPosition position, CharSequence ch) {
            this.position = position;
            this.ch = ch;
        }

        @Override
        public CharSequence getChars() {
            // Each call wraps ch in a new read-only buffer, so callers cannot change the stored
            // chars through it.
            return CharBuffer.wrap(ch);
        }

        @Override
        public int getStartPosition() {
            return position.getStartPosition();
        }

        @Override
        public int getEndPosition() {
            return position.getEndPosition();
        }
    }
}
