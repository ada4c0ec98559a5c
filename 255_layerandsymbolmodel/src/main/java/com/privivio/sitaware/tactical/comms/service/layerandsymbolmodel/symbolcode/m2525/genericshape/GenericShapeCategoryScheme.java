/*
 * Names the shape category field of a generic shape symbol code and reports its inclusive position
 * range through the SidcCategory getters.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.m2525.genericshape;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.SidcCategory;

public enum GenericShapeCategoryScheme implements SidcCategory {
    SHAPE_CATEGORY(5);

    private final int[] position = new int[2];

    /**
     * A single-argument entry such as SHAPE_CATEGORY(5) spans one character, so start and end both
     * become 5.
     */
    GenericShapeCategoryScheme(int startPosition) {
        this.position[0] = startPosition;
        this.position[1] = startPosition;
    }

    GenericShapeCategoryScheme(int startPosition, int endPosition) {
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
