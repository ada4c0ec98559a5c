package com.privivio.sitaware.mobile.common.framework.addon;

/**
 * Information about an installed addon: its name, description and the JavaScript file that
 * loads its web part.
 */
public class Addon {

    private final String name;
    private final String description;
    private final String jsFileName;

    public Addon(String name, String description, String jsFileName) {
        this.name = name;
        this.description = description;
        this.jsFileName = jsFileName;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getJsFileName() {
        return jsFileName;
    }
}
