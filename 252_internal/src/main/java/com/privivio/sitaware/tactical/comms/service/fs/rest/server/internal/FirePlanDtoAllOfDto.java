/*
 * Wraps the list of fire missions belonging to a fire plan, bound to the JSON key
 * firePlanFireMissionDtos. The list starts empty, can be replaced wholesale or edited one item at
 * a time, and must be non-null when the object is validated. Equality, hashing and printing all
 * defer to the list, so element order and element equality decide whether two instances match.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

@JsonTypeName("FirePlanDto_allOf")
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)

public class FirePlanDtoAllOfDto   {
  
  @Valid
  private List<FirePlanFireMissionDtoDto> firePlanFireMissionDtos = new ArrayList<>();

  public FirePlanDtoAllOfDto firePlanFireMissionDtos(List<FirePlanFireMissionDtoDto> firePlanFireMissionDtos) {
    this.firePlanFireMissionDtos = firePlanFireMissionDtos;
    return this;
  }

  /**
   * Get firePlanFireMissionDtos
   * @return firePlanFireMissionDtos
  */
  @NotNull
  @JsonProperty("firePlanFireMissionDtos")
  public List<FirePlanFireMissionDtoDto> getFirePlanFireMissionDtos() {
    return firePlanFireMissionDtos;
  }

  @JsonProperty("firePlanFireMissionDtos")
  public void setFirePlanFireMissionDtos(List<FirePlanFireMissionDtoDto> firePlanFireMissionDtos) {
    this.firePlanFireMissionDtos = firePlanFireMissionDtos;
  }

  /**
   * Recreates an empty list when a setter left it null. Duplicates and null items are appended as
   * given.
   */
  public FirePlanDtoAllOfDto addFirePlanFireMissionDtosItem(FirePlanFireMissionDtoDto firePlanFireMissionDtosItem) {
    if (this.firePlanFireMissionDtos == null) {
      this.firePlanFireMissionDtos = new ArrayList<>();
    }
    this.firePlanFireMissionDtos.add(firePlanFireMissionDtosItem);
    return this;
  }

  public FirePlanDtoAllOfDto removeFirePlanFireMissionDtosItem(FirePlanFireMissionDtoDto firePlanFireMissionDtosItem) {
    // List.remove drops only the first element equal to the argument. A null argument, a null list
    // or no match leaves the list unchanged.
    if (firePlanFireMissionDtosItem != null && this.firePlanFireMissionDtos != null) {
      this.firePlanFireMissionDtos.remove(firePlanFireMissionDtosItem);
    }
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FirePlanDtoAllOfDto firePlanDtoAllOf = (FirePlanDtoAllOfDto) o;
    // Lists compare element by element in order, so the same missions in a different order make
    // two instances unequal.
    return Objects.equals(this.firePlanFireMissionDtos, firePlanDtoAllOf.firePlanFireMissionDtos);
  }

  @Override
  public int hashCode() {
    return Objects.hash(firePlanFireMissionDtos);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class FirePlanDtoAllOfDto {\n");
    
    sb.append("    firePlanFireMissionDtos: ").append(toIndentedString(firePlanFireMissionDtos)).append("\n");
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
