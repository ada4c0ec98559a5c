package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode;

/**
 * Identifier, identifies one element in a position in a SIDC.
 */
public interface Identifier extends IdentifierPosition {
    
    /**
     * Get the id chars.
     * 
     * @return id chars
     */
    CharSequence getChars();    
}
