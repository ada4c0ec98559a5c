package com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model;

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
 * Includes the information that is available about an external track.
 */

@JsonTypeName("ExternalTrack")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExternalTrackDto   {
  @Valid
  private ExternalIdDto id;

  @Valid
  private OffsetDateTime timeOfLastUpdate;

  @Valid
  private List<MissionIdDto> positionMissions = new ArrayList<>();

  @Valid
  private String name;

  @Valid
  private String symbolCode;

  @Valid
  private String subSymbolCode;

  @Valid
  private Map<String, String> customAttributes = new HashMap<>();

  @Valid
  private Boolean canExpire;

  @Valid
  private List<DataExtensionDto> dataExtensions = new ArrayList<>();

  public ExternalTrackDto () {
  }

  public ExternalTrackDto id(ExternalIdDto id) {
    this.id = id;
    return this;
  }

  /**
   * Gets the identifier of the external track.
   * @return id
   **/
  @JsonProperty("id")
  @NotNull
  public ExternalIdDto getId() {
    return id;
  }

  @JsonProperty("id")
  public void setId(ExternalIdDto id) {
    this.id = id;
  }

  public ExternalTrackDto timeOfLastUpdate(OffsetDateTime timeOfLastUpdate) {
    this.timeOfLastUpdate = timeOfLastUpdate;
    return this;
  }

  /**
   * Gets the time of last update on the external track.
   * @return timeOfLastUpdate
   **/
  @JsonProperty("timeOfLastUpdate")
  @NotNull
  public OffsetDateTime getTimeOfLastUpdate() {
    return timeOfLastUpdate;
  }

  @JsonProperty("timeOfLastUpdate")
  public void setTimeOfLastUpdate(OffsetDateTime timeOfLastUpdate) {
    this.timeOfLastUpdate = timeOfLastUpdate;
  }

  /**
   * Stores the caller's list itself, not a copy. Later addPositionMissionsItem calls modify that
   * same list, and an unmodifiable list such as List.of(...) makes them throw
   * UnsupportedOperationException. Passing null is allowed, and the add method then starts a new
   * list. The other collection setters behave the same way.
   */
  public ExternalTrackDto positionMissions(List<MissionIdDto> positionMissions) {
    this.positionMissions = positionMissions;
    return this;
  }

  public ExternalTrackDto addPositionMissionsItem(MissionIdDto positionMissionsItem) {
    if (this.positionMissions == null) {
      this.positionMissions = new ArrayList<>();
    }
    this.positionMissions.add(positionMissionsItem);
    return this;
  }

  /**
   * A null item or a null list makes this a no-op. Otherwise List.remove drops only the first
   * element equal to the item.
   */
  public ExternalTrackDto removePositionMissionsItem(MissionIdDto positionMissionsItem) {
    if (positionMissionsItem != null && this.positionMissions != null) {
      this.positionMissions.remove(positionMissionsItem);
    }

    return this;
  }

  /**
   * Gets the missions to which the position belongs.
   * @return positionMissions
   **/
  @JsonProperty("positionMissions")
  @NotNull
  public List<MissionIdDto> getPositionMissions() {
    return positionMissions;
  }

  @JsonProperty("positionMissions")
  public void setPositionMissions(List<MissionIdDto> positionMissions) {
    this.positionMissions = positionMissions;
  }

  public ExternalTrackDto name(String name) {
    this.name = name;
    return this;
  }

  /**
   * Gets the name.
   * @return name
   **/
  @JsonProperty("name")
  @NotNull
  public String getName() {
    return name;
  }

  @JsonProperty("name")
  public void setName(String name) {
    this.name = name;
  }

  public ExternalTrackDto symbolCode(String symbolCode) {
    this.symbolCode = symbolCode;
    return this;
  }

  /**
   * Gets the symbol code.
   * @return symbolCode
   **/
  @JsonProperty("symbolCode")
  public String getSymbolCode() {
    return symbolCode;
  }

  @JsonProperty("symbolCode")
  public void setSymbolCode(String symbolCode) {
    this.symbolCode = symbolCode;
  }

  public ExternalTrackDto subSymbolCode(String subSymbolCode) {
    this.subSymbolCode = subSymbolCode;
    return this;
  }

  /**
   * Gets the sub symbol code.
   * @return subSymbolCode
   **/
  @JsonProperty("subSymbolCode")
  public String getSubSymbolCode() {
    return subSymbolCode;
  }

  @JsonProperty("subSymbolCode")
  public void setSubSymbolCode(String subSymbolCode) {
    this.subSymbolCode = subSymbolCode;
  }

  public ExternalTrackDto customAttributes(Map<String, String> customAttributes) {
    this.customAttributes = customAttributes;
    return this;
  }

  public ExternalTrackDto putCustomAttributesItem(String key, String customAttributesItem) {
    if (this.customAttributes == null) {
      this.customAttributes = new HashMap<>();
    }
    this.customAttributes.put(key, customAttributesItem);
    return this;
  }

  /**
   * The argument is used as a map key, so the entry with that key is removed whatever its value.
   */
  public ExternalTrackDto removeCustomAttributesItem(String customAttributesItem) {
    if (customAttributesItem != null && this.customAttributes != null) {
      this.customAttributes.remove(customAttributesItem);
    }

    return this;
  }

  /**
   * Gets the custom attributes.
   * @return customAttributes
   **/
  @JsonProperty("customAttributes")
  public Map<String, String> getCustomAttributes() {
    return customAttributes;
  }

  @JsonProperty("customAttributes")
  public void setCustomAttributes(Map<String, String> customAttributes) {
    this.customAttributes = customAttributes;
  }

  public ExternalTrackDto canExpire(Boolean canExpire) {
    this.canExpire = canExpire;
    return this;
  }

  /**
   * Gets if the track is allowed to expire.
   * @return canExpire
   **/
  @JsonProperty("canExpire")
  @NotNull
  public Boolean getCanExpire() {
    return canExpire;
  }

  @JsonProperty("canExpire")
  public void setCanExpire(Boolean canExpire) {
    this.canExpire = canExpire;
  }

  public ExternalTrackDto dataExtensions(List<DataExtensionDto> dataExtensions) {
    this.dataExtensions = dataExtensions;
    return this;
  }

  public ExternalTrackDto addDataExtensionsItem(DataExtensionDto dataExtensionsItem) {
    if (this.dataExtensions == null) {
      this.dataExtensions = new ArrayList<>();
    }
    this.dataExtensions.add(dataExtensionsItem);
    return this;
  }

  public ExternalTrackDto removeDataExtensionsItem(DataExtensionDto dataExtensionsItem) {
    if (dataExtensionsItem != null && this.dataExtensions != null) {
      this.dataExtensions.remove(dataExtensionsItem);
    }

    return this;
  }

  /**
   * Gets the data extensions used with this track.
   * @return dataExtensions
   **/
  @JsonProperty("dataExtensions")
  public List<DataExtensionDto> getDataExtensions() {
    return dataExtensions;
  }

  @JsonProperty("dataExtensions")
  public void setDataExtensions(List<DataExtensionDto> dataExtensions) {
    this.dataExtensions = dataExtensions;
  }


  /**
   * Equality covers every field, compares lists in order, and uses getClass so that a subclass
   * instance is never equal to this class. Because all fields are mutable, the hash code changes
   * whenever any of them does. Do not change an instance while it is a key in a hash-based
   * collection.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ExternalTrackDto externalTrack = (ExternalTrackDto) o;
    return Objects.equals(this.id, externalTrack.id) &&
        Objects.equals(this.timeOfLastUpdate, externalTrack.timeOfLastUpdate) &&
        Objects.equals(this.positionMissions, externalTrack.positionMissions) &&
        Objects.equals(this.name, externalTrack.name) &&
        Objects.equals(this.symbolCode, externalTrack.symbolCode) &&
        Objects.equals(this.subSymbolCode, externalTrack.subSymbolCode) &&
        Objects.equals(this.customAttributes, externalTrack.customAttributes) &&
        Objects.equals(this.canExpire, externalTrack.canExpire) &&
        Objects.equals(this.dataExtensions, externalTrack.dataExtensions);
  }

  @Override
  public int hashCode() {
    return Objects.hash(id, timeOfLastUpdate, positionMissions, name, symbolCode, subSymbolCode, customAttributes, canExpire, dataExtensions);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ExternalTrackDto {\n");
    
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    timeOfLastUpdate: ").append(toIndentedString(timeOfLastUpdate)).append("\n");
    sb.append("    positionMissions: ").append(toIndentedString(positionMissions)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    symbolCode: ").append(toIndentedString(symbolCode)).append("\n");
    sb.append("    subSymbolCode: ").append(toIndentedString(subSymbolCode)).append("\n");
    sb.append("    customAttributes: ").append(toIndentedString(customAttributes)).append("\n");
    sb.append("    canExpire: ").append(toIndentedString(canExpire)).append("\n");
    sb.append("    dataExtensions: ").append(toIndentedString(dataExtensions)).append("\n");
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
    // Indents nested multi-line output to match this object's layout. A value that prints as the
    // lines "A" and "B" becomes "A" followed by "    B", so continuation lines sit under the field
    // label.
    return o.toString().replace("\n", "\n    ");
  }

}
