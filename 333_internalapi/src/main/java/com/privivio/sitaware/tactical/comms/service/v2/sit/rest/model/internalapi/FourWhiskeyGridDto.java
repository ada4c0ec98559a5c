/*
 * Holds the settings of a grid as a mutable JSON-bound value object: a cell string, a cell count,
 * a cell size, a direction and a list of unit assignment pairs. Jackson reads and writes it
 * through the annotated get/set pairs. The fluent methods of the same names set one field and
 * return this, so calls can chain. equals, hashCode and toString all cover the same five fields in
 * the same order.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.validation.Valid;

/**
 * On read, unknown JSON properties and one named dummy are skipped instead of failing. The type
 * name applies only where polymorphic type handling is configured.
 */
@JsonTypeName("FourWhiskeyGrid")
@JsonIgnoreProperties(value = { "dummy" }, ignoreUnknown = true)
public class FourWhiskeyGridDto   {
  
    @Valid
    private String pimCell;

    @Valid
    private Integer numberOfCells;

    @Valid
    private Double cellSize;

    @Valid
    private Double direction;

    // Starts as an empty ArrayList, so a new instance can take items at once and writes an empty
    // list rather than null. The setter and the fluent method can still replace it with null or
    // with the caller's own list, which is then shared and not copied.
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

  /**
   * Number of cells in the grid.
   **/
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

  /**
   * Size of the grid cells.
   **/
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

  /**
   * Direction to position the grid in.
   **/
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
    // Recreates the list when a setter or a JSON null left it null. Duplicates and null items are
    // appended as given, and an unmodifiable list supplied by a caller makes add throw
    // UnsupportedOperationException.
    if (this.unitAssignmentsList == null) {
      this.unitAssignmentsList = new ArrayList<FourWhiskeyGridAssignmentPairDto>();
    }

    this.unitAssignmentsList.add(unitAssignmentsListItem);
    return this;
  }

  public FourWhiskeyGridDto removeUnitAssignmentsListItem(FourWhiskeyGridAssignmentPairDto unitAssignmentsListItem) {
    // A null item or a null list makes this a no-op; otherwise List.remove drops only the first
    // element equal to the item.
    if (unitAssignmentsListItem != null && this.unitAssignmentsList != null) {
      this.unitAssignmentsList.remove(unitAssignmentsListItem);
    }

    return this;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Because getClass is compared, a subclass instance never equals this class. The list compares
    // element by element in order, and Double.equals treats NaN as equal to NaN but 0.0 and -0.0
    // as different.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FourWhiskeyGridDto fourWhiskeyGrid = (FourWhiskeyGridDto) o;
    return Objects.equals(this.pimCell, fourWhiskeyGrid.pimCell) &&
        Objects.equals(this.numberOfCells, fourWhiskeyGrid.numberOfCells) &&
        Objects.equals(this.cellSize, fourWhiskeyGrid.cellSize) &&
        Objects.equals(this.direction, fourWhiskeyGrid.direction) &&
        Objects.equals(this.unitAssignmentsList, fourWhiskeyGrid.unitAssignmentsList);
  }

  @Override
  public int hashCode() {
    // The hash depends on mutable fields, so changing any of them while the instance is a HashSet
    // member or HashMap key makes it unfindable there.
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
    sb.append("    unitAssignmentsList: ").append(toIndentedString(unitAssignmentsList)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // Keeps nested multi-line output under its label: a value that prints as lines a and b comes
    // back as a, then four spaces and b.
    return o.toString().replace("\n", "\n    ");
  }
}
