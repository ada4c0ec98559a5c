package com.privivio.sitaware.bm.videooverlay.settings;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Settings used by the video overlay
 */
public class VideoOverlaySettings {

    /**
     * Only holds static settings and helpers, so it is never instantiated.
     */
    private VideoOverlaySettings() {

    }

    public static final Setting<Boolean> VIDEO_MODE_ENABLEMENT = new Setting.BooleanSettingBuilder(SettingType.USER, "videooverlay.enabled")
            .description("Enable video mode")
            .defaultValue(Boolean.FALSE)
            .build();

    /**
     * Regex used to extract VLC options from a string that may also contain MediaOptions
     */
    private static final String VLC_OPTION_PATTERN = "--.+";

    /**
     * Regex used to extract MediaOptions from a string that may also contain VLC options
     */
    private static final String MEDIA_OPTION_PATTERN = ":.+";

    /**
     * @param options A string containing zero or more VLC options
     * @return A list of all the VLC options found in the input string
     */
    public static List<String> parseVlcOptionsString(String options){
        // Splitting on single spaces leaves empty tokens for repeated spaces; these never match
        // and vanish. Null input returns an immutable empty list, unlike the mutable list returned
        // otherwise.
        return options != null ? getMatchingStrings(options.split(" "), VLC_OPTION_PATTERN) : Collections.emptyList();
    }

    /**
     * @param options A string containing zero or more MediaOptions
     * @return A list of all the MediaOptions found in the input string
     */
    public static List<String> parseMediaOptionsString(String options){
        return options != null ? getMatchingStrings(options.split(" "), MEDIA_OPTION_PATTERN) : Collections.emptyList();
    }

    /**
     * @param strings An array containing the strings to filter by the regexp
     * @param regexp The regexp for the filter
     * @return A list containing all strings in the strings array that matches the regexp
     */
    public static List<String> getMatchingStrings(String[] strings, String regexp){
        List<String> res = new ArrayList<String>();
        for(String s: strings){
            // matches() tests the whole token, so a token counts only if it starts with the
            // prefix, and a bare "--" or ":" is dropped.
            if (s.matches(regexp)) {
                res.add(s);
            }
        }
        return res;
    }
}
