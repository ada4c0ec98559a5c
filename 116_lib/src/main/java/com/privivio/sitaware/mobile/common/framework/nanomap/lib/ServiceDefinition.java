package com.privivio.sitaware.mobile.common.framework.nanomap.lib;

import java.io.File;

/**
 * The map service a NanoMap map folder holds, as read from its service-def.json: the name shown
 * for it and its type. The folder is set by {@link ServiceDefinitionReader}, not read from the file.
 */
public class ServiceDefinition {

    private String displayName;
    private String type;
    private transient File folder;

    public String getDisplayName() {
        return displayName;
    }

    public String getType() {
        return type;
    }

    public File getFolder() {
        return folder;
    }

    public void setFolder(File folder) {
        this.folder = folder;
    }
}
