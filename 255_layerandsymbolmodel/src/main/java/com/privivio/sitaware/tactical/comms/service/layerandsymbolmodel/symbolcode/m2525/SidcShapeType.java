/*
 * Tells how a symbol is drawn: generic graphics, single point or multipoint. No constant has
 * characters of its own, since getChars returns null, and every constant reports the same span, 1
 * to 15.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.m2525;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.Identifier;

public enum SidcShapeType implements Identifier {
    GENERIC_GRAPHICS,
    SINGLE_POINT,
    MULTIPOINT;

    @Override
    public CharSequence getChars() {
        return null;
    }

    @Override
    public int getStartPosition() {
        return 1;
    }

    @Override
    public int getEndPosition() {
        return 15;
    }
}
