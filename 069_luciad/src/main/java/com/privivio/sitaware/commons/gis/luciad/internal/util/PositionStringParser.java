/*
 * Collects every non-overlapping match of the given regex in the text, in the order found, and
 * returns an empty list when nothing matches.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PositionStringParser {

    public static List<String> findCoordinatesInText(Pattern pattern, String text) {
        List<String> coordinates = new ArrayList<>();
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            coordinates.add(matcher.group());
        }
        return coordinates;
    }
}
