/*
 * Jackson data object describing a grid: a pimCell string, a cell count, a cell size, a direction,
 * and an ordered list of unit assignment pairs. Each field has a fluent method that returns this
 * for chaining, plus a JSON getter and setter under the same property name. The assignment list
 * starts empty and can be grown or shrunk through the add and remove helpers, which cope with a
 * list that has been set to null. Equality, hashing and the printed form cover all five fields.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.validation.Valid;

@JsonTypeName("FourWhiskeyGrid")
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
public class FourWhiskeyGridDto   {

    @Valid
    private String pimCell;

    @Valid
    private Integer numberOfCells;

    @Valid
    private Double cellSize;

    @Valid
    private Double direction;

    /**
     * Starts as an empty ArrayList, so getUnitAssignmentsList on a new object returns an empty
     * list rather than null. Both setters below can still replace it with null or with a caller's
     * list.
     */
    @Valid
    private List<FourWhiskeyGridAssignmentPairDto> unitAssignmentsList = new ArrayList<FourWhiskeyGridAssignmentPairDto>();

    public FourWhiskeyGridDto pimCell(String pimCell) {
        this.pimCell = pimCell;
        return this;
    }

    @JsonProperty("pimCell")
    public String getPimCell() {
        return pimCell;
    }

    @JsonProperty("pimCell")
    public void setPimCell(String pimCell) {
        this.pimCell = pimCell;
    }

    public FourWhiskeyGridDto numberOfCells(Integer numberOfCells) {
        this.numberOfCells = numberOfCells;
        return this;
    }

    @JsonProperty("numberOfCells")
    public Integer getNumberOfCells() {
        return numberOfCells;
    }

    @JsonProperty("numberOfCells")
    public void setNumberOfCells(Integer numberOfCells) {
        this.numberOfCells = numberOfCells;
    }

    public FourWhiskeyGridDto cellSize(Double cellSize) {
        this.cellSize = cellSize;
        return this;
    }

    @JsonProperty("cellSize")
    public Double getCellSize() {
        return cellSize;
    }

    @JsonProperty("cellSize")
    public void setCellSize(Double cellSize) {
        this.cellSize = cellSize;
    }

    public FourWhiskeyGridDto direction(Double direction) {
        this.direction = direction;
        return this;
    }

    @JsonProperty("direction")
    public Double getDirection() {
        return direction;
    }

    @JsonProperty("direction")
    public void setDirection(Double direction) {
        this.direction = direction;
    }

    /**
     * The caller's list is stored by reference, not copied, so later changes to it show up here.
     * If that list is unmodifiable, addUnitAssignmentsListItem will throw.
     */
    public FourWhiskeyGridDto unitAssignmentsList(List<FourWhiskeyGridAssignmentPairDto> unitAssignmentsList) {
        this.unitAssignmentsList = unitAssignmentsList;
        return this;
    }

    @JsonProperty("unitAssignmentsList")
    public List<FourWhiskeyGridAssignmentPairDto> getUnitAssignmentsList() {
        return unitAssignmentsList;
    }

    @JsonProperty("unitAssignmentsList")
    public void setUnitAssignmentsList(List<FourWhiskeyGridAssignmentPairDto> unitAssignmentsList) {
        this.unitAssignmentsList = unitAssignmentsList;
    }

    public FourWhiskeyGridDto addUnitAssignmentsListItem(FourWhiskeyGridAssignmentPairDto unitAssignmentsListItem) {
        // Recreates the list when it has been set to null, so adding never fails for want of a
        // list.
        if (this.unitAssignmentsList == null) {
            this.unitAssignmentsList = new ArrayList<FourWhiskeyGridAssignmentPairDto>();
        }
        this.unitAssignmentsList.add(unitAssignmentsListItem);
        return this;
    }

    public FourWhiskeyGridDto removeUnitAssignmentsListItem(FourWhiskeyGridAssignmentPairDto unitAssignmentsListItem) {
        // A null item or a null list makes this a no-op. Otherwise List.remove drops only the
        // first equal element, so with two equal pairs one remains.
        if (unitAssignmentsListItem != null && this.unitAssignmentsList != null) {
            this.unitAssignmentsList.remove(unitAssignmentsListItem);
        }

        return this;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FourWhiskeyGridDto fourWhiskeyGrid = (FourWhiskeyGridDto) o;
        // The list comparison depends on order: the same pairs in a different order make the
        // objects unequal.
        return Objects.equals(this.pimCell, fourWhiskeyGrid.pimCell) &&
            Objects.equals(this.numberOfCells, fourWhiskeyGrid.numberOfCells) &&
            Objects.equals(this.cellSize, fourWhiskeyGrid.cellSize) &&
            Objects.equals(this.direction, fourWhiskeyGrid.direction) &&
            Objects.equals(this.unitAssignmentsList, fourWhiskeyGrid.unitAssignmentsList);
    }

    @Override
    public int hashCode() {
        return Objects.hash(pimCell, numberOfCells, cellSize, direction, unitAssignmentsList);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class FourWhiskeyGridDto {\n");
        sb.append("    pimCell: ").append(toIndentedString(pimCell)).append("\n");
        sb.append("    numberOfCells: ").append(toIndentedString(numberOfCells)).append("\n");
        sb.append("    cellSize: ").append(toIndentedString(cellSize)).append("\n");
        sb.append("    direction: ").append(toIndentedString(direction)).append("\n");
        // The list prints through its own toString, with its nested lines indented.
        sb.append("    unitAssignmentsList: ").append(toIndentedString(unitAssignmentsList)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
