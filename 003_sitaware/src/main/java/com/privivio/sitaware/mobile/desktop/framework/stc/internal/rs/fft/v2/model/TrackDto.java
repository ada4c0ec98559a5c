package com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v2.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * Serialized under the type name "Track". Unknown JSON properties are skipped on read instead of
 * failing, so clients may send fields this class does not declare.
 */
@JsonTypeName("Track")
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
public class TrackDto {
  @Valid
  private UUID trackId;

  @Valid
  private OffsetDateTime timeOfLastUpdate;

  /**
   * Collections start empty rather than null, so a freshly built instance serializes them as [] or
   * {} until a setter replaces them, possibly with null.
   */
  @Valid
  private Set<ExternalIdDto> externalTracks = new LinkedHashSet<>();

  @Valid
  private Set<MissionIdDto> positionMissions = new LinkedHashSet<>();

  @Valid
  private Set<UUID> users = new LinkedHashSet<>();

  @Valid
  private Boolean external;

  @Valid
  private Boolean captured;

  @Valid
  private Boolean inContact;

  @Valid
  private String name;

  @Valid
  private String symbolCode;

  @Valid
  private String subSymbolCode;

  @Valid
  private String softwareVersion;

  @Valid
  private Map<String, String> customAttributes = new HashMap<>();

  @Valid
  private Boolean hideTrack;

  @Valid
  private Boolean canExpire;

  @Valid
  private List<DataExtensionDto> dataExtensions = new ArrayList<>();

  public TrackDto() {
  }

  public TrackDto trackId(UUID trackId) {
    this.trackId = trackId;
    return this;
  }

  /**
   * The GUID for the track.
   * @return trackId
   */
  @NotNull 
  @JsonProperty("trackId")
  public UUID getTrackId() {
    return trackId;
  }

  @JsonProperty("trackId")
  public void setTrackId(UUID trackId) {
    this.trackId = trackId;
  }

  public TrackDto timeOfLastUpdate(OffsetDateTime timeOfLastUpdate) {
    this.timeOfLastUpdate = timeOfLastUpdate;
    return this;
  }

  /**
   * Time of last update.
   * @return timeOfLastUpdate
   */
  @NotNull 
  @JsonProperty("timeOfLastUpdate")
  public OffsetDateTime getTimeOfLastUpdate() {
    return timeOfLastUpdate;
  }

  @JsonProperty("timeOfLastUpdate")
  public void setTimeOfLastUpdate(OffsetDateTime timeOfLastUpdate) {
    this.timeOfLastUpdate = timeOfLastUpdate;
  }

  /**
   * Stores the caller's set itself, not a copy, so later changes the caller makes to it show up
   * here. The same applies to the other collection setters.
   */
  public TrackDto externalTracks(Set<ExternalIdDto> externalTracks) {
    this.externalTracks = externalTracks;
    return this;
  }

  /**
   * Get externalTracks
   * @return externalTracks
   */
  @NotNull 
  @JsonProperty("externalTracks")
  public Set<ExternalIdDto> getExternalTracks() {
    return externalTracks;
  }

  @JsonProperty("externalTracks")
  @JsonDeserialize(as = LinkedHashSet.class)
  public void setExternalTracks(Set<ExternalIdDto> externalTracks) {
    this.externalTracks = externalTracks;
  }

  /**
   * Recreates the set when a setter has left it null. Adding an element equal to one already
   * present leaves the set unchanged.
   */
  public TrackDto addExternalTracksItem(ExternalIdDto externalTracksItem) {
    if (this.externalTracks == null) {
      this.externalTracks = new LinkedHashSet<>();
    }
    this.externalTracks.add(externalTracksItem);
    return this;
  }

  public TrackDto removeExternalTracksItem(ExternalIdDto externalTracksItem) {
    // A null item or a null set makes this a no-op rather than an error.
    if (externalTracksItem != null && this.externalTracks != null) {
      this.externalTracks.remove(externalTracksItem);
    }

    return this;
  }
  public TrackDto positionMissions(Set<MissionIdDto> positionMissions) {
    this.positionMissions = positionMissions;
    return this;
  }

  /**
   * Position missions.
   * @return positionMissions
   */
  @NotNull 
  @JsonProperty("positionMissions")
  public Set<MissionIdDto> getPositionMissions() {
    return positionMissions;
  }

  @JsonProperty("positionMissions")
  @JsonDeserialize(as = LinkedHashSet.class)
  public void setPositionMissions(Set<MissionIdDto> positionMissions) {
    this.positionMissions = positionMissions;
  }

  public TrackDto addPositionMissionsItem(MissionIdDto positionMissionsItem) {
    if (this.positionMissions == null) {
      this.positionMissions = new LinkedHashSet<>();
    }
    this.positionMissions.add(positionMissionsItem);
    return this;
  }

