/*
 * Records that a symbol was deleted, identified by a UUID and an external string id, together with
 * the time of deletion; Jackson reads and writes it under the type name "SymbolDeletion". It has
 * no superclass, and equals, hashCode and toString all use the same three fields in the same
 * order, so equal objects get equal hashes.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.time.OffsetDateTime;
import java.util.Objects;
import java.util.UUID;

import javax.validation.Valid;

/**
 * The deletion of a symbol.
 */
@JsonTypeName("SymbolDeletion")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class SymbolDeletionDto {

  // Both symbolId and externalId may be null; nothing in this class requires either one to be set.
  @Valid
  private UUID symbolId;

  @Valid
  private String externalId;

  @Valid
  private OffsetDateTime deletionTime;

  // Fluent setters like this one return this, so an instance can be filled in one chained
  // expression.
  public SymbolDeletionDto symbolId(UUID symbolId) {
    this.symbolId = symbolId;
    return this;
  }

  @JsonProperty("symbolId")
  public UUID getSymbolId() {
    return symbolId;
  }

  @JsonProperty("symbolId")
  public void setSymbolId(UUID symbolId) {
    this.symbolId = symbolId;
  }

  public SymbolDeletionDto externalId(String externalId) {
    this.externalId = externalId;
    return this;
  }

  @JsonProperty("externalId")
  public String getExternalId() {
    return externalId;
  }

  @JsonProperty("externalId")
  public void setExternalId(String externalId) {
    this.externalId = externalId;
  }

  public SymbolDeletionDto deletionTime(OffsetDateTime deletionTime) {
    this.deletionTime = deletionTime;
    return this;
  }

  @JsonProperty("deletionTime")
  public OffsetDateTime getDeletionTime() {
    return deletionTime;
  }

  @JsonProperty("deletionTime")
  public void setDeletionTime(OffsetDateTime deletionTime) {
    this.deletionTime = deletionTime;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SymbolDeletionDto symbolDeletion = (SymbolDeletionDto) o;
    // deletionTime compares through OffsetDateTime.equals, which checks both local time and
    // offset, so 12:00Z and 13:00+01:00 name the same instant yet make two deletions unequal.
    return Objects.equals(this.symbolId, symbolDeletion.symbolId) &&
        Objects.equals(this.externalId, symbolDeletion.externalId) &&
        Objects.equals(this.deletionTime, symbolDeletion.deletionTime);
  }

  @Override
  public int hashCode() {
    return Objects.hash(symbolId, externalId, deletionTime);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SymbolDeletionDto {\n");
    sb.append("    symbolId: ").append(toIndentedString(symbolId)).append("\n");
    sb.append("    externalId: ").append(toIndentedString(externalId)).append("\n");
    sb.append("    deletionTime: ").append(toIndentedString(deletionTime)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // An unset field prints as null instead of causing an exception.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
