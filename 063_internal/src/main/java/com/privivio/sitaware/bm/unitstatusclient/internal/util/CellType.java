package com.privivio.sitaware.bm.unitstatusclient.internal.util;

/**
 * Enum defining the different types of cells of a subordinate status.
 */
public enum CellType {
    COLORFUL(0),
    PERCENTAGE(1),
    PERSONNEL(2);

    private int type;

    CellType(int type) {
        this.type = type;
    }

    /**
     * Maps a numeric status type to its cell type. Returns null when no constant has that number.
     */
    public static CellType getTypeByStatusType(int statusType) {
        for (CellType cellType : values()) {
            if (cellType.type == statusType) {
                return cellType;
            }
        }
        return null;
    }
}
