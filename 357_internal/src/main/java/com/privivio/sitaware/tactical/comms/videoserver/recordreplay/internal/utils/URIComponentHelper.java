package com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.utils;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Encodes and decodes one URI component, such as a recording folder name in a playlist URL: every
 * character but the letters, digits and - _ . ! ~ * ' ( ) is written as %XX of its UTF-8 bytes, a
 * space as %20.
 */
public class URIComponentHelper {

    private URIComponentHelper() {
    }

    public static String encodeURIComponent(String component) {
        return URLEncoder.encode(component, StandardCharsets.UTF_8)
                .replace("+", "%20")
                .replace("%21", "!")
                .replace("%27", "'")
                .replace("%28", "(")
                .replace("%29", ")")
                .replace("%7E", "~");
    }

    /**
     * A '+' stays a '+', unlike in form decoding.
     */
    public static String decodeURIComponent(String component) {
        return URLDecoder.decode(component.replace("+", "%2B"), StandardCharsets.UTF_8);
    }
}
