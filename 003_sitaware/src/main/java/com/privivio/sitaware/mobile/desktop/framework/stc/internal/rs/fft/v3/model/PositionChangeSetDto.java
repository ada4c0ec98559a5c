package com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * Describes the positions which have changed on tracks with the specified identifiers.
 */

@JsonTypeName("PositionChangeSet")
@JsonIgnoreProperties(ignoreUnknown = true)
public class PositionChangeSetDto   {
  /**
   * The three lists start empty, so a change set whose JSON omits any of them reads back as empty
   * rather than null. An explicit null still replaces the default. token carries no constraint and
   * may be null.
   */
  @Valid
  private String token;

  @Valid
  private List<PositionDto> created = new ArrayList<>();

  @Valid
  private List<PositionDto> updated = new ArrayList<>();

  @Valid
  private List<UUID> deleted = new ArrayList<>();

  @Valid
  private Boolean hasMoreData;

  public PositionChangeSetDto token(String token) {
    this.token = token;
    return this;
  }

  /**
   * Gets the start revision after the available positions on the tracks are  returned.
   * @return token
   **/
  @JsonProperty("token")
  public String getToken() {
    return token;
  }

  @JsonProperty("token")
  public void setToken(String token) {
    this.token = token;
  }

  /**
   * Keeps the caller's list, not a copy, so addCreatedItem then writes into it, and an
   * unmodifiable list makes that call throw. The same holds for the updated and deleted setters.
   */
  public PositionChangeSetDto created(List<PositionDto> created) {
    this.created = created;
    return this;
  }

  public PositionChangeSetDto addCreatedItem(PositionDto createdItem) {
    if (this.created == null) {
      this.created = new ArrayList<>();
    }
    this.created.add(createdItem);
    return this;
  }

  public PositionChangeSetDto removeCreatedItem(PositionDto createdItem) {
    if (createdItem != null && this.created != null) {
      this.created.remove(createdItem);
    }

    return this;
  }

  /**
   * Gets or sets the list of created positions.
   * @return created
   **/
  @JsonProperty("created")
  public List<PositionDto> getCreated() {
    return created;
  }

  @JsonProperty("created")
  public void setCreated(List<PositionDto> created) {
    this.created = created;
  }

  public PositionChangeSetDto updated(List<PositionDto> updated) {
    this.updated = updated;
    return this;
  }

  public PositionChangeSetDto addUpdatedItem(PositionDto updatedItem) {
    if (this.updated == null) {
      this.updated = new ArrayList<>();
    }
    this.updated.add(updatedItem);
    return this;
  }

  public PositionChangeSetDto removeUpdatedItem(PositionDto updatedItem) {
    if (updatedItem != null && this.updated != null) {
      this.updated.remove(updatedItem);
    }

    return this;
  }

  /**
   * Gets or sets the list of updated positions.
   * @return updated
   **/
  @JsonProperty("updated")
  public List<PositionDto> getUpdated() {
    return updated;
  }

  @JsonProperty("updated")
  public void setUpdated(List<PositionDto> updated) {
    this.updated = updated;
  }

  public PositionChangeSetDto deleted(List<UUID> deleted) {
    this.deleted = deleted;
    return this;
  }

  public PositionChangeSetDto addDeletedItem(UUID deletedItem) {
    if (this.deleted == null) {
      this.deleted = new ArrayList<>();
    }
    this.deleted.add(deletedItem);
    return this;
  }

  /**
   * Removing a null identifier is a no-op. Otherwise only the first equal UUID is removed.
   */
  public PositionChangeSetDto removeDeletedItem(UUID deletedItem) {
    if (deletedItem != null && this.deleted != null) {
      this.deleted.remove(deletedItem);
    }

    return this;
  }

  /**
   * Gets or sets the list of identifiers of the deleted tracks.
   * @return deleted
   **/
  @JsonProperty("deleted")
  public List<UUID> getDeleted() {
    return deleted;
  }

  @JsonProperty("deleted")
  public void setDeleted(List<UUID> deleted) {
    this.deleted = deleted;
  }

  public PositionChangeSetDto hasMoreData(Boolean hasMoreData) {
    this.hasMoreData = hasMoreData;
    return this;
  }

  /**
   * Gets if there is more data available.
   * @return hasMoreData
   **/
  @JsonProperty("hasMoreData")
  @NotNull
  public Boolean getHasMoreData() {
    return hasMoreData;
  }

  @JsonProperty("hasMoreData")
  public void setHasMoreData(Boolean hasMoreData) {
    this.hasMoreData = hasMoreData;
  }


  /**
   * Compares all five fields with list order significant. Two sets holding the same positions in a
   * different order are therefore not equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PositionChangeSetDto positionChangeSet = (PositionChangeSetDto) o;
    return Objects.equals(this.token, positionChangeSet.token) &&
        Objects.equals(this.created, positionChangeSet.created) &&
        Objects.equals(this.updated, positionChangeSet.updated) &&
        Objects.equals(this.deleted, positionChangeSet.deleted) &&
        Objects.equals(this.hasMoreData, positionChangeSet.hasMoreData);
  }

  @Override
  public int hashCode() {
    return Objects.hash(token, created, updated, deleted, hasMoreData);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class PositionChangeSetDto {\n");
    
    sb.append("    token: ").append(toIndentedString(token)).append("\n");
    sb.append("    created: ").append(toIndentedString(created)).append("\n");
    sb.append("    updated: ").append(toIndentedString(updated)).append("\n");
    sb.append("    deleted: ").append(toIndentedString(deleted)).append("\n");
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
    return o.toString().replace("\n", "\n    ");
  }

}
