/*
 * Closed set of encoder choices, each pairing a display name with the encoder name used by ffmpeg;
 * the private constructor keeps the three constants as the only instances.
 */
package com.privivio.sitaware.tactical.comms.videoserver.transcoding.ffmpeg.api;

import java.util.Arrays;
import java.util.Collection;

/**
 * Enum-like class with currently supported transcoding libraries.
 */
public final class TranscodingLibrary {

    /**
     * Private constructor
     *
     * @param name name of library
     * @param libraryName name in FFmpeg
     */
    private TranscodingLibrary(String name, String libraryName) {
        this.name = name;
        this.libraryName = libraryName;
    }

    public static final TranscodingLibrary OPENH264 = new TranscodingLibrary("Cisco OpenH264", "libopenh264");
    public static final TranscodingLibrary LIBX264 = new TranscodingLibrary("VideoLAN H264", "libx264");
    /**
     * Not among the known transcoders, so it is never matched from ffmpeg's configuration; the
     * provider adds it unconditionally.
     */
    public static final TranscodingLibrary COPY = new TranscodingLibrary("No Transcoding", "copy");

    private final String name;
    private final String libraryName;

    public String getName() {
        return name;
    }

    public String getLibraryName() {
        return libraryName;
    }

    public static Collection<TranscodingLibrary> getKnownTranscoders() {
        // Only these two are candidates for matching; the list is fixed-size and built anew on
        // each call.
        return Arrays.asList(OPENH264, LIBX264);
    }
}
