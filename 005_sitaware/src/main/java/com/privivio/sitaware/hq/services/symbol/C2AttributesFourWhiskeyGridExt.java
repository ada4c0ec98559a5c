/*
 * Holds the layout of a four whiskey grid: the cell size, the number of cells, the PIM cell and
 * the list of unit-to-cell assignments. Jackson and Java serialization handle it through its
 * fields, and the setters do no validation.
 */
package com.privivio.sitaware.hq.services.symbol;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import java.io.Serializable;
import java.util.List;

/**
 * The cells of a four whiskey grid and the units assigned to them.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class C2AttributesFourWhiskeyGridExt implements Serializable {

    private Double cellSize;
    /**
     * numberOfCells is not checked against cellSize, pimCell or the assignments in
     * unitAssignmentsList.
     */
    private Integer numberOfCells;
    private String pimCell;
    /**
     * The list is kept by reference; its order and any duplicate unit names are kept as the caller
     * supplies them.
     */
    private List<FourWhiskeyGridAssignmentPair> unitAssignmentsList;

    public Double getCellSize() {
        return cellSize;
    }

    public void setCellSize(Double cellSize) {
        this.cellSize = cellSize;
    }

    public Integer getNumberOfCells() {
        return numberOfCells;
    }

    public void setNumberOfCells(Integer numberOfCells) {
        this.numberOfCells = numberOfCells;
    }

    public String getPimCell() {
        return pimCell;
    }

    public void setPimCell(String pimCell) {
        this.pimCell = pimCell;
    }

    public List<FourWhiskeyGridAssignmentPair> getUnitAssignmentsList() {
        return unitAssignmentsList;
    }

    public void setUnitAssignmentsList(List<FourWhiskeyGridAssignmentPair> unitAssignmentsList) {
        this.unitAssignmentsList = unitAssignmentsList;
    }
}
