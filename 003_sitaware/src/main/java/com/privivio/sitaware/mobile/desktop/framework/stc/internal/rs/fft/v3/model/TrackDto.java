package com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model;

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

@JsonTypeName("Track")
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)

public class TrackDto {
  @Valid
  private UUID trackId;

  @Valid
  private Integer volatileTrackId;

  @Valid
  private OffsetDateTime timeOfLastUpdate;

  @Valid
  private Set<ExternalIdDto> externalTracks = new LinkedHashSet<>();

  @Valid
  private Set<MissionIdDto> positionMissions = new LinkedHashSet<>();

  @Valid
  private Set<UUID> users = new LinkedHashSet<>();

  @Valid
  private Set<UUID> localUsers = new LinkedHashSet<>();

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

  
  public TrackDto trackId(UUID trackId) {
    this.trackId = trackId;
    return this;
  }

  /**
   * the id of the track
   * @return trackId
   */
  @NotNull 
  @JsonProperty("trackId")
  public UUID getTrackId() {
    // This can still return null on a freshly built object, because no trackId is assigned at
    // construction.
    return trackId;
  }

  @JsonProperty("trackId")
  public void setTrackId(UUID trackId) {
    this.trackId = trackId;
  }

  
  public TrackDto volatileTrackId(Integer volatileTrackId) {
    this.volatileTrackId = volatileTrackId;
    return this;
  }

  /**
   * an integer representation of the track id
   * @return volatileTrackId
   */
  @JsonProperty("volatileTrackId")
  public Integer getVolatileTrackId() {
    return volatileTrackId;
  }

  @JsonProperty("volatileTrackId")
  public void setVolatileTrackId(Integer volatileTrackId) {
    this.volatileTrackId = volatileTrackId;
  }

  
  public TrackDto timeOfLastUpdate(OffsetDateTime timeOfLastUpdate) {
    this.timeOfLastUpdate = timeOfLastUpdate;
    return this;
  }

  /**
   * the time the track was last updated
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
   * The caller's set is stored as is, not copied, so later changes by either side are seen by
   * both. Passing null is allowed, and a later add recreates an empty set.
   */
  public TrackDto externalTracks(Set<ExternalIdDto> externalTracks) {
    this.externalTracks = externalTracks;
    return this;
  }

  /**
   * The set is created lazily, so adding works even after null was set. Adding an equal item again
   * leaves the set unchanged, and a null item is stored like any other.
   */
  public TrackDto addExternalTracksItem(ExternalIdDto externalTracksItem) {
    if (this.externalTracks == null) {
      this.externalTracks = new LinkedHashSet<>();
    }
    this.externalTracks.add(externalTracksItem);
    return this;
  }

  /**
   * Nothing happens for a null item or a null set, so this never throws on a cleared field.
   */
  public TrackDto removeExternalTracksItem(ExternalIdDto externalTracksItem) {
    if (externalTracksItem != null && this.externalTracks != null) {
      this.externalTracks.remove(externalTracksItem);
    }

    return this;
  }

  @NotNull 
  @JsonProperty("externalTracks")
  public Set<ExternalIdDto> getExternalTracks() {
    return externalTracks;
  }

