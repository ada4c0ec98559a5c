/*
 * Names the operating systems a platform supports; each constant's value equals its own name.
 */
package com.privivio.sitaware.admin.core.api.model.sse.config;

public enum SupportedOS {
    Both("Both"),
    Windows("Windows"),
    Linux("Linux");

    private String value;

    SupportedOS(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }


}
