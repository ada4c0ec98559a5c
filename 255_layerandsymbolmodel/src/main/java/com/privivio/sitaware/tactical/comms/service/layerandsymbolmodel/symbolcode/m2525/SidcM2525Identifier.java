package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.m2525;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.Identifier;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.IdentifierPosition;

/**
 * Pairs a slice of a symbol code with the slot it came from. Start and end are read from that
 * position on every call.
 */
class SidcM2525Identifier implements Identifier {

    private CharSequence chars;
    private final IdentifierPosition position;

    /**
     * Creates identifier from given position and string
     *
     * @param position position of identifier inside SIDC
     * @param chars String representing identifier
     */
    public SidcM2525Identifier(IdentifierPosition position, CharSequence chars) {

        this.position = position;
        // The sequence is kept, not copied. From SidcM2525 it wraps a fresh array on each lookup.
        this.chars = chars;
    }

    @Override
    public CharSequence getChars() {

        return chars;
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
