/*
 * Maps the EMS category field to its inclusive start and end positions in a symbol code, read
 * through the SidcCategory getters.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.m2525.ems;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.SidcCategory;

public enum EmsCategoryScheme implements SidcCategory {
    CATEGORY(3);

    /**
     * Index 0 holds the start and index 1 the end; CATEGORY(3) sets both to 3.
     */
    private final int[] position = new int[2];

    EmsCategoryScheme(int startPosition) {
        this.position[0] = startPosition;
        this.position[1] = startPosition;
    }

    EmsCategoryScheme(int startPosition, int endPosition) {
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
