package com.privivio.sitaware.internal;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Static helper class holding style property constants for generic shapes.
 */
public class C2GenericShapeStyleHelper {
    
    /**
     * Holds only constants and static getters, so it is never instantiated. The *_REGEX strings
     * are bare alternations: inside a larger expression they need parentheses, or the "|" splits
     * the whole expression.
     */
    private C2GenericShapeStyleHelper() {
    }
    
    /**
     * A regular expression for a six digit hex value lead with # that makes up a color's RGB values.
     */
    public static final Pattern COLOR_PATTERN = Pattern.compile("#[0-9A-F]{6}");
    
    /**
     * Regular expression for the three possible line caps.
     */
    public static final String LINE_CAP_REGEX = "butt|round|square";
    
    /**
     * Regular expression for the three possible line joins(cornering).
     */
    public static final String LINE_JOIN_REGEX = "miter|round|bevel";
    
    /**
     * Regular expression for the legal fill pattern names.
     */
    public static final String FILL_PATTERN_REGEX = "horizontal|vertical|forwarddiagonal|"
            + "diagonalcross|backwarddiagonal|cross|solid";
    
    /**
     * Regular expression for the legal font styles (italics).
     */
    public static final String FONT_STYLE_REGEX = "normal|italic";
    
    /**
     * Regular expression for the legal font weights (bold).
     */
    public static final String FONT_WEIGHT_REGEX = "normal|bold";
    
    /**
     * The stroke color property, which includes the colon.
     */
    public static final String STROKE_COLOR = "stroke:";
    
    /**
     * The stroke opacity property, which includes the colon.
     */
    public static final String STROKE_OPACITY = "stroke-opacity:";
    
    /**
     * The stroke width property, which includes the colon.
     */
    public static final String STROKE_WIDTH = "stroke-width:";
    
    /**
     * The stroke line cap property, which includes the colon.
     */
    public static final String STROKE_LINE_CAP = "stroke-linecap:";
    
    /**
     * The stroke line join property, which includes the colon.
     */
    public static final String STROKE_LINE_JOIN = "stroke-linejoin:";
    
    /**
     * The stroke miter limit property, which includes the colon.
     */
    public static final String STROKE_MITER_LIMIT = "stroke-miterlimit:";
    
    /**
     * The stroke dash array property, which includes the colon.
     */
    public static final String STROKE_DASH_ARRAY = "stroke-dasharray:";
    
    /**
     * The stroke dash offset property, which includes the colon.
     */
    public static final String STROKE_DASH_OFFSET = "stroke-dashoffset:";
    
    /**
     * The fill color property, which includes the colon.
     */
    public static final String FILL_COLOR = "fill:";
    
    /**
     * The fill opacity property, which includes the colon.
     */
    public static final String FILL_OPACITY = "fill-opacity:";
    
    /**
     * The font color property, which includes the colon.
     */
    public static final String FONT_COLOR = "font-color:";
    
    /**
     * The font opacity property, which includes the colon.
     */
    public static final String FONT_OPACITY = "font-opacity:";
    
    /**
     * The font style property, which includes the colon.
     */
    public static final String FONT_STYLE = "font-style:";

    /**
     * The font weight property, which includes the colon.
     */
    public static final String FONT_WEIGHT = "font-weight:";
    
    /**
     * The font family property, which includes the colon.
     */
    public static final String FONT_FAMILY = "font-family:";

    /**
     * The style property.
     */
    public static final String STYLE_PROPERTY = "style";
    
    /**
     * Get a list containing the properties where a color follows.
     * @return the list of color properties
     */
    public static List<String> getColorOptions() {
        // Each property keeps its colon so that a prefix test cannot mix them up:
        // "stroke-opacity:".startsWith("stroke:") is false. COLOR_PATTERN has no case-insensitive
        // flag, so "#FF8800" matches and "#ff8800" does not. Arrays.asList builds a new fixed-size
        // list on every call, and add or remove on it throws UnsupportedOperationException.
        return Arrays.asList(STROKE_COLOR, FILL_COLOR, FONT_COLOR);
    }

    /**
     * Get a list containing the properties where an opacity value follows.
     * @return the list of opacity properties
     */
    public static List<String> getOpacityOptions() {
        // A new fixed-size list on every call, so callers cannot change the shared set of
        // properties.
        return Arrays.asList(STROKE_OPACITY, FILL_OPACITY, FONT_OPACITY);
    }

    /**
     * Get a list containing the properties where a width follows.
     * @return the list of width properties
     */
    public static List<String> getWidthOptions() {
        // The dash offset is grouped with the stroke width, so callers treat the values after both
        // properties the same way.
        return Arrays.asList(STROKE_WIDTH, STROKE_DASH_OFFSET);
    }
}
