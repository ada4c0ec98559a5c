package com.privivio.sitaware.tactical.comms.service.v1.ccm.schedules.rest.internalapi.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * What specific data should be sent when the schedule matches.
 */
@JsonTypeName("DataSelection")
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
public class DataSelectionDto   {
  
  @Valid
  private List<CcmDataTypeDto> dataTypesToUse = new ArrayList<>();

  @Valid
  private List<FilterDto> filters = new ArrayList<>();

  @Valid
  private Boolean allHistory;

  /**
   * List of data types to use.
   * @return dataTypesToUse
  **/
  @JsonProperty("dataTypesToUse")
  @NotNull

    public List<CcmDataTypeDto> getDataTypesToUse() {
    return dataTypesToUse;
  }
  public DataSelectionDto dataTypesToUse(List<CcmDataTypeDto> dataTypesToUse) {
    // Keeps the caller's list itself, so later changes to that list show up here; passing null is
    // accepted.
    this.dataTypesToUse = dataTypesToUse;
    return this;
  }

  @JsonProperty("dataTypesToUse")
  public void setDataTypesToUse(List<CcmDataTypeDto> dataTypesToUse) {
    this.dataTypesToUse = dataTypesToUse;
  }
  public DataSelectionDto addDataTypesToUseItem(CcmDataTypeDto dataTypesToUseItem) {
    // The setters may have stored null, so the list is recreated before adding rather than
    // throwing.
    if (this.dataTypesToUse == null) {
      this.dataTypesToUse = new ArrayList<CcmDataTypeDto>();
    }
    this.dataTypesToUse.add(dataTypesToUseItem);
    return this;
  }

   /**
   * Remove dataTypesToUseItem from the list
   *
   * @param dataTypesToUseItem
   * @return the instance itself
   */
  public DataSelectionDto removeDataTypesToUseItem(CcmDataTypeDto dataTypesToUseItem) {
    // A null item or null list is a no-op; otherwise only the first equal element is removed.
    if (dataTypesToUseItem != null && this.dataTypesToUse != null) {
      this.dataTypesToUse.remove(dataTypesToUseItem);
    }
    return this;
  }
  /**
   * List of filters are all filters from telegrams ,such as talkGroup id, sender id etc.
   * @return filters
  **/
  @JsonProperty("filters")
  @NotNull

    public List<FilterDto> getFilters() {
    return filters;
  }
  public DataSelectionDto filters(List<FilterDto> filters) {
    this.filters = filters;
    return this;
  }

  @JsonProperty("filters")
  public void setFilters(List<FilterDto> filters) {
    this.filters = filters;
  }
  public DataSelectionDto addFiltersItem(FilterDto filtersItem) {
    if (this.filters == null) {
      this.filters = new ArrayList<FilterDto>();
    }
    this.filters.add(filtersItem);
    return this;
  }

   /**
   * Remove filtersItem from the list
   *
   * @param filtersItem
   * @return the instance itself
   */
  public DataSelectionDto removeFiltersItem(FilterDto filtersItem) {
    if (filtersItem != null && this.filters != null) {
      this.filters.remove(filtersItem);
    }
    return this;
  }
  /**
   * If true data should be picked from all the history otherwise the data after schedule is set up will be used.
   * @return allHistory
  **/
  @JsonProperty("allHistory")
  @NotNull

    public Boolean getAllHistory() {
    return allHistory;
  }
  public DataSelectionDto allHistory(Boolean allHistory) {
    this.allHistory = allHistory;
    return this;
  }

  @JsonProperty("allHistory")
  public void setAllHistory(Boolean allHistory) {
    this.allHistory = allHistory;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    DataSelectionDto dataSelection = (DataSelectionDto) o;
    // List equality is order-sensitive, so the same types or filters in another order make the
    // selections unequal; subclasses never compare equal.
    return Objects.equals(dataTypesToUse, dataSelection.dataTypesToUse) &&
        Objects.equals(filters, dataSelection.filters) &&
        Objects.equals(allHistory, dataSelection.allHistory);
  }

  @Override
  public int hashCode() {
    // The hash follows the mutable lists, so changing them after putting this into a hash-based
    // collection makes it unfindable.
    return Objects.hash(dataTypesToUse, filters, allHistory);
  }

  @Override

  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class DataSelectionDto {\n");
    
    sb.append("    dataTypesToUse: ").append(toIndentedString(dataTypesToUse)).append("\n");
    sb.append("    filters: ").append(toIndentedString(filters)).append("\n");
    sb.append("    allHistory: ").append(toIndentedString(allHistory)).append("\n");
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
    // Nested lines are shifted four spaces, e.g. "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }
}
