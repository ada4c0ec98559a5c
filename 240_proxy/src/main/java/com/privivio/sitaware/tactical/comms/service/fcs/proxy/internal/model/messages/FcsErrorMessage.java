/*
 * Is the FcsMessage subtype that Jackson maps to the type name "Error", carrying an error type and
 * a free-text description. validate() adds its own check on top of the base message checks.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.FcsValidationException;

/**
 * An error reported by FCS, or sent to FCS about a message from it.
 */
@JsonTypeName("Error")
public class FcsErrorMessage extends FcsMessage {
    @JsonProperty("errorType")
    private FcsErrorType errorType;
    @JsonProperty("description")
    private String description;

    /**
     * Runs the base checks first, so a message failing those reports that fault before a missing
     * error type; description may stay null.
     */
    @Override
    public void validate() throws FcsValidationException {
        super.validate();
        if (errorType == null) {
            throw new FcsValidationException("ErrorType must be set");
        }
    }

    public FcsErrorType getErrorType() {
        return errorType;
    }

    public void setErrorType(FcsErrorType errorType) {
        this.errorType = errorType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        // Appends the base message's toString after this class's fields.
        return "FcsErrorMessage{" +
                "errorType=" + errorType +
                ", description='" + description + '\'' +
                "} " + super.toString();
    }
}
