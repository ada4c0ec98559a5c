package com.privivio.sitaware.commons.appsettings.type;

import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

/**
 * Holds the possible values for {@link SymbolSizeType}.
 *
 */

public enum SymbolSizeType {
    /** Small */
    SMALL,

    /** Medium */
    MEDIUM,

    /** Large */
    LARGE;

    private final static ResourceManager RM = new ResourceManager(SymbolSizeType.class);

    @Override
    public String toString() {
        return RM.getString(SymbolSizeType.class.getSimpleName().concat(".").concat(this.name()));
    }

    /**
     * Describes the different options for global size of the symbol.
     *
     * @return a map enum values as key with its respective string description
     */
    public static Map<SymbolSizeType, String> getLocalizedSymbolSize() {
        // Entries follow declaration order: SMALL, MEDIUM, LARGE.
        Map<SymbolSizeType, String> map = new LinkedHashMap<>();
        Stream.of(SymbolSizeType.values()).forEach((v) -> map.put(v, v.toString()));
        return map;
    }

    /**
     * Parsing the expected string representation of symbol size enumeration.
     * <p>
     * Default value: MEDIUM
     *
     * @param stringSize
     *         the string representation of symbol size type.
     *
     * @return a symbol size
     */
    public static SymbolSizeType getEnumSize(String stringSize) {
        // The match is exact and case sensitive. Anything other than "SMALL" or "LARGE", including
        // null, gives MEDIUM, which is also the SYMBOL_SIZE default.
        if (SMALL.name().equals(stringSize)) {
            return SMALL;
        } else if (LARGE.name().equals(stringSize)) {
            return LARGE;
        }
        return MEDIUM;
    }
}
