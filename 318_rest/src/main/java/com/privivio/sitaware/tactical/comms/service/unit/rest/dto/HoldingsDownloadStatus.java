/*
 * JSON bean that wraps a single DownloadStatus value for a holdings report or template.
 */
package com.privivio.sitaware.tactical.comms.service.unit.rest.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;

/**
 * Unknown JSON properties are skipped, and the status stays null until it is set or read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@ApiModel(description = "The download status of a holdings report or template.")
public class HoldingsDownloadStatus {
    private DownloadStatus status;

    public DownloadStatus getStatus() {
        return status;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }
}
