/*
 * Describes a grid with a pimCell text value, a cell count, a cell size and a list of unit
 * assignment pairs, plus extra bytes and an extension point. Fields are protected and reached
 * through the public accessors; the assignment list is created on first read so callers never get
 * null from it.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest.symbol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.privivio.sitaware.tactical.comms.sit.model.rest.ExtensionPointRest;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FourWhiskeyGridRest {

    protected String pimCell;
    protected Integer numberOfCells;
    protected Double cellSize;
    protected List<FourWhiskeyGridAssignmentPairRest> unitAssignmentsList;
    protected byte[] extraData;
    protected ExtensionPointRest extension;

    /**
     * Needed by Jackson, which builds the object before filling it.
     */
    public FourWhiskeyGridRest() {
    }

    public FourWhiskeyGridRest(
            final String pimCell,
            final Integer numberOfCells,
            final Double cellSize,
            final List<FourWhiskeyGridAssignmentPairRest> unitAssignmentsList,
            final byte[] extraData,
            final ExtensionPointRest extension) {
        this.pimCell = pimCell;
        this.numberOfCells = numberOfCells;
        this.cellSize = cellSize;
        this.unitAssignmentsList = unitAssignmentsList;
        this.extraData = extraData;
        this.extension = extension;
    }

    public String getPimCell() {
        return pimCell;
    }

    public void setPimCell(String value) {
        this.pimCell = value;
    }

    public Integer getNumberOfCells() {
        return numberOfCells;
    }

    public void setNumberOfCells(Integer value) {
        this.numberOfCells = value;
    }

    public Double getCellSize() {
        return cellSize;
    }

    public void setCellSize(Double value) {
        this.cellSize = value;
    }

    public List<FourWhiskeyGridAssignmentPairRest> getUnitAssignmentsList() {
        // Lazy creation: on an empty object the first call stores and returns a new ArrayList, and
        // later calls return that same list, so items added to it stay in the model; a list passed
        // to the constructor is returned as is.
        if (unitAssignmentsList == null) {
            unitAssignmentsList = new ArrayList<>();
        }
        return this.unitAssignmentsList;
    }

    public byte[] getExtraData() {
        return extraData;
    }

    public void setExtraData(byte[] value) {
        this.extraData = value;
    }

    public ExtensionPointRest getExtension() {
        return extension;
    }

    public void setExtension(ExtensionPointRest value) {
        this.extension = value;
    }

}
