/*
 * Wraps a list of commands with a content UUID and a command id as a subtype of
 * FireDcsObjectPayloadDto. The list is typed as CommandDto, so it can hold the accepted, rejected
 * and timed-out subclasses, whose own equals methods decide list equality element by element.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

/**
 * REST model of CommandPayload.
 */
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
@JsonTypeName("CommandPayload")
public class CommandPayloadDto extends FireDcsObjectPayloadDto {

    /**
     * Starts as an empty list; the setter stores whatever list it receives, including null, and
     * the getter returns that same list.
     */
    private List<CommandDto> commands = new ArrayList<>();

    private UUID contentId;

    private Long cmdId;

    @JsonProperty("commands")
    public List<CommandDto> getCommands() {
        return commands;
    }

    @JsonProperty("commands")
    public void setCommands(List<CommandDto> commands) {
        this.commands = commands;
    }

    @JsonProperty("contentId")
    public UUID getContentId() {
        return contentId;
    }

    @JsonProperty("contentId")
    public void setContentId(UUID contentId) {
        this.contentId = contentId;
    }

    @JsonProperty("cmdId")
    public Long getCmdId() {
        return cmdId;
    }

    @JsonProperty("cmdId")
    public void setCmdId(Long cmdId) {
        this.cmdId = cmdId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CommandPayloadDto other = (CommandPayloadDto) o;
        // Compares only these three fields, in list order for commands; fields inherited from
        // FireDcsObjectPayloadDto do not affect this equality or the hash below.
        return Objects.equals(this.commands, other.commands) &&
                Objects.equals(this.contentId, other.contentId) &&
                Objects.equals(this.cmdId, other.cmdId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(commands, contentId, cmdId);
    }

}
