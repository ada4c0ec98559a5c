package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode;

/**
 * SIDC category interface. A category could constitute any number of positions (letters) in a SIDC.
 */
public interface SidcCategory extends IdentifierPosition {
    
}
