/*
 * Holds a zeroizable data type, a list of missions and a map from string keys to last-zeroized
 * timestamps as a JSON model that Jackson reads and writes through the annotated getters and
 * setters, skipping unknown properties. The fluent methods set a field and return the same
 * instance so calls can be chained. Getters return the stored collections themselves, so changes
 * made through them change this object. The equals, hashCode and toString methods all cover the
 * same three fields.
 */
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
 * Data Provider option.
 **/
@JsonTypeName("ZeroizableDataProvider")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ZeroizableDataProviderDto   {
  

    /**
     * Data Provider identifier.
     **/
    
    @Valid
    private ZeroizableDataTypeDto dataType;

    /**
     * Missions of this data provider.
     **/
    
    @Valid
    private List<MissionIdDto> missions = new ArrayList<MissionIdDto>();

    /**
     * Last zeroized time per key.
     **/
    
    @Valid
    private Map<String, OffsetDateTime> lastZeroized = new HashMap<String, OffsetDateTime>();

  /**
   * Data Provider identifier.
   * @return dataType
  **/
  @NotNull

    @JsonProperty("dataType")
  public ZeroizableDataTypeDto getDataType() {
    return dataType;
  }

  /**
   * Stores the given reference as is, null included; the other getters and helpers must allow for
   * that.
   */
  @JsonProperty("dataType")
  public void setDataType(ZeroizableDataTypeDto dataType) {
    this.dataType = dataType;
  }

  /**
   * Data Provider identifier.
   * @param dataType 
   * @return this
  **/
  public ZeroizableDataProviderDto dataType(ZeroizableDataTypeDto dataType) {
    this.dataType = dataType;
    return this;
  }

  /**
   * Missions of this data provider.
   * @return missions
  **/
  @NotNull

    @JsonProperty("missions")
  public List<MissionIdDto> getMissions() {
    return missions;
  }

  @JsonProperty("missions")
  public void setMissions(List<MissionIdDto> missions) {
    this.missions = missions;
  }

  /**
   * Missions of this data provider.
   * @param missions 
   * @return this
  **/
  public ZeroizableDataProviderDto missions(List<MissionIdDto> missions) {
    this.missions = missions;
    return this;
  }

  /**
   * Appends even if an equal mission is already present, because a List keeps duplicates.
   */
  public ZeroizableDataProviderDto addMissionsItem(MissionIdDto missionsItem) {
    // A setter or fluent call may have left the list null, so a fresh list is made before adding.
    if (this.missions == null) {
      this.missions = new ArrayList<MissionIdDto>();
    }
    this.missions.add(missionsItem);
    return this;
  }

  /**
   * List.remove(Object) matches by equals and drops only the first equal entry, so with two equal
   * missions one stays; null input or a null list does nothing.
   */
  public ZeroizableDataProviderDto removeMissionsItem(MissionIdDto missionIdItem) {
    if (missionIdItem != null && this.missions != null) {
      this.missions.remove(missionIdItem);
    }
    return this;
  }

  /**
   * Last zeroized time per key.
   * @return lastZeroized
  **/
  @NotNull

    @JsonProperty("lastZeroized")
  public Map<String, OffsetDateTime> getLastZeroized() {
    return lastZeroized;
  }

  @JsonProperty("lastZeroized")
  public void setLastZeroized(Map<String, OffsetDateTime> lastZeroized) {
    this.lastZeroized = lastZeroized;
  }

  /**
   * Last zeroized time per key.
   * @param lastZeroized 
   * @return this
  **/
  public ZeroizableDataProviderDto lastZeroized(Map<String, OffsetDateTime> lastZeroized) {
    this.lastZeroized = lastZeroized;
    return this;
  }

  public ZeroizableDataProviderDto putLastZeroizedItem(String key, OffsetDateTime lastZeroizedItem) {
    if (this.lastZeroized == null) {
      this.lastZeroized = new HashMap<String, OffsetDateTime>();
    }
    // An existing key has its timestamp replaced, so each key keeps one time.
    this.lastZeroized.put(key, lastZeroizedItem);
    return this;
  }

  /**
   * Removes by timestamp rather than by key, since the argument is only a value.
   */
  public ZeroizableDataProviderDto removeLastZeroizedItem(OffsetDateTime lastZeroizedItem) {
    if (lastZeroizedItem != null && this.lastZeroized != null) {
      // Removing from the values view drops the backing map entry, but only one entry whose time
      // equals the argument; if two keys share that time, one remains, and HashMap order decides
      // which.
      this.lastZeroized.values().remove(lastZeroizedItem);
    }
    return this;
  }



  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Uses getClass rather than instanceof, so a subclass instance never equals this class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ZeroizableDataProviderDto zeroizableDataProvider = (ZeroizableDataProviderDto) o;
    // Objects.equals treats two null fields as equal, so objects whose collections were both set
    // to null still compare equal.
    return Objects.equals(this.dataType, zeroizableDataProvider.dataType) &&
        Objects.equals(this.missions, zeroizableDataProvider.missions) &&
        Objects.equals(this.lastZeroized, zeroizableDataProvider.lastZeroized);
  }

  @Override
  public int hashCode() {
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
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // Indents nested output, e.g. "A\nB" becomes "A\n    B", so a nested model's lines line up
    // under this field.
    return o.toString().replace("\n", "\n    ");
  }
}
