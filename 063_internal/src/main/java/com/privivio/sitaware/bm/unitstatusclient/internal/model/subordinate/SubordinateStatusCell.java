package com.privivio.sitaware.bm.unitstatusclient.internal.model.subordinate;

import com.privivio.sitaware.bm.unitstatusclient.internal.util.CellType;

/**
 * One status of a subordinate: the status item's index, the subordinate's value (null when it has
 * none) and the cell type that the item's value type gives (null for an unknown value type).
 */
public class SubordinateStatusCell {

    private final short index;
    private String value;
    private final CellType cellType;

    public SubordinateStatusCell(short index, String value, int statusType) {
        this.index = index;
        this.value = value;
        this.cellType = CellType.getTypeByStatusType(statusType);
    }

    public short getIndex() {
        return index;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public CellType getCellType() {
        return cellType;
    }
}
