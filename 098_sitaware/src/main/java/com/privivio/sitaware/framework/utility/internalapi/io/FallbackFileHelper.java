package com.privivio.sitaware.framework.utility.internalapi.io;

import java.io.File;

/**
 * Picks between a preferred file and the older file name it replaced.
 */
public final class FallbackFileHelper {

    private FallbackFileHelper() {
    }

    /**
     * Returns the path of the preferred file in the folder. Where only the fallback file exists, its path is returned
     * instead.
     *
     * @param folder the folder path, ending with a separator
     * @param preferredFilename the current file name
     * @param fallbackFilename the old file name
     * @return the path of the file to use
     */
    public static String getPreferredOrFallbackFileAsString(String folder, String preferredFilename, String fallbackFilename) {
        File preferred = new File(folder + preferredFilename);
        File fallback = new File(folder + fallbackFilename);
        if (!preferred.exists() && fallback.exists()) {
            return fallback.getPath();
        }
        return preferred.getPath();
    }
}
