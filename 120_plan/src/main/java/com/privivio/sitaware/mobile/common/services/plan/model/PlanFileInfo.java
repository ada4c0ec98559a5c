package com.privivio.sitaware.mobile.common.services.plan.model;

import java.io.Serializable;

/**
 * A file of a plan: its name in the plan folder, display name, MIME type and size.
 */
public class PlanFileInfo implements Serializable {

    private String fileName;
    private String name;
    private String mimeType;
    private String size;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
