/*
 * Pairs a met data file's name with its raw bytes in a mutable bean; the array is kept by
 * reference in the constructor, setter and getter, so later changes to it show through.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.model;

import java.io.Serializable;

/**
 * A met data file sent to the FCS: its name and content.
 */
public class MetFile implements Serializable {
    private String fileName;
    private byte[] data;

    public MetFile() {
    }

    public MetFile(String fileName, byte[] data) {
        this.fileName = fileName;
        this.data = data;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
