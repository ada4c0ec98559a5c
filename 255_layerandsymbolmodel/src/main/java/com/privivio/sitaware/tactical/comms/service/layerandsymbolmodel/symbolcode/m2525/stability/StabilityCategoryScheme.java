/*
 * Maps the stability symbol code's category field to an inclusive position range, exposed via the
 * SidcCategory getters.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.m2525.stability;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.SidcCategory;

public enum StabilityCategoryScheme implements SidcCategory {
    CATEGORY(3);

    private final int[] position = new int[2];

    /**
     * One position means a one-character field, so CATEGORY(3) stores 3 as both start and end.
     */
    StabilityCategoryScheme(int startPosition) {
        this.position[0] = startPosition;
        this.position[1] = startPosition;
    }

    StabilityCategoryScheme(int startPosition, int endPosition) {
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
