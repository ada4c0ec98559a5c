package com.privivio.sitaware.commons.appsettings.type;

import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

/**
 * Holds the possible values for {@link SymbolLabelFontSizeType}.
 *
 */
public enum SymbolLabelFontSizeType {

    /** Small */
    SMALL(9),

    /** Medium */
    MEDIUM(11),

    /** Large */
    LARGE(14);

    /**
     * The label font size: 9 for SMALL, 11 for MEDIUM, 14 for LARGE.
     */
    private final int value;
    private final static ResourceManager RM = new ResourceManager(SymbolLabelFontSizeType.class);

    SymbolLabelFontSizeType(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return RM.getString(SymbolLabelFontSizeType.class.getSimpleName().concat(".").concat(this.name()));
    }

    /**
     * Return an integer representing the font size
     *
     * @return the font size
     */
    public int getValue() {
        return value;
    }

    /**
     * Describes the different options for numeric size of the symbol label.
     *
     * @return a map enum values as key with its respective string description
     */
    public static Map<SymbolLabelFontSizeType, String> getLocalizedSymbolLabelSize() {
        // Entries follow declaration order: SMALL, MEDIUM, LARGE.
        Map<SymbolLabelFontSizeType, String> map = new LinkedHashMap<>();
        Stream.of(SymbolLabelFontSizeType.values()).forEach((v) -> map.put(v, v.toString()));
        return map;
    }

    /**
     * Parsing the expected string representation of symbol label size enumeration.
     * <p>
     * Default value: MEDIUM
     *
     * @param stringSize
     *         the string representation of symbol label font size type.
     *
     * @return a symbol label font size
     */
    public static SymbolLabelFontSizeType getEnumSize(String stringSize) {
        // Only the exact names "SMALL" and "LARGE" are recognised. Null, empty, lowercase such as
        // "small", or unknown strings all give MEDIUM instead of throwing as valueOf would.
        if (SMALL.name().equals(stringSize)) {
            return SMALL;
        } else if (LARGE.name().equals(stringSize)) {
            return LARGE;
        }
        return MEDIUM;
    }
}
