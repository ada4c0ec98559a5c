package com.privivio.sitaware.tactical.comms.service.unit.rest.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;

/**
 * Enum that shows the status of a download of holdings reports and templates.
 *
 */
@ApiModel(description = "Enum for the different statuses a download can be in. Available means that the "
        + "latest version has been downloaded and can be retrieved via the appropriate get method. "
        + "Downloading means the download is in progress and has not yet completed. Failed means the latest "
        + "download has failed and is stopped. To restart it the download method must be called again. "
        + "None_available_for_download means there is nothing available for download "
        + "(i.e. no template or report exist for the specified reference). Not_downloading means "
        + "A new version of the artifact (report or template) is available but no download has been started "
        + "for it. To start the download the download method must be called.")
@JsonIgnoreProperties(ignoreUnknown = true)
public enum DownloadStatus {
    /**
     * The latest available data has been downloaded.
     */
    AVAILABLE,
    /**
     * The latest available data is currently being downloaded.
     */
    DOWNLOADING,
    /**
     * The latest available data failed to download and is stopped. To restart the download call a download method.
     */
    FAILED,
    /**
     * No data exist for download.
     */
    NONE_AVAILABLE_FOR_DOWNLOAD,
    /**
     * A new version of the artefact (report or template) is available but no download has been started.
     */
    NOT_DOWNLOADING;
}
