/*
 * Holds one mission change set as a Jackson-mapped bean: lists of created, updated and deleted
 * symbols, a token, a mission id and a hasMoreData flag. Each property is set either through a
 * chaining method that returns this or through the setter Jackson calls on read, and the annotated
 * getter supplies it on write under the same JSON name. No field has a default, so any property
 * missing from the JSON stays null. Unknown JSON properties, and one named dummy, are skipped
 * rather than failing the read.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.List;
import java.util.Objects;

import javax.validation.Valid;

/**
 * The symbols of a mission created, updated and deleted since a token.
 */
@JsonTypeName("MissionChangeSet")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class MissionChangeSetDto {

  // The list reference is stored as given, not copied, so later changes to the caller's list show
  // up here and in equals and hashCode.
  @Valid
  private List<SymbolDto> created;

  @Valid
  private List<SymbolDto> updated;

  @Valid
  private List<SymbolDeletionDto> deleted;

  @Valid
  private String token;

  @Valid
  private MissionIdDto missionId;

  // Boxed, so it has three states: true, false, or null when the JSON omits it; unboxing it
  // without a null check throws NullPointerException.
  @Valid
  private Boolean hasMoreData;

  // Returns this so calls chain, e.g. new
  // MissionChangeSetDto().missionId(MissionIdDto.A).hasMoreData(false).
  public MissionChangeSetDto created(List<SymbolDto> created) {
    this.created = created;
    return this;
  }

  @JsonProperty("created")
  public List<SymbolDto> getCreated() {
    return created;
  }

  @JsonProperty("created")
  public void setCreated(List<SymbolDto> created) {
    this.created = created;
  }

  public MissionChangeSetDto updated(List<SymbolDto> updated) {
    this.updated = updated;
    return this;
  }

  @JsonProperty("updated")
  public List<SymbolDto> getUpdated() {
    return updated;
  }

  @JsonProperty("updated")
  public void setUpdated(List<SymbolDto> updated) {
    this.updated = updated;
  }

  public MissionChangeSetDto deleted(List<SymbolDeletionDto> deleted) {
    this.deleted = deleted;
    return this;
  }

  @JsonProperty("deleted")
  public List<SymbolDeletionDto> getDeleted() {
    return deleted;
  }

  @JsonProperty("deleted")
  public void setDeleted(List<SymbolDeletionDto> deleted) {
    this.deleted = deleted;
  }

  public MissionChangeSetDto token(String token) {
    this.token = token;
    return this;
  }

  @JsonProperty("token")
  public String getToken() {
    return token;
  }

  @JsonProperty("token")
  public void setToken(String token) {
    this.token = token;
  }

  public MissionChangeSetDto missionId(MissionIdDto missionId) {
    this.missionId = missionId;
    return this;
  }

  @JsonProperty("missionId")
  public MissionIdDto getMissionId() {
    return missionId;
  }

  @JsonProperty("missionId")
  public void setMissionId(MissionIdDto missionId) {
    this.missionId = missionId;
  }

  public MissionChangeSetDto hasMoreData(Boolean hasMoreData) {
    this.hasMoreData = hasMoreData;
    return this;
  }

  @JsonProperty("hasMoreData")
  public Boolean getHasMoreData() {
    return hasMoreData;
  }

  @JsonProperty("hasMoreData")
  public void setHasMoreData(Boolean hasMoreData) {
    this.hasMoreData = hasMoreData;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MissionChangeSetDto missionChangeSet = (MissionChangeSetDto) o;
    // Lists match only with equal elements in the same order, so created [a, b] and [b, a] make
    // two change sets unequal.
    return Objects.equals(this.created, missionChangeSet.created) &&
        Objects.equals(this.updated, missionChangeSet.updated) &&
        Objects.equals(this.deleted, missionChangeSet.deleted) &&
        Objects.equals(this.token, missionChangeSet.token) &&
        Objects.equals(this.missionId, missionChangeSet.missionId) &&
        Objects.equals(this.hasMoreData, missionChangeSet.hasMoreData);
  }

  @Override
  public int hashCode() {
    // Hashes the same six fields that equals compares, so equal change sets always produce the
    // same hash.
    return Objects.hash(created, updated, deleted, token, missionId, hasMoreData);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class MissionChangeSetDto {\n");
    sb.append("    created: ").append(toIndentedString(created)).append("\n");
    sb.append("    updated: ").append(toIndentedString(updated)).append("\n");
    sb.append("    deleted: ").append(toIndentedString(deleted)).append("\n");
    sb.append("    token: ").append(toIndentedString(token)).append("\n");
    sb.append("    missionId: ").append(toIndentedString(missionId)).append("\n");
    sb.append("    hasMoreData: ").append(toIndentedString(hasMoreData)).append("\n");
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
    // Shifts every line after the first 4 spaces right, so a nested symbol's multi-line text stays
    // inside this object's braces.
    return o.toString().replace("\n", "\n    ");
  }
}
