/*
 * Pulls the names of "--enable-" options out of the first output line that starts with
 * "configuration:". Null or empty text, or text without such a line, yields an empty list.
 */
package com.privivio.sitaware.tactical.comms.videoserver.transcoding.ffmpeg.handlers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParseFFmpegConfiguration {

    /**
     * Matches "--" followed by a run of non-whitespace characters, so each space-separated option
     * is one match.
     */
    private static final Pattern configPattern = Pattern.compile("--([^\\s]+)+");

    private static final String ENABLE_KEY = "--enable-";

    private ParseFFmpegConfiguration() {
    }

    public static Collection<String> parse(String output) {
        Collection<String> list = new ArrayList<>();
        if (output == null || output.isEmpty()) {
            return list;
        }

        String[] split = output.split("\n");
        for (String line : split) {
            if (line.startsWith("configuration:")) {
                // Only the first matching line is parsed; later ones are ignored.
                return parseConfig(line, list);
            }
        }
        return list;
    }

    private static Collection<String> parseConfig(String configuration, Collection<String> list) {
        Matcher m = configPattern.matcher(configuration);
        while (m.find()) {
            // group 0 is the whole option including its leading "--"
            for (int i = 0; i < m.groupCount(); i++) {
                // groupCount() is 1 for this pattern, so only i = 0, the whole match, is visited.
                String groupMatch = m.group(i);
                parseMatch(groupMatch, list);
            }
        }
        return list;
    }

    private static void parseMatch(String groupMatch, Collection<String> list) {
        if (groupMatch.startsWith(ENABLE_KEY)) {
            // For example, "--enable-libx264" becomes "libx264".
            String lib = groupMatch.substring(ENABLE_KEY.length());
            list.add(lib);
        }
    }
}
