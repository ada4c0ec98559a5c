/*
 * Holds a batch of commands together with a content identifier for the whole payload and a numeric
 * command identifier, read from and written to JSON by Jackson. The command list starts empty
 * rather than null, and the add and remove helpers edit that list in place. All three getters are
 * marked @NotNull for bean validation. Elements are typed as CommandDto, so when Jackson reads
 * them, each element's concrete class follows its own "commandType" value.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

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
 * A message containing a list of commands, together with a content identifier and a command identifier.
 */
@JsonTypeName("CommandPayload_allOf")
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
public class CommandPayloadAllOfDto   {
  /**
   * Starts as an empty list so that addCommandsItem works on a fresh object; both setters store
   * the caller's list reference itself, so later changes by the caller show up here.
   */
  @Valid
  private List<CommandDto> commands = new ArrayList<>();

  @Valid
  private UUID contentId = null;

  @Valid
  private Long cmdId = null;

  public CommandPayloadAllOfDto commands(List<CommandDto> commands) {
    this.commands = commands;
    return this;
  }

  /**
   * Recreates the list when a setter or a JSON null has left it null, then appends; null and
   * duplicate items are appended as given.
   */
  public CommandPayloadAllOfDto addCommandsItem(CommandDto commandsItem) {
    if (this.commands == null) {
      this.commands = new ArrayList<>();
    }
    this.commands.add(commandsItem);
    return this;
  }

   /**
   * The commands
   * @return commands
  **/
  @JsonProperty("commands")
  @NotNull
  public List<CommandDto> getCommands() {
    return commands;
  }

  @JsonProperty("commands")
  public void setCommands(List<CommandDto> commands) {
    this.commands = commands;
  }

  /**
   * List.remove drops only the first element equal to the argument, judged by CommandDto.equals
   * (class, id and lastModified); a null argument or a null list makes this a no-op.
   */
  public CommandPayloadAllOfDto removeCommandsItem(CommandDto commandsItem) {
    if (commandsItem != null && this.commands != null) {
      this.commands.remove(commandsItem);
    }
    return this;
  }

  public CommandPayloadAllOfDto contentId(UUID contentId) {
    this.contentId = contentId;
    return this;
  }

   /**
   * The Content Identifier of the complete CommandPayload
   * @return contentId
  **/
  @JsonProperty("contentId")
  @NotNull
  public UUID getContentId() {
    return contentId;
  }

  @JsonProperty("contentId")
  public void setContentId(UUID contentId) {
    this.contentId = contentId;
  }

  public CommandPayloadAllOfDto cmdId(Long cmdId) {
    this.cmdId = cmdId;
    return this;
  }

   /**
   * The command identifier
   * @return cmdId
  **/
  @JsonProperty("cmdId")
  @NotNull
  public Long getCmdId() {
    return cmdId;
  }

  @JsonProperty("cmdId")
  public void setCmdId(Long cmdId) {
    this.cmdId = cmdId;
  }


  /**
   * List equality is element by element in order, so two payloads holding the same commands in a
   * different order are not equal.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CommandPayloadAllOfDto commandPayloadAllOf = (CommandPayloadAllOfDto) o;
    return Objects.equals(this.commands, commandPayloadAllOf.commands) &&
        Objects.equals(this.contentId, commandPayloadAllOf.contentId) &&
        Objects.equals(this.cmdId, commandPayloadAllOf.cmdId);
  }

  @Override
  public int hashCode() {
    return Objects.hash(commands, contentId, cmdId);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CommandPayloadAllOfDto {\n");
    
    sb.append("    commands: ").append(toIndentedString(commands)).append("\n");
    sb.append("    contentId: ").append(toIndentedString(contentId)).append("\n");
    sb.append("    cmdId: ").append(toIndentedString(cmdId)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // The list prints on one line in brackets, so only the line breaks inside each command's own
    // dump receive the extra indent.
    return o.toString().replace("\n", "\n    ");
  }
}
