package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode;

/**
 * Identifier position interface.
 */
public interface IdentifierPosition extends SidcPosition {
    
    /**
     * Get start position, where this identifier starts.
     * Identifier could be of arbitrary length, but have same start position. 
     * 
     * @return start pos
     */
    int getStartPosition();

    /**
     * Get end position, where this identifier ends.
     * Identifier could be of arbitrary length, but have same end position. 
     * 
     * @return end pos
     */    
    int getEndPosition();
}
