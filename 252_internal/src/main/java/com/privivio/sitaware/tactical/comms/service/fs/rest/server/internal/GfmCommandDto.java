/*
 * Carries a fire-mission command as JSON, adding a gun track UUID to the fields inherited from
 * CommandDto. When JSON is read through this type, Jackson looks at the gfmCommandType property
 * and builds the class mapped to that value. Because the mapping is visible, that value also stays
 * available to the chosen class during binding. Equality, hashing and the text form each join this
 * class's own field with the inherited ones.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;
import java.util.UUID;

import javax.validation.Valid;

/**
 * Setting visible to true means gfmCommandType is not used only to choose the class: its value is
 * also passed on as an ordinary property while the chosen object is bound.
 */
@JsonTypeInfo(
  use = JsonTypeInfo.Id.NAME,
  include = JsonTypeInfo.As.PROPERTY,
  property = "gfmCommandType",
  visible = true
)
@JsonSubTypes({
  // Each entry ties one gfmCommandType string to the class Jackson creates for it. A new command
  // kind needs its own entry here, or it will not be picked when JSON is read through this type.
  @JsonSubTypes.Type(value = AcceptGfmDto.class, name = "AcceptGfm"),
  @JsonSubTypes.Type(value = PreparationReadyDto.class, name = "PreparationReady"),
  @JsonSubTypes.Type(value = ReadyAdjDto.class, name = "ReadyAdj"),
  @JsonSubTypes.Type(value = ReadyFfeDto.class, name = "ReadyFfe"),
  @JsonSubTypes.Type(value = RejectGfmDto.class, name = "RejectGfm"),
  @JsonSubTypes.Type(value = ReportAdjustShotFiredDto.class, name = "ReportAdjustShotFired"),
  @JsonSubTypes.Type(value = ReportCannotComplyDto.class, name = "ReportCannotComply"),
  @JsonSubTypes.Type(value = ReportCeaseLoadingDto.class, name = "ReportCeaseLoading"),
  @JsonSubTypes.Type(value = ReportCheckFireDto.class, name = "ReportCheckFire"),
  @JsonSubTypes.Type(value = ReportEOMDto.class, name = "ReportEOM"),
  @JsonSubTypes.Type(value = ReportFfeShotFiredDto.class, name = "ReportFfeShotFired"),
  @JsonSubTypes.Type(value = ReportInitDto.class, name = "ReportInit"),
  @JsonSubTypes.Type(value = ReportMTODto.class, name = "ReportMTO"),
  @JsonSubTypes.Type(value = ReportReadyToResumeDto.class, name = "ReportReadyToResume"),
  @JsonSubTypes.Type(value = ReportRoundsCompleteDto.class, name = "ReportRoundsComplete"),
  @JsonSubTypes.Type(value = ReportSuspendDto.class, name = "ReportSuspend"),
  @JsonSubTypes.Type(value = UpdateGfmFieldsDto.class, name = "UpdateGfmFields")
})

@JsonTypeName("GfmCommand")
@JsonIgnoreProperties(value = {"dummy"}, ignoreUnknown = true)
public class GfmCommandDto extends CommandDto {
  
  @Valid
  private UUID gunTrackId;

  // Chainable setter that returns this, so a command can be built in one expression in code. JSON
  // binding goes through the annotated setter instead.
  public GfmCommandDto gunTrackId(UUID gunTrackId) {
    this.gunTrackId = gunTrackId;
    return this;
  }

  /**
   * Id of the Gun Track
   * @return gunTrackId
   */
  @JsonProperty("gunTrackId")
  public UUID getGunTrackId() {
    return gunTrackId;
  }

  @JsonProperty("gunTrackId")
  public void setGunTrackId(UUID gunTrackId) {
    this.gunTrackId = gunTrackId;
  }


  @Override
  public boolean equals(Object o) {
    // Comparing getClass() rather than using instanceof means a subtype instance never equals a
    // plain GfmCommandDto, even with the same gun track.
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    GfmCommandDto gfmCommand = (GfmCommandDto) o;
    // The inherited fields must match as well, which is checked through the parent's equals after
    // the gun track matches.
    return Objects.equals(this.gunTrackId, gfmCommand.gunTrackId) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    // Matches equals by hashing gunTrackId together with the parent's hash code.
    return Objects.hash(gunTrackId, super.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class GfmCommandDto {\n");
    // The parent's text is indented so that it nests one level inside this class's block.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    gunTrackId: ").append(toIndentedString(gunTrackId)).append("\n");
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
    // Adds four spaces after every line break, so nested output such as "class A {\n    x: 1\n}"
    // moves in by one level. A null value prints as the word null.
    return o.toString().replace("\n", "\n    ");
  }
}
