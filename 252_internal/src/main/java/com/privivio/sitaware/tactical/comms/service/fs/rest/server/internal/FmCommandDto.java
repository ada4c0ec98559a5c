/*
 * Jackson data object for a fire mission command, read and written as JSON by the REST layer. When
 * JSON is deserialized as this type, its "fmCommandType" property chooses which of the listed
 * subclasses is built. Because the type info is marked visible, that property is also passed on to
 * normal property binding. The class adds a required originator to the fields of CommandDto, and
 * its equals, hashCode and toString each combine the superclass result with the originator.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * This class represents a Fire Mission Command. The concrete command is selected by the "fmCommandType" property.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "fmCommandType", visible = true)
@JsonSubTypes({
  // Each entry maps one "fmCommandType" value to a subclass, so a new command type needs its own
  // entry here before Jackson can map that name to it.
  @JsonSubTypes.Type(value = AddGfmDto.class, name = "AddGfm"),
  @JsonSubTypes.Type(value = AssignJfcOwnershipDto.class, name = "AssignJfcOwnership"),
  @JsonSubTypes.Type(value = BeingPreparedCommandDto.class, name = "BeingPreparedCommand"),
  @JsonSubTypes.Type(value = CeaseLoadingCommandDto.class, name = "CeaseLoadingCommand"),
  @JsonSubTypes.Type(value = ChangePriorityDto.class, name = "ChangePriority"),
  @JsonSubTypes.Type(value = CheckFireCommandDto.class, name = "CheckFireCommand"),
  @JsonSubTypes.Type(value = ClearToAdjustDto.class, name = "ClearToAdjust"),
  @JsonSubTypes.Type(value = ClearToFireCommandDto.class, name = "ClearToFireCommand"),
  @JsonSubTypes.Type(value = EOMDto.class, name = "EOM"),
  @JsonSubTypes.Type(value = ExecuteDto.class, name = "Execute"),
  @JsonSubTypes.Type(value = FfeCommandDto.class, name = "FfeCommand"),
  @JsonSubTypes.Type(value = GunResumeDto.class, name = "GunResume"),
  @JsonSubTypes.Type(value = InitFmCommandDto.class, name = "InitFmCommand"),
  @JsonSubTypes.Type(value = MoveDto.class, name = "Move"),
  @JsonSubTypes.Type(value = MoveAdjustShotDto.class, name = "MoveAdjustShot"),
  @JsonSubTypes.Type(value = MoveAndCTFDto.class, name = "MoveAndCTF"),
  @JsonSubTypes.Type(value = MoveAndFFEDto.class, name = "MoveAndFFE"),
  @JsonSubTypes.Type(value = RejectFmDto.class, name = "RejectFm"),
  @JsonSubTypes.Type(value = RemoveGfmDto.class, name = "RemoveGfm"),
  @JsonSubTypes.Type(value = RepeatDto.class, name = "Repeat"),
  @JsonSubTypes.Type(value = RequestOwnershipDto.class, name = "RequestOwnership"),
  @JsonSubTypes.Type(value = UpdateFmCommandDto.class, name = "UpdateFmCommand")
})

@JsonTypeName("FmCommand")
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
public class FmCommandDto extends CommandDto  {

    @Valid
    private String originator;

    // Fluent setter that returns this, so it can be chained with other fluent calls while building
    // a command.
    public FmCommandDto originator(String originator) {
        this.originator = originator;
        return this;
    }

    // @NotNull sits on the getter, so bean validation of this object reports a null originator as
    // a violation.
    @JsonProperty("originator")
    @NotNull
    public String getOriginator() {
        return originator;
    }

    @JsonProperty("originator")
    public void setOriginator(String originator) {
        this.originator = originator;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass() instead of using instanceof means two different command subclasses
        // are never equal, even when their originator and base fields match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FmCommandDto fmCommand = (FmCommandDto) o;
        // Both the originator and the whole CommandDto state must match for equality.
        return Objects.equals(this.originator, fmCommand.originator) &&
            super.equals(o);
    }

    @Override
    public int hashCode() {
        return Objects.hash(originator, super.hashCode());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class FmCommandDto {\n");
        // The superclass's printed form is nested inside this block, with its later lines indented
        // one level.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    originator: ").append(toIndentedString(originator)).append("\n");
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
        // Every newline is followed by four spaces, so "a\nb" becomes "a\n    b"; the first line
        // is left for the caller to indent.
        return o.toString().replace("\n", "\n    ");
    }
}
