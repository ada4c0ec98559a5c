package com.privivio.sitaware.admin.core.api.model.sse.config;

/**
 * Possible video resolutions with width and height, and aspect ratio.
 */
public enum VideoResolution {
    
    /**
     * widthFactor and heightFactor hold the aspect ratio (4:3 or 16:9), not the pixel size held in
     * size.
     */
    R640x480(4, 3, "640x480"),
    R1024x768(4, 3, "1024x768"),
    R1280x720(16, 9, "1280x720");
    
    int widthFactor;
    int heightFactor;
    String size;
    
    VideoResolution(int widthFactor, int heightFactor, String size) {
        this.widthFactor = widthFactor;
        this.heightFactor = heightFactor;
        this.size = size;
    }

    public int getWidthFactor() {
        return widthFactor;
    }

    public int getHeightFactor() {
        return heightFactor;
    }
    
    /**
     * Convenience method for getting a VideoResolution from string.
     * Returns null if not found.
     * 
     * @param str the VideoResolution to return
     * @return VideoResolution for str, or null if does not exist.
     */
    public static VideoResolution fromString(String str) {
        try {
            // Accepts names with or without the leading "R". For example, "1280x720" becomes
            // R1280x720. Matching is case-sensitive.
            return str == null ? null 
                    : VideoResolution.valueOf(str.startsWith("R") ? str : "R"+str);            
        } catch(Exception e) {
            // Any name that matches no constant returns null instead of throwing.
            return null;
        }
    }
    
    public String getSize() {
        return size;
    }
}
