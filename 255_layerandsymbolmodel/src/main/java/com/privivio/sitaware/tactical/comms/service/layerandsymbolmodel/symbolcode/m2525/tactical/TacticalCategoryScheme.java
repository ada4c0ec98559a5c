/*
 * Gives the inclusive position ranges of fields in a tactical symbol code, such as the category
 * and the echelon, read through the SidcCategory getters.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.m2525.tactical;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.SidcCategory;

public enum TacticalCategoryScheme implements SidcCategory {

    /** Category of tactical SIDC */
    CATEGORY(3),

    /** Echelon - size of the unit */
    ECHELON(11,12);

    private final int[] position = new int[2];

    TacticalCategoryScheme(int startPosition) {
        this.position[0] = startPosition;
        this.position[1] = startPosition;
    }

    /**
     * ECHELON(11,12) goes through here, so its field covers two characters, positions 11 and 12.
     */
    TacticalCategoryScheme(int startPosition, int endPosition) {
        this.position[0] = startPosition;
        this.position[1] = endPosition;
    }

    @Override
    public int getStartPosition() {
        return position[0];
    }

    @Override
    public int getEndPosition() {
        return position[1];
    }
}
