package com.privivio.sitaware.mobile.common.services.tacdrop.client.api.main.dto;

/**
 * A drive as the web client selects it: its name, its path and its free and total space in bytes.
 */
public class DriveDto {

    private String name;
    private String path;
    private long freeSpace;
    private long totalSpace;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getFreeSpace() {
        return freeSpace;
    }

    public void setFreeSpace(long freeSpace) {
        this.freeSpace = freeSpace;
    }

    public long getTotalSpace() {
        return totalSpace;
    }

    public void setTotalSpace(long totalSpace) {
        this.totalSpace = totalSpace;
    }
}