  public TrackDto removePositionMissionsItem(MissionIdDto positionMissionsItem) {
    if (positionMissionsItem != null && this.positionMissions != null) {
      this.positionMissions.remove(positionMissionsItem);
    }

    return this;
  }
  public TrackDto users(Set<UUID> users) {
    this.users = users;
    return this;
  }

  /**
   * The users of the track.
   * @return users
   */
  @NotNull 
  @JsonProperty("users")
  public Set<UUID> getUsers() {
    return users;
  }

  @JsonProperty("users")
  @JsonDeserialize(as = LinkedHashSet.class)
  public void setUsers(Set<UUID> users) {
    this.users = users;
  }

  public TrackDto addUsersItem(UUID usersItem) {
    if (this.users == null) {
      this.users = new LinkedHashSet<>();
    }
    this.users.add(usersItem);
    return this;
  }

  public TrackDto removeUsersItem(UUID usersItem) {
    if (usersItem != null && this.users != null) {
      this.users.remove(usersItem);
    }

    return this;
  }
  public TrackDto external(Boolean external) {
    this.external = external;
    return this;
  }

  /**
   * Indicates if track is external.
   * @return external
   */
  @NotNull 
  @JsonProperty("external")
  public Boolean getExternal() {
    return external;
  }

  @JsonProperty("external")
  public void setExternal(Boolean external) {
    this.external = external;
  }

  public TrackDto captured(Boolean captured) {
    this.captured = captured;
    return this;
  }

  /**
   * Indicates if track is captured.
   * @return captured
   */
  @NotNull 
  @JsonProperty("captured")
  public Boolean getCaptured() {
    return captured;
  }

  @JsonProperty("captured")
  public void setCaptured(Boolean captured) {
    this.captured = captured;
  }

  public TrackDto inContact(Boolean inContact) {
    this.inContact = inContact;
    return this;
  }

  /**
   * Indicates if we are in contact with track.
   * @return inContact
   */
  @NotNull 
  @JsonProperty("inContact")
  public Boolean getInContact() {
    return inContact;
  }

  @JsonProperty("inContact")
  public void setInContact(Boolean inContact) {
    this.inContact = inContact;
  }

  public TrackDto name(String name) {
    this.name = name;
    return this;
  }

  /**
   * Name of track.
   * @return name
   */
  @NotNull 
  @JsonProperty("name")
  public String getName() {
    return name;
  }

  @JsonProperty("name")
  public void setName(String name) {
    this.name = name;
  }

  public TrackDto symbolCode(String symbolCode) {
    this.symbolCode = symbolCode;
    return this;
  }

  /**
   * Get symbolCode
   * @return symbolCode
   */
  
  @JsonProperty("symbolCode")
  public String getSymbolCode() {
    return symbolCode;
  }

  @JsonProperty("symbolCode")
  public void setSymbolCode(String symbolCode) {
    this.symbolCode = symbolCode;
  }

  public TrackDto subSymbolCode(String subSymbolCode) {
    this.subSymbolCode = subSymbolCode;
    return this;
  }

  /**
   * Get subSymbolCode
   * @return subSymbolCode
   */
  
  @JsonProperty("subSymbolCode")
  public String getSubSymbolCode() {
    return subSymbolCode;
  }

  @JsonProperty("subSymbolCode")
  public void setSubSymbolCode(String subSymbolCode) {
    this.subSymbolCode = subSymbolCode;
  }

  public TrackDto softwareVersion(String softwareVersion) {
    this.softwareVersion = softwareVersion;
    return this;
  }

  /**
   * Software version.
   * @return softwareVersion
   */
  
  @JsonProperty("softwareVersion")
  public String getSoftwareVersion() {
    return softwareVersion;
  }

  @JsonProperty("softwareVersion")
  public void setSoftwareVersion(String softwareVersion) {
    this.softwareVersion = softwareVersion;
  }

  public TrackDto customAttributes(Map<String, String> customAttributes) {
    this.customAttributes = customAttributes;
    return this;
  }

  /**
   * Get customAttributes
   * @return customAttributes
   */
  
  @JsonProperty("customAttributes")
  public Map<String, String> getCustomAttributes() {
    return customAttributes;
  }

  @JsonProperty("customAttributes")
  public void setCustomAttributes(Map<String, String> customAttributes) {
    this.customAttributes = customAttributes;
  }

  public TrackDto putCustomAttributesItem(String key, String customAttributesItem) {
    if (this.customAttributes == null) {
      this.customAttributes = new HashMap<>();
    }
    this.customAttributes.put(key, customAttributesItem);
    return this;
  }

  /**
   * Removes the entry whose key equals the argument. A null key or a null map is ignored.
   */
  public TrackDto removeCustomAttributesItem(String customAttributesItem) {
    if (customAttributesItem != null && this.customAttributes != null) {
      this.customAttributes.remove(customAttributesItem);
    }

    return this;
  }
  public TrackDto hideTrack(Boolean hideTrack) {
    this.hideTrack = hideTrack;
    return this;
  }

