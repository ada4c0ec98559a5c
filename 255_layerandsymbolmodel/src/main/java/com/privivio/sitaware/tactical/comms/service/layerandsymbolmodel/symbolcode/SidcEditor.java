package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode;

/**
 * SIDC editor, provides fluent syntax to change a sidc.
 */
public interface SidcEditor {

    /**
     * Set an identifier in the sidc.
     *
     * @param identifier id to set
     * @return this editor
     */
    SidcEditor setIdentifier(Identifier identifier);
    
    /**
     * Create immutable instance of Sidc
     * 
     * @return immutable sidc
     */
    Sidc apply();
}
