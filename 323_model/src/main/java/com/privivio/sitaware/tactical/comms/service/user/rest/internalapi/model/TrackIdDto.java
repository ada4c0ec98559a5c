/*
 * Wraps a single UUID under the JSON property "id"; equality, hash and text form all depend on
 * that one value.
 */
package com.privivio.sitaware.tactical.comms.service.user.rest.internalapi.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;
import java.util.UUID;

@JsonTypeName("TrackId")
@JsonIgnoreProperties(
    value = "dummy",
    ignoreUnknown = true
)

public class TrackIdDto   {

  /**
   * Jackson reads this from UUID text. A value that does not parse as a UUID fails the read, and
   * ignoreUnknown does not cover that case.
   */
  private UUID id;

  @JsonProperty("id")
  public UUID getId() {
    return id;
  }

  @JsonProperty("id")
  public void setId(UUID id) {
    this.id = id;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    } if ((o == null) || (getClass() != o.getClass())) {
      return false;
    }
    TrackIdDto trackId = (TrackIdDto) o;
    // Two null ids count as equal, so unset DTOs are equal to each other.
    return Objects.equals(this.id, trackId.id);
  }

  @Override
  public int hashCode() {
    return Objects.hash(id);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class TrackIdDto {\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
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
