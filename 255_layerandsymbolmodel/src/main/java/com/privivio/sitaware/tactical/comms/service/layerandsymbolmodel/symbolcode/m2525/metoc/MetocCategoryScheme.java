/*
 * Lists the fields of a MeTOC symbol code with the inclusive position span each covers, which
 * callers read through getStartPosition and getEndPosition.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.m2525.metoc;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.SidcCategory;

/**
 * Known categories of MeTOC Symbols. Start and end positions are inclusive.
 *
 */
public enum MetocCategoryScheme implements SidcCategory {
    CATEGORY(2),
    /**
     * Spans two characters, positions 3 and 4, while GRAPHIC_TYPE spans three, positions 11
     * through 13.
     */
    STATIC_DYNAMIC(3, 4),
    GRAPHIC_TYPE(11, 13);

    private final int[] position = new int[2];

    MetocCategoryScheme(int startPosition) {
        this.position[0] = startPosition;
        this.position[1] = startPosition;
    }

    MetocCategoryScheme(int startPosition, int endPosition) {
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
