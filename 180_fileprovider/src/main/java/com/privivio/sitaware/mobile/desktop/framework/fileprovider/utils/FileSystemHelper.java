package com.privivio.sitaware.mobile.desktop.framework.fileprovider.utils;

import org.apache.commons.lang3.SystemUtils;

/**
 * Helper class used to get use of user operating systems information.
 */
public class FileSystemHelper {

    /**
     * Windows 8 and 8.1 report "6.2" and "6.3" as os.version. These values are compared as
     * prefixes, so "6.2.9200" matches.
     */
    private static final String WINDOWS_8_VERSION = "6.2";

    private static final String WINDOWS_8_1_VERSION = "6.3";

    private static final String WINDOWS_10_VERSION = "10";

    private FileSystemHelper() {
    }

    /**
     * Gets the operating system is either Windows 7, 8 or 10.
     *
     * @return the true if it is
     */
    public static boolean isWindowsSupportedVersion() {
        // Windows 7 comes from a SystemUtils flag. Windows 8, 8.1 and 10 are detected by their
        // version prefix.
        return SystemUtils.IS_OS_WINDOWS_7 || isWindows8() || isWindows10();
    }

    private static boolean isWindows8() {
        // IS_OS_WINDOWS is checked first, so another OS whose version starts with "6.2" or "6.3"
        // is not matched.
        return SystemUtils.IS_OS_WINDOWS && (SystemUtils.OS_VERSION.startsWith(WINDOWS_8_VERSION) || SystemUtils.OS_VERSION.startsWith(WINDOWS_8_1_VERSION));
    }

    private static boolean isWindows10() {
        return SystemUtils.IS_OS_WINDOWS && SystemUtils.OS_VERSION.startsWith(WINDOWS_10_VERSION);
    }
}
