package com.privivio.sitaware.commons.gis.layer.symbol;

/**
 * Enum containing the type of a geosymbol.
 */
public enum GeosymbolType {
    LINE_OF_SIGHT("LoS"),
    AREA_OF_SIGHT("AoS"),
    HIGHEST_POINT("HP");

    private String typeName;

    private GeosymbolType(String type) {
        this.typeName = type;
    }

    /**
     * @return The type name.
     */
    public String getTypeName() {
        return typeName;
    }

    /**
     * Gets the geosymbol type.
     *
     * @param typeName The geosymbol type name
     * @return The geosymbol type
     */
    public static GeosymbolType createGeosymbolType(String typeName) {
        // The match is exact and case-sensitive on the short name, such as "LoS". Unknown or null
        // input returns null, and callers must handle that.
        for (GeosymbolType type : GeosymbolType.values()) {
            if (type.getTypeName().equals(typeName)) {
                return type;
            }
        }
        return null;
    }
}