  /**
   * Indicates if the track should be hidden.
   * @return hideTrack
   */
  @NotNull 
  @JsonProperty("hideTrack")
  public Boolean getHideTrack() {
    return hideTrack;
  }

  @JsonProperty("hideTrack")
  public void setHideTrack(Boolean hideTrack) {
    this.hideTrack = hideTrack;
  }

  public TrackDto canExpire(Boolean canExpire) {
    this.canExpire = canExpire;
    return this;
  }

  /**
   * Indicates if the track can expire.
   * @return canExpire
   */
  @NotNull 
  @JsonProperty("canExpire")
  public Boolean getCanExpire() {
    return canExpire;
  }

  @JsonProperty("canExpire")
  public void setCanExpire(Boolean canExpire) {
    this.canExpire = canExpire;
  }

  public TrackDto dataExtensions(List<DataExtensionDto> dataExtensions) {
    this.dataExtensions = dataExtensions;
    return this;
  }

  /**
   * Data extensions.
   * @return dataExtensions
   */
  @JsonProperty("dataExtensions")
  public List<DataExtensionDto> getDataExtensions() {
    return dataExtensions;
  }

  @JsonProperty("dataExtensions")
  public void setDataExtensions(List<DataExtensionDto> dataExtensions) {
    this.dataExtensions = dataExtensions;
  }

  /**
   * Unlike the set-valued fields, this list keeps duplicates and order.
   */
  public TrackDto addDataExtensionsItem(DataExtensionDto dataExtensionsItem) {
    if (this.dataExtensions == null) {
      this.dataExtensions = new ArrayList<>();
    }
    this.dataExtensions.add(dataExtensionsItem);
    return this;
  }

  /**
   * List.remove drops only the first element equal to the argument, so duplicates after it stay.
   */
  public TrackDto removeDataExtensionsItem(DataExtensionDto dataExtensionsItem) {
    if (dataExtensionsItem != null && this.dataExtensions != null) {
      this.dataExtensions.remove(dataExtensionsItem);
    }

    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Requires the exact same class, so an instance of a subclass is never equal to a TrackDto.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TrackDto track = (TrackDto) o;
    // Sets compare without regard to order, but dataExtensions compares element by element in
    // order. OffsetDateTime equality also compares the offset, so the same instant written with
    // two different offsets is not equal.
    return Objects.equals(this.trackId, track.trackId) &&
        Objects.equals(this.timeOfLastUpdate, track.timeOfLastUpdate) &&
        Objects.equals(this.externalTracks, track.externalTracks) &&
        Objects.equals(this.positionMissions, track.positionMissions) &&
        Objects.equals(this.users, track.users) &&
        Objects.equals(this.external, track.external) &&
        Objects.equals(this.captured, track.captured) &&
        Objects.equals(this.inContact, track.inContact) &&
        Objects.equals(this.name, track.name) &&
        Objects.equals(this.symbolCode, track.symbolCode) &&
        Objects.equals(this.subSymbolCode, track.subSymbolCode) &&
        Objects.equals(this.softwareVersion, track.softwareVersion) &&
        Objects.equals(this.customAttributes, track.customAttributes) &&
        Objects.equals(this.hideTrack, track.hideTrack) &&
        Objects.equals(this.canExpire, track.canExpire) &&
        Objects.equals(this.dataExtensions, track.dataExtensions);
  }

  @Override
  public int hashCode() {
    // Every field, including the mutable collections, feeds the hash. Changing a field after the
    // instance is stored in a hash-based set or map leaves it filed under the old hash.
    return Objects.hash(trackId, timeOfLastUpdate, externalTracks, positionMissions, users, external, captured, inContact, name, symbolCode, subSymbolCode, softwareVersion, customAttributes, hideTrack, canExpire, dataExtensions);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class TrackDto {\n");
    sb.append("    trackId: ").append(toIndentedString(trackId)).append("\n");
    sb.append("    timeOfLastUpdate: ").append(toIndentedString(timeOfLastUpdate)).append("\n");
    sb.append("    externalTracks: ").append(toIndentedString(externalTracks)).append("\n");
    sb.append("    positionMissions: ").append(toIndentedString(positionMissions)).append("\n");
    sb.append("    users: ").append(toIndentedString(users)).append("\n");
    sb.append("    external: ").append(toIndentedString(external)).append("\n");
    sb.append("    captured: ").append(toIndentedString(captured)).append("\n");
    sb.append("    inContact: ").append(toIndentedString(inContact)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    symbolCode: ").append(toIndentedString(symbolCode)).append("\n");
    sb.append("    subSymbolCode: ").append(toIndentedString(subSymbolCode)).append("\n");
    sb.append("    softwareVersion: ").append(toIndentedString(softwareVersion)).append("\n");
    sb.append("    customAttributes: ").append(toIndentedString(customAttributes)).append("\n");
    sb.append("    hideTrack: ").append(toIndentedString(hideTrack)).append("\n");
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
    return o.toString().replace("\n", "\n    ");
  }
}
