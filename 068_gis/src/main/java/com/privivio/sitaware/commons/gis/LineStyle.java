package com.privivio.sitaware.commons.gis;

/**
 * Represents the line styles.
 *
 */
public enum LineStyle {
    
    /**
     * Declaration order fixes ordinal(), so append new styles rather than inserting them.
     */
    SOLID,
    DASHED,
    DOTTED;    
        
}
