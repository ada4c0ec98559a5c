package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode;

/**
 * Icon identifier.
 */
public interface Sidc extends Identifier {
    
    /**
     * Get the identifier present in given category position.
     * 
     * @param category category in the sidc
     * @return id within position or null
     */
    Identifier getIdentifier(SidcCategory category);
   
    /**
     * Get the identifier present in given position.
     * 
     * @param position position in the sidc
     * @return id within position or null
     */
    Identifier getIdentifier(IdentifierPosition position);

    /**
     * Check if the identifier is present.
     *
     * @param identifier identifier
     * @return true if set
     */
    boolean isIdentifierSet(Identifier identifier);

    /**
     * Check if the given identifier can be set.
     * 
     * @param identifier identifier
     * @return true if identifier can be set
     */
    boolean isIdentifierSupported(Identifier identifier);

    /**
     * Get the symbol code (identifier) as a String.
     *
     * @return string representation of the identifier
     */
    String getSymbolCode();

    /**
     * Create an editor to edit this sidc.
     *
     * @return sidc editor
     */
    SidcEditor edit();
}
