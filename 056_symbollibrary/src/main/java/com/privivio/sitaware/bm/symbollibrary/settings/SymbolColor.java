/*
 * Holds an immutable pair of color name and color value, plus the parsers that let the
 * configuration framework read one SymbolColor or an array of them from a setting. equals and
 * hashCode both use the two fields and tolerate nulls, so SymbolColors can compare arrays element
 * by element with Arrays.equals.
 */
package com.privivio.sitaware.bm.symbollibrary.settings;

import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingParsers;

/**
 * Contains the details for a Color to be used when symbols are drawn.
 *
 */
public class SymbolColor {

    /**
     * The raw cast adapts the generic multi-string parser to SettingParser<SymbolColor>, and the
     * array parser on the next line is built from it.
     */
    public static final transient SettingParser<SymbolColor> PS_MS_SYMBOL_COLOR = (SettingParser) new SettingParsers.GenericParserMultiString(SymbolColor.class);
    public static final transient SettingParser<SymbolColor[]> PS_MS_SYMBOL_COLOR_ARR = (SettingParser) new SettingParsers.ArrayParserMultiString(SymbolColor.class, PS_MS_SYMBOL_COLOR);

    private final String colorName;
    private final String colorValue;

    /**
     * Default constructor
     */
    public SymbolColor() {
        this("", "");
    }

    /**
     * Constructor
     *
     * @param colorName  - the name of the color
     * @param colorValue - the value of the color, e.g. '#ff0000'
     */
    public SymbolColor(final String colorName, final String colorValue) {
        this.colorName = colorName;
        this.colorValue = colorValue;
    }

    public String getColorName() {
        return colorName;
    }

    public String getColorValue() {
        return colorValue;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        final SymbolColor that = (SymbolColor) o;

        // This comparison treats two null names as equal and a null name as unequal to any
        // non-null name; colorValue follows the same rule.
        if (colorName != null ? !colorName.equals(that.colorName) : that.colorName != null)
            return false;
        if (colorValue != null ? !colorValue.equals(that.colorValue) : that.colorValue != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // A null field hashes to 0 and the name's hash is scaled by 31 before the value's hash is
        // added, so objects that are equal under equals get equal hashes.
        int result = colorName != null ? colorName.hashCode() : 0;
        result = 31 * result + (colorValue != null ? colorValue.hashCode() : 0);
        return result;
    }
}
