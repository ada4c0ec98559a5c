package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode;

/**
 * Categories in 2525 military standard.
 */
public enum SidcCategoryScheme implements SidcCategory {
    
    /**
     * Coding scheme is the first category/position in a SIDC
     */
    CODING_SCHEME(1),
    
    /**
     * Standard identity is the second category/position in a SIDC
     */
    STANDARD_IDENTITY(2),
     
    /**
     * Battle dimension is the third category/position in a SIDC
     */
    BATTLE_DIMENSION(3),
    
    /**
     * Status is the fourth category/position in a SIDC
     */
    STATUS(4),
    
    /**
     * Function is the fifth to tenth category/position in a SIDC
     */
    FUNCTION_ID(5, 10),

    /**
     * Symbol modifier is the eleventh to twelfth category/position in a SIDC
     */
    SYMBOL_MODIFIER(11, 12),

    /**
     * Country code is the thirteenth to fourteenth category/position in a SIDC
     */
    COUNTRY_CODE(13, 14),
    
    /**
     * Order of battle is the fifteenth category/position in a SIDC.
     */
    ORDER_OF_BATTLE(15),
    
    /**
     * Symbol shape type.
     */
    SHAPE_TYPE(5);
    
    
    /**
     * Holds the 1-based start and end positions. Single-letter categories repeat the start as the
     * end, so STATUS spans 4 to 4.
     */
    private final int[] position = new int[2];

    private SidcCategoryScheme(int startPosition) {
        position[0] = startPosition;
        position[1] = startPosition;
    }

    private SidcCategoryScheme(int startPosition, int endPosition) {
        position[0] = startPosition;
        position[1] = endPosition;
    }

    @Override
    public int getStartPosition() {
        return position[0];
    }

    @Override
    public int getEndPosition() {
        return position[1];
    }

    /**
     * Only the start position is compared. For start 5, FUNCTION_ID is returned because it is
     * declared before SHAPE_TYPE. Identifiers at -1, such as the SidcUndefinedIdentifier
     * constants, give null. A null identifier throws NullPointerException.
     */
    public static SidcCategoryScheme getCategory(IdentifierPosition identifier) {
        for (SidcCategoryScheme category : values()) {
            if (category.getStartPosition() == identifier.getStartPosition()) {
                return category;
            }            
        }
        return null;
    }
}
