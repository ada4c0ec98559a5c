/*
 * Models the part shared by every FS command sent as JSON: an identifier and a last-modified
 * timestamp. Jackson picks the concrete command class from the "commandType" property. On reading,
 * Jackson looks up that property's value in the subtype table and builds the matching class; on
 * writing, it emits the type name of the runtime class. Both fields start as null and are filled
 * either through the fluent methods, which return this for chaining, or through the annotated
 * setters that Jackson calls. The getters carry @NotNull, so a bean validation pass flags a
 * command that lacks either value.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.time.OffsetDateTime;
import java.util.Objects;
import java.util.UUID;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * Base type of the FS commands; the concrete type is selected by the "commandType" property.
 */
@JsonTypeInfo( 
    use = JsonTypeInfo.Id.NAME, 
    include = JsonTypeInfo.As.PROPERTY, 
    property = "commandType",
    visible = true)
@JsonSubTypes({
  // Each entry pairs a subclass with the exact string expected in "commandType". Because the type
  // property is visible, that value also reaches the chosen subclass as an ordinary property, and
  // ignoreUnknown stops it, or any other unmapped property, from failing the read.
  @JsonSubTypes.Type(value = AcceptGfmDto.class, name = "AcceptGfm"),
  @JsonSubTypes.Type(value = AddGfmDto.class, name = "AddGfm"),
  @JsonSubTypes.Type(value = AssignJfcOwnershipDto.class, name = "AssignJfcOwnership"),
  @JsonSubTypes.Type(value = BeingPreparedCommandDto.class, name = "BeingPreparedCommand"),
  @JsonSubTypes.Type(value = CeaseLoadingCommandDto.class, name = "CeaseLoadingCommand"),
  @JsonSubTypes.Type(value = ChangePriorityDto.class, name = "ChangePriority"),
  @JsonSubTypes.Type(value = CheckFireCommandDto.class, name = "CheckFireCommand"),
  @JsonSubTypes.Type(value = ClearToAdjustDto.class, name = "ClearToAdjust"),
  @JsonSubTypes.Type(value = ClearToFireCommandDto.class, name = "ClearToFireCommand"),
  @JsonSubTypes.Type(value = CommandAcceptedDto.class, name = "CommandAccepted"),
  @JsonSubTypes.Type(value = CommandRejectedDto.class, name = "CommandRejected"),
  @JsonSubTypes.Type(value = CommandTimedOutDto.class, name = "CommandTimedOut"),
  @JsonSubTypes.Type(value = DiscardFirePlanDto.class, name = "DiscardFirePlan"),
  @JsonSubTypes.Type(value = EOMDto.class, name = "EOM"),
  @JsonSubTypes.Type(value = ExecuteDto.class, name = "Execute"),
  @JsonSubTypes.Type(value = FfeCommandDto.class, name = "FfeCommand"),
  @JsonSubTypes.Type(value = FmCommandDto.class, name = "FmCommand"),
  @JsonSubTypes.Type(value = GfmCommandDto.class, name = "GfmCommand"),
  @JsonSubTypes.Type(value = GunResumeDto.class, name = "GunResume"),
  @JsonSubTypes.Type(value = InitFmCommandDto.class, name = "InitFmCommand"),
  @JsonSubTypes.Type(value = MoveDto.class, name = "Move"),
  @JsonSubTypes.Type(value = MoveAdjustShotDto.class, name = "MoveAdjustShot"),
  @JsonSubTypes.Type(value = MoveAndCTFDto.class, name = "MoveAndCTF"),
  @JsonSubTypes.Type(value = MoveAndFFEDto.class, name = "MoveAndFFE"),
  @JsonSubTypes.Type(value = PreparationReadyDto.class, name = "PreparationReady"),
  @JsonSubTypes.Type(value = ReadyAdjDto.class, name = "ReadyAdj"),
  @JsonSubTypes.Type(value = ReadyFfeDto.class, name = "ReadyFfe"),
  @JsonSubTypes.Type(value = RejectFmDto.class, name = "RejectFm"),
  @JsonSubTypes.Type(value = RejectGfmDto.class, name = "RejectGfm"),
  @JsonSubTypes.Type(value = RemoveGfmDto.class, name = "RemoveGfm"),
  @JsonSubTypes.Type(value = RepeatDto.class, name = "Repeat"),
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
  @JsonSubTypes.Type(value = RequestFpOwnershipDto.class, name = "RequestFpOwnership"),
  @JsonSubTypes.Type(value = RequestOwnershipDto.class, name = "RequestOwnership"),
  @JsonSubTypes.Type(value = UpdateFirePlanDto.class, name = "UpdateFirePlan"),
  @JsonSubTypes.Type(value = UpdateFmCommandDto.class, name = "UpdateFmCommand"),
  @JsonSubTypes.Type(value = UpdateGfmFieldsDto.class, name = "UpdateGfmFields")
  })
@JsonTypeName("Command")
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
public class CommandDto   {
  // Stays null until set by a fluent call, the setter or deserialization; the non-null rule sits
  // on getId, not on the field.
  @Valid
  private UUID id = null;

  // Keeps the offset as well as the instant, so two timestamps for the same moment with different
  // offsets are not equal under equals.
  @Valid
  private OffsetDateTime lastModified = null;

  // Returns the static type CommandDto, so in a chain started on a subclass, later calls in that
  // chain see only CommandDto methods.
  public CommandDto id(UUID id) {
    this.id = id;
    return this;
  }

   /**
   * The identifier of the Command.
   * @return id
  **/
  @JsonProperty("id")
  @NotNull
  public UUID getId() {
    return id;
  }

  // Jackson calls this for the "id" property and stores null as given; only a later validation
  // pass reports the missing value.
  @JsonProperty("id")
  public void setId(UUID id) {
    this.id = id;
  }

  public CommandDto lastModified(OffsetDateTime lastModified) {
    this.lastModified = lastModified;
    return this;
  }

   /**
   * The last modified time of the Command.
   * @return lastModified
  **/
  @JsonProperty("lastModified")
  @NotNull
  public OffsetDateTime getLastModified() {
    return lastModified;
  }

  @JsonProperty("lastModified")
  public void setLastModified(OffsetDateTime lastModified) {
    this.lastModified = lastModified;
  }


  // Equality rests only on id and lastModified. The getClass test means that objects of different
  // concrete classes are never equal, even when both values match.
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CommandDto command = (CommandDto) o;
    return Objects.equals(this.id, command.id) &&
        Objects.equals(this.lastModified, command.lastModified);
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields that equals compares, so equal commands hash alike; changing
    // either field after the object is placed in a hash set or map moves it to a different bucket.
    return Objects.hash(id, lastModified);
  }

  // Builds a multi-line dump; for example, with id u and no timestamp it yields a header line,
  // then "    id: u", then "    lastModified: null", then a closing brace.
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CommandDto {\n");
    
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    lastModified: ").append(toIndentedString(lastModified)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as the word null rather than causing a NullPointerException.
    if (o == null) {
      return "null";
    }
    // Adds four spaces after each line break, so a nested object's own multi-line dump lines up
    // under its field label; a value with no line break comes back unchanged.
    return o.toString().replace("\n", "\n    ");
  }
}
