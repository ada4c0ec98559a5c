package com.privivio.mobile.common.framework.fileproviderapi.provider;

import java.io.Serializable;

/**
 * Identifies a file provider.
 */
public class FileProviderInfo implements Serializable {

    private String id;
    private boolean defaultOperatingSystemFileChooserSupported;

    public FileProviderInfo() {
    }

    /**
     * @param id                                          the provider's id
     * @param defaultOperatingSystemFileChooserSupported whether the provider can open the operating
     *                                                    system's file chooser
     */
    public FileProviderInfo(String id, boolean defaultOperatingSystemFileChooserSupported) {
        this.id = id;
        this.defaultOperatingSystemFileChooserSupported = defaultOperatingSystemFileChooserSupported;
    }

    public String getId() {
        return id;
    }

    public boolean isDefaultOperatingSystemFileChooserSupported() {
        return defaultOperatingSystemFileChooserSupported;
    }
}
