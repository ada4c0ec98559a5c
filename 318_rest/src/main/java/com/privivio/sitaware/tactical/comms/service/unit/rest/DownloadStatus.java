package com.privivio.sitaware.tactical.comms.service.unit.rest;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Constants are converted by name, so renaming one changes the values accepted and produced.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public enum DownloadStatus {

    /**
     * A new update is available for download but it has not yet started
     */
    AVAILABLE,

    /**
     * An update is currently being downloaded.
     */
    DOWNLOADING,

    /**
     * An update has failed a download attempt
     */
    FAILED,

    /**
     * There is no update to download currently available
     */
    NONE_AVAILABLE_FOR_DOWNLOAD,

    /**
     * No update is currently being downloaded
     */
    NOT_DOWNLOADING

}
