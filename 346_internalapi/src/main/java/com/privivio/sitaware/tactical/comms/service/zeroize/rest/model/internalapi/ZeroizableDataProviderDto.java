package com.privivio.sitaware.tactical.comms.service.zeroize.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * The specification of a Zeroizable Data Provider, which contains information about which data type
 * this provider represents, what mission the data is owned by, and when it was last zeroized
 */
@JsonTypeName("ZeroizableDataProvider")
@JsonIgnoreProperties(value = {
  "dummy"
}, ignoreUnknown = true)
public class ZeroizableDataProviderDto {
  @Valid
  private ZeroizableDataTypeDto dataType;

  @Valid
  private List<MissionIdDto> missions = new ArrayList<>();

  @Valid
  private Map<String, OffsetDateTime> lastZeroized = new HashMap<>();

  // Fluent setter that returns this so calls can be chained, as the ZeroizeConvertToDto converter
  // does. It stores the argument as given, including null.
  public ZeroizableDataProviderDto dataType(ZeroizableDataTypeDto dataType) {
    this.dataType = dataType;
    return this;
  }

  /**
   * An enumeration of the known data types which can be zeroized
   * @return dataType
   */
  @NotNull 
  @JsonProperty("dataType")
  public ZeroizableDataTypeDto getDataType() {
    return dataType;
  }

  @JsonProperty("dataType")
  public void setDataType(ZeroizableDataTypeDto dataType) {
    this.dataType = dataType;
  }

  public ZeroizableDataProviderDto missions(List<MissionIdDto> missions) {
    // Keeps the caller's list reference instead of copying it, so later changes to that list show
    // up in this DTO. Passing null replaces the default empty list.
    this.missions = missions;
    return this;
  }

  public ZeroizableDataProviderDto addMissionsItem(MissionIdDto missionsItem) {
    // The setters accept null, so the list is recreated before adding. Otherwise a DTO whose
    // missions were set to null would throw here.
    if (this.missions == null) {
      this.missions = new ArrayList<>();
    }
    this.missions.add(missionsItem);
    return this;
  }

  public ZeroizableDataProviderDto removeMissionsItem(MissionIdDto missionsItem) {
    if (missionsItem != null && this.missions != null) {
      // List.remove(Object) removes only the first equal element, so duplicates added earlier stay
      // in the list.
      this.missions.remove(missionsItem);
    }

    return this;
  }

  /**
   * The enumeration of Missions which zeroization can be applied to.
   * @return missions
   */
  @NotNull 
  @JsonProperty("missions")
  public List<MissionIdDto> getMissions() {
    return missions;
  }

  @JsonProperty("missions")
  public void setMissions(List<MissionIdDto> missions) {
    this.missions = missions;
  }

  public ZeroizableDataProviderDto lastZeroized(Map<String, OffsetDateTime> lastZeroized) {
    this.lastZeroized = lastZeroized;
    return this;
  }

  public ZeroizableDataProviderDto putLastZeroizedItem(String key, OffsetDateTime lastZeroizedItem) {
    if (this.lastZeroized == null) {
      this.lastZeroized = new HashMap<>();
    }
    this.lastZeroized.put(key, lastZeroizedItem);
    return this;
  }

  // Removes a single entry whose timestamp equals the argument. If several missions share that
  // timestamp, only one of them is removed, and HashMap order decides which one.
  public ZeroizableDataProviderDto removeLastZeroizedItem(OffsetDateTime lastZeroizedItem) {
    if (lastZeroizedItem != null && this.lastZeroized != null) {
      // The map is keyed by mission, so the item is looked up among the values
      this.lastZeroized.values().remove(lastZeroizedItem);
    }

    return this;
  }

  /**
   * The map of timestamps for each mission which this provider participates in when it was last zeroized.
   * @return lastZeroized
   */
  @NotNull 
  @JsonProperty("lastZeroized")
  public Map<String, OffsetDateTime> getLastZeroized() {
    return lastZeroized;
  }

  @JsonProperty("lastZeroized")
  public void setLastZeroized(Map<String, OffsetDateTime> lastZeroized) {
    this.lastZeroized = lastZeroized;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ZeroizableDataProviderDto zeroizableDataProvider = (ZeroizableDataProviderDto) o;
    // The missions list is compared in order, so the same missions in a different order are not
    // equal. The lastZeroized map is compared regardless of order.
    return Objects.equals(this.dataType, zeroizableDataProvider.dataType) &&
        Objects.equals(this.missions, zeroizableDataProvider.missions) &&
        Objects.equals(this.lastZeroized, zeroizableDataProvider.lastZeroized);
  }

  @Override
  public int hashCode() {
    // All fields are mutable and take part in the hash. Changing a DTO after putting it in a
    // hash-based collection makes it unfindable there.
    return Objects.hash(dataType, missions, lastZeroized);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ZeroizableDataProviderDto {\n");
    
    sb.append("    dataType: ").append(toIndentedString(dataType)).append("\n");
    sb.append("    missions: ").append(toIndentedString(missions)).append("\n");
    sb.append("    lastZeroized: ").append(toIndentedString(lastZeroized)).append("\n");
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
    // Indents nested lines to line up under the field name. For example, "a\nb" becomes "a\n
    // b".
    return o.toString().replace("\n", "\n    ");
  }
}
