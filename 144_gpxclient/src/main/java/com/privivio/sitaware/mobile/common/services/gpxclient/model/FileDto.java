/*
 * Carries one importable entry to and from the web UI as a mutable bean: its name, time and size,
 * a flag that tells route files from honesty traces, and a trace file id. Each field has a getter
 * and a setter, and the five-argument constructor sets all of them.
 */
package com.privivio.sitaware.mobile.common.services.gpxclient.model;

import java.util.UUID;

/**
 * A GPX route file or an honesty trace that can be imported.
 */
public class FileDto {

    private String name;
    private long lastModified;
    private long size;
    private boolean honestyTrace;
    /**
     * Left null by the no-argument constructor.
     */
    private UUID traceFileId;

    public FileDto() {
    }

    public FileDto(String name, long lastModified, long size, boolean honestyTrace, UUID traceFileId) {
        this.name = name;
        this.lastModified = lastModified;
        this.size = size;
        this.honestyTrace = honestyTrace;
        this.traceFileId = traceFileId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /**
     * Named with get rather than is; bean readers such as Jackson still map it to the property
     * honestyTrace.
     */
    public boolean getHonestyTrace() {
        return honestyTrace;
    }

    public void setHonestyTrace(boolean honestyTrace) {
        this.honestyTrace = honestyTrace;
    }

    public UUID getTraceFileId() {
        return traceFileId;
    }

    public void setTraceFileId(UUID traceFileId) {
        this.traceFileId = traceFileId;
    }
}
