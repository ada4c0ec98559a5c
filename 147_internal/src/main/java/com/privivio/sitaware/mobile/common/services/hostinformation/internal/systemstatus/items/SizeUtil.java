/*
 * Formats a byte count in binary units with one decimal place, using the English locale so the
 * decimal point never changes with the device setting.
 */
package com.privivio.sitaware.mobile.common.services.hostinformation.internal.systemstatus.items;

import java.util.Locale;

class SizeUtil {
    private static final Locale DEFAULT_LOCALE = Locale.ENGLISH;

    private static final int K = 1024;
    private static final float KB = K;
    private static final float MB = K * K;
    private static final float GB = K * K * K;
    /**
     * Cast to float before multiplying, because 1024 to the fourth power overflows int. GB, at
     * 1073741824, still fits.
     */
    private static final float TB = (float) K * K * K * K;

    private SizeUtil() {}

    /**
     * The largest unit that fits is used: 1536 gives "1.5 kB", 1023 gives "1023 B", and a negative
     * count falls into the byte branch.
     */
    public static String getFileSizeString(long fileSize) {
        if (fileSize >= TB) {
            return String.format(DEFAULT_LOCALE, "%.1f TB", fileSize / TB);
        } else if (fileSize >= GB) {
            return String.format(DEFAULT_LOCALE, "%.1f GB", fileSize / GB);
        } else if (fileSize >= MB) {
            return String.format(DEFAULT_LOCALE, "%.1f MB", fileSize / MB);
        } else if (fileSize >= KB) {
            return String.format(DEFAULT_LOCALE, "%.1f kB", fileSize / KB);
        } else {
            return String.format(DEFAULT_LOCALE, "%d B", fileSize);
        }
    }
}
