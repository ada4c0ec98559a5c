/*
 * Compiles one regex at construction and uses it for the shared operations: whole-string matching
 * and searching free text through PositionStringParser. Subclasses supply the pattern and the
 * conversions.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.util;

import java.util.List;
import java.util.regex.Pattern;

public abstract class LonLatToStringStrategyBase implements LonLatToStringStrategy {

    protected final Pattern pattern;

    LonLatToStringStrategyBase(String pattern) {
        this.pattern = Pattern.compile(pattern);
    }

    @Override
    public List<String> findCoordinatesInText(String textWithCoordinates) {
        return PositionStringParser.findCoordinatesInText(pattern, textWithCoordinates);
    }

    @Override
    public boolean matches(String coordinate) {
        return pattern.matcher(coordinate).matches();
    }
}
