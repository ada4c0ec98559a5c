/*
 * JSON bean that holds additional holdings data as a list of arbitrary objects.
 */
package com.privivio.sitaware.tactical.comms.service.unit.rest.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@ApiModel(description = "Extension point of holdings for additional data.")
public class HoldingExtensionPoint {
    private List<Object> any;

    /**
     * The list is created on first access, so callers never get null and can add to the returned
     * list directly.
     */
    public List<Object> getAny() {
        if (any == null) {
            any = new ArrayList<>();
        }

        return any;
    }
}
