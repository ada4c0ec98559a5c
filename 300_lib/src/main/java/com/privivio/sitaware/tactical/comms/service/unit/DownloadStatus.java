package com.privivio.sitaware.tactical.comms.service.unit;

/**
 * The status of the download of a holdings template or report.
 */
public enum DownloadStatus {
    AVAILABLE,
    DOWNLOADING,
    FAILED,
    NONE_AVAILABLE_FOR_DOWNLOAD,
    NOT_DOWNLOADING
}
