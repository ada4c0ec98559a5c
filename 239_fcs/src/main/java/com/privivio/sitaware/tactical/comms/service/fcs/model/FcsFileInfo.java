/*
 * Serializable record of a file's name, received time and id, whose identity is the id alone.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.model;

import java.io.Serializable;

public class FcsFileInfo implements Serializable {
    private String name;
    private long receivedTime;
    private long fileId;

    public FcsFileInfo() {
    }

    public FcsFileInfo(String name, long receivedTime, long fileId) {
        this.name = name;
        this.receivedTime = receivedTime;
        this.fileId = fileId;
    }

    public String getName() {
        return name;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public long getFileId() {
        return fileId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    @Override
    public boolean equals(Object o) {
        // Only fileId is compared, so two entries with the same id but different names or times
        // are equal and collapse to one in a set or map key.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FcsFileInfo that = (FcsFileInfo) o;

        return fileId == that.fileId;
    }

    @Override
    public int hashCode() {
        // Same value as Long.hashCode(fileId), the high and low 32 bits XORed; for fileId 5 this
        // gives 5, consistent with equals.
        return Long.valueOf(fileId).hashCode();
    }

    @Override
    public String toString() {
        return "FcsFileInfo{" +
                "name='" + name + '\'' +
                ", receivedTime=" + receivedTime +
                ", fileId=" + fileId +
                '}';
    }
}
