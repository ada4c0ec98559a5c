package com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.dto;

/**
 * This wraps one control name. Clients choose which UI operations to show from the values listed
 * on getId.
 */
public class ControlDTO {
    private final String id;

    public ControlDTO(String controlId) {
        this.id = controlId;
    }

    /**
     * Used by: All feeds
     * Description: Returns the name of the control.
     * Possible values: "channel-select", "start", "stop".
     * It is up to the Client to show corresponding operations in the UI.
     * @return The name of the control.
     */
    public String getId() {
        return id;
    }
}
