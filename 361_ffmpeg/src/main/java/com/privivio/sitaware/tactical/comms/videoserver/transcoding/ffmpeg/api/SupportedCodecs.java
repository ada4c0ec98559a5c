/*
 * Fixed set of output codecs, each carrying the option string used for it; the private constructor
 * keeps H264 as the only instance.
 */
package com.privivio.sitaware.tactical.comms.videoserver.transcoding.ffmpeg.api;

import java.util.Collection;
import java.util.Collections;

/**
 * Enum-like class with currently supported transcoding codecs.
 */
public class SupportedCodecs {

    /**
     * Private constructor
     *
     * @param codecOption specified codec
     */
    private SupportedCodecs(String codecOption) {
        this.codecOption = codecOption;
    }

    public static final SupportedCodecs H264 = new SupportedCodecs("h264");

    private final String codecOption;

    public String getCodecOption() {
        return codecOption;
    }

    public static Collection<SupportedCodecs> getSupportedCodecs() {
        // Returns an immutable single-element list.
        return Collections.singletonList(H264);
    }
}
