package com.privivio.sitaware.tactical.comms.service.unit;

/**
 * The download status of a holdings template or report of a unit.
 */
public class HoldingsDownloadStatus {

    private DownloadStatus status;

    public HoldingsDownloadStatus() {
    }

    public HoldingsDownloadStatus(DownloadStatus status) {
        this.status = status;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }
}
