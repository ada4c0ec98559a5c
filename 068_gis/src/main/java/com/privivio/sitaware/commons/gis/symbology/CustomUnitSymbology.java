package com.privivio.sitaware.commons.gis.symbology;

import java.awt.Image;

/**
 * Defines the requirements for unit symbology used by the symbology module.
 */
@Deprecated()
public interface CustomUnitSymbology {
   
   /**
    * Checks if a given symbol is supported.
    * @param affiliation affiliation abbreviation
    * @param symbol symbol code 
    * @return true if the symbol is supported; false otherwise 
    */
   boolean isSymbolSupported(String affiliation, String symbol);
   
   /**
    * Method to return an unit symbols image icon from affiliation and symbol code.
    * @param affiliation affiliation abbreviation
    * @param symbol symbol code
    * @return an image icon 
    */
   Image getSymbolImageIcon(String affiliation, String symbol);
}