  /**
   * Incoming arrays become a LinkedHashSet, which keeps the sender's element order and drops
   * repeated entries, so ["a","b","a"] reads back as two items. The same holds for the other Set
   * setters.
   */
  @JsonProperty("externalTracks")
  @JsonDeserialize(as = LinkedHashSet.class)
  public void setExternalTracks(Set<ExternalIdDto> externalTracks) {
    this.externalTracks = externalTracks;
  }

  
  public TrackDto positionMissions(Set<MissionIdDto> positionMissions) {
    this.positionMissions = positionMissions;
    return this;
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

  
  public TrackDto users(Set<UUID> users) {
    this.users = users;
    return this;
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

  
  public TrackDto localUsers(Set<UUID> localUsers) {
    this.localUsers = localUsers;
    return this;
  }

  public TrackDto addLocalUsersItem(UUID localUsersItem) {
    if (this.localUsers == null) {
      this.localUsers = new LinkedHashSet<>();
    }
    this.localUsers.add(localUsersItem);
    return this;
  }

  public TrackDto removeLocalUsersItem(UUID localUsersItem) {
    if (localUsersItem != null && this.localUsers != null) {
      this.localUsers.remove(localUsersItem);
    }

    return this;
  }

  @JsonProperty("localUsers")
  public Set<UUID> getLocalUsers() {
    return localUsers;
  }

  @JsonProperty("localUsers")
  @JsonDeserialize(as = LinkedHashSet.class)
  public void setLocalUsers(Set<UUID> localUsers) {
    this.localUsers = localUsers;
  }

  
  public TrackDto external(Boolean external) {
    this.external = external;
    return this;
  }

  /**
   * whether or not the track is external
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
   * whether or not the track has been captured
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
   * whether or not the track is in contact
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
   * the name of the track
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
   * Neither symbol code is required, so consumers must allow null here.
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
   * the version of the software the track came from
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
   * Entries go into a HashMap, so iteration and JSON output order are not guaranteed to match
   * insertion order. Putting an existing key replaces its value.
   */
  public TrackDto putCustomAttributesItem(String key, String customAttributesItem) {
    if (this.customAttributes == null) {
      this.customAttributes = new HashMap<>();
    }
    this.customAttributes.put(key, customAttributesItem);
    return this;
  }

  /**
   * The argument is a map key, not a value. A null key is ignored here, although
   * putCustomAttributesItem can store one because HashMap accepts null keys.
   */
  public TrackDto removeCustomAttributesItem(String customAttributesItem) {
    if (customAttributesItem != null && this.customAttributes != null) {
      this.customAttributes.remove(customAttributesItem);
    }

    return this;
  }

  /**
   * This field is optional for validation, and incoming JSON objects are read into whatever Map
   * type the mapper chooses, because no concrete type is named here.
   */
  @JsonProperty("customAttributes")
  public Map<String, String> getCustomAttributes() {
    return customAttributes;
  }

  @JsonProperty("customAttributes")
  public void setCustomAttributes(Map<String, String> customAttributes) {
    this.customAttributes = customAttributes;
  }

  
  public TrackDto hideTrack(Boolean hideTrack) {
    this.hideTrack = hideTrack;
    return this;
  }

  /**
   * a flag to indicate that this track should not be displayed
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
   * a flag to indicate whether this track should expire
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
   * The List accepts duplicates, so adding the same extension twice stores it twice.
   */
  public TrackDto addDataExtensionsItem(DataExtensionDto dataExtensionsItem) {
    if (this.dataExtensions == null) {
      this.dataExtensions = new ArrayList<>();
    }
    this.dataExtensions.add(dataExtensionsItem);
    return this;
  }

  /**
   * Only the first equal element is removed.
   */
  public TrackDto removeDataExtensionsItem(DataExtensionDto dataExtensionsItem) {
    if (dataExtensionsItem != null && this.dataExtensions != null) {
      this.dataExtensions.remove(dataExtensionsItem);
    }

    return this;
  }

  @JsonProperty("dataExtensions")
  public List<DataExtensionDto> getDataExtensions() {
    return dataExtensions;
  }

  @JsonProperty("dataExtensions")
  public void setDataExtensions(List<DataExtensionDto> dataExtensions) {
    this.dataExtensions = dataExtensions;
  }


  /**
   * getClass() is compared rather than instanceof, so a subclass instance never equals a TrackDto.
   * Set fields compare without regard to order, but dataExtensions is a List, so a different order
   * makes two tracks unequal.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TrackDto track = (TrackDto) o;
    return Objects.equals(this.trackId, track.trackId) &&
        Objects.equals(this.volatileTrackId, track.volatileTrackId) &&
        Objects.equals(this.timeOfLastUpdate, track.timeOfLastUpdate) &&
        Objects.equals(this.externalTracks, track.externalTracks) &&
        Objects.equals(this.positionMissions, track.positionMissions) &&
        Objects.equals(this.users, track.users) &&
        Objects.equals(this.localUsers, track.localUsers) &&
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

  /**
   * The hash is built from the mutable collections, so changing a set, map or list after putting
   * this object in a HashSet or using it as a HashMap key makes it unreachable there.
   */
  @Override
  public int hashCode() {
    return Objects.hash(trackId, volatileTrackId, timeOfLastUpdate, externalTracks, positionMissions, users, localUsers, external, captured, inContact, name, symbolCode, subSymbolCode, softwareVersion, customAttributes, hideTrack, canExpire, dataExtensions);
  }

  @Override
  public String toString() {

    // Every field goes through toIndentedString so that null fields print as "null" and nested
    // DTOs stay aligned inside this block.
    return "class TrackDto {\n" +
        "    trackId: " + toIndentedString(trackId) + "\n" +
        "    volatileTrackId: " + toIndentedString(volatileTrackId) + "\n" +
        "    timeOfLastUpdate: " + toIndentedString(timeOfLastUpdate) + "\n" +
        "    externalTracks: " + toIndentedString(externalTracks) + "\n" +
        "    positionMissions: " + toIndentedString(positionMissions) + "\n" +
        "    users: " + toIndentedString(users) + "\n" +
        "    localUsers: " + toIndentedString(localUsers) + "\n" +
        "    external: " + toIndentedString(external) + "\n" +
        "    captured: " + toIndentedString(captured) + "\n" +
        "    inContact: " + toIndentedString(inContact) + "\n" +
        "    name: " + toIndentedString(name) + "\n" +
        "    symbolCode: " + toIndentedString(symbolCode) + "\n" +
        "    subSymbolCode: " + toIndentedString(subSymbolCode) + "\n" +
        "    softwareVersion: " + toIndentedString(softwareVersion) + "\n" +
        "    customAttributes: " + toIndentedString(customAttributes) + "\n" +
        "    hideTrack: " + toIndentedString(hideTrack) + "\n" +
        "    canExpire: " + toIndentedString(canExpire) + "\n" +
        "    dataExtensions: " + toIndentedString(dataExtensions) + "\n" +
        "}";
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
