package com.privivio.sitaware.mobile.common.service.helpservice.model;

import java.io.Serializable;

/**
 * A help file that the user may open: its file name and its path on this machine.
 */
public class HelpFile implements Serializable {

    private final String name;
    private final String path;

    public HelpFile(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
