package com.privivio.sitaware.mobile.common.services.gpxclient.model;

import java.util.UUID;

/**
 * Selects honesty traces by id and the part of them between a start and an end time, and names the file they are
 * exported to.
 */
public class HonestyTraceFilter {

    private UUID[] idList;
    private long startTime;
    private long endTime;
    private String fileName;

    public UUID[] getIdList() {
        return idList;
    }

    public void setIdList(UUID[] idList) {
        this.idList = idList;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
