package com.privivio.sitaware.mobile.desktop.framework.hostinformation.internal.enums;

/**
 * Enum of the system property keys whose values make up the more detailed
 * information about the desktop host.
 */
public enum DesktopSystemInfoKey {

    /**
     * Each value names a standard Java system property. Declaration order sets the entry order of
     * the returned map.
     */
    USER_NAME("user.name"),
    JAVA_HOME("java.home"),
    JAVA_VERSION("java.version"),
    OS_ARCH("os.arch"),
    OS_VERSION("os.version"),
    OS_NAME("os.name");

    private String key;

    DesktopSystemInfoKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
