package com.privivio.sitaware.admin.core.api.model.sse.config;

//TODO Rename the java enum to JcefOsType
public enum JcefType {

    /**
     * Only 32-bit Windows and 64-bit Linux are listed here.
     */
    WINDOWS_32, LINUX_64
}
