package com.privivio.sitaware.video.track.sharing.lib;

import com.google.common.io.Resources;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Reads correct data extension json
 */
public class VideoTrackDataExtensionReader {
    // Data extension json
    private String videoTrackDataExtensionJson;

    // Singleton instance
    private static VideoTrackDataExtensionReader instance;

    private VideoTrackDataExtensionReader() {
        // Prevent direct instantiation
    }

    /**
     * Get instance of this class
     *
     * @return the singleton instance
     */
    public static VideoTrackDataExtensionReader get() {
        if (instance == null) {
            instance = new VideoTrackDataExtensionReader();
        }
        return instance;
    }

    /**
     * Read the data extension json file from resources.
     *
     * @return String content of json file
     * @throws IOException if something fails
     */
    private String readVideoTrackDataExtensionJsonFromResources() throws IOException {
        try {
            // The path is resolved from the classpath root, so the file must be packaged under
            // json/ in the resources on this class loader.
            URL resource = getClass().getClassLoader().getResource("json/MobileExternalTrackKey.json");
            return Resources.toString(resource, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, including a missing resource, surfaces as this one IOException.
            throw new IOException("Reading Video Track Data Extension Json failed");
        }
    }

    /**
     * Get the correct data extension json file
     *
     * @return String with data extension json
     * @throws IOException if something fails
     */
    public String getVideoTrackDataExtensionJson() throws IOException {
        // The JSON is read once and then cached. A failed read leaves the field null, so the next
        // call tries again.
        if (videoTrackDataExtensionJson == null) {
            videoTrackDataExtensionJson = readVideoTrackDataExtensionJsonFromResources();
        }
        return videoTrackDataExtensionJson;
    }
}
