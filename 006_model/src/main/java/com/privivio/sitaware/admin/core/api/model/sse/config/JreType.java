package com.privivio.sitaware.admin.core.api.model.sse.config;

/**
 * The supported Java Runtime Engine types.
 */
public enum JreType {

    /**
     * Windows 32bit native API.
     */
    WINDOWS_32,

    /**
     * Linux 32bit native API.
     */
    LINUX_32,

    /**
     * Linux 64bit native API.
     */
    LINUX_64
}
