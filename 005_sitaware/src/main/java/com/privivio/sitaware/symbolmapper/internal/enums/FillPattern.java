/*
 * Enumerates the fill patterns a shape can use, each pairing a lowercase text name with a numeric
 * code, and resolves either form back to its constant. Both lookups return null rather than
 * throwing when the input is null or unknown.
 */
package com.privivio.sitaware.symbolmapper.internal.enums;

public enum FillPattern {
    SOLID("solid", 0),
    VERTICAL("vertical", 1),
    HORIZONTAL("horizontal", 2), 
    FORWARD_DIAGONAL("forwarddiagonal", 3),
    BACKWARD_DIAGONAL("backwarddiagonal", 4),
    CROSS("cross", 5),
    DIAGONAL_CROSS("diagonalcross", 6);

    /**
     * Lowercase key that getName returns, e.g. "forwarddiagonal" for FORWARD_DIAGONAL, while
     * Enum.name() still gives the constant name FORWARD_DIAGONAL.
     */
    final String name;
    /**
     * Numeric code kept in its own field; the codes 0 to 6 follow declaration order, but
     * getByOrdinal reads its switch rather than Enum.ordinal(), so a new constant needs its own
     * case there.
     */
    final Integer ordinal;
    
    private FillPattern(String name, Integer ordinal) {
        this.name = name;
        this.ordinal = ordinal;
    }
    
    public static FillPattern getByOrdinal(Integer ordinal) {
        if(ordinal == null) {
            return null;
        }
        
        switch(ordinal) {
            case 0:
                return FillPattern.SOLID;
            case 1:
                return FillPattern.VERTICAL;
            case 2:
                return FillPattern.HORIZONTAL;
            case 3:
                return FillPattern.FORWARD_DIAGONAL;
            case 4:
                return FillPattern.BACKWARD_DIAGONAL;
            case 5:
                return FillPattern.CROSS;
            case 6: 
                return FillPattern.DIAGONAL_CROSS;
            default: 
                return null;
        }
    }
    
    public static FillPattern getByName(String name) {
        if(name == null) {
            return null;
        }
        
        // Lowercasing makes the match case-insensitive, so "DiagonalCross" resolves to
        // DIAGONAL_CROSS.
        switch(name.toLowerCase()) {
            case "solid":
                return FillPattern.SOLID;
            case "vertical":
                return FillPattern.VERTICAL;
            case "horizontal":
                return FillPattern.HORIZONTAL;
            case "forwarddiagonal":
                return FillPattern.FORWARD_DIAGONAL;
            case "backwarddiagonal":
                return FillPattern.BACKWARD_DIAGONAL;
            case "cross":
                return FillPattern.CROSS;
            case "diagonalcross": 
                return FillPattern.DIAGONAL_CROSS;
            default: 
                return null;
        }
    }
    
    public String getName() {
        return this.name;
    }
    
    public Integer getOrdinal() {
        return this.ordinal;
    }
}
