/*
 * Creates a code object in two steps: a symbology-specific base parses the string, then the coding
 * scheme it reports selects a wrapper that remaps positions for that scheme. Unknown symbologies
 * yield null, and coding schemes without a wrapper return the base object itself.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.m2525;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.Sidc;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.SidcCategoryScheme;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.SidcCodingScheme;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.SidcSymbology;

/**
 * Factory class for sidc Creation
 */
public class SidcM2525Factory {

    /**
     * Private constructor: the class offers only static factory methods.
     */
    private SidcM2525Factory() {
    }

    /* ***************************
     * M2525B/C * SIDC FACTORY ***
     *************************** */

    /**
     * Creates a Sidc from string for M2525
     *
     * @param symbology type
     * @param symbolCode code to parse Sidc from
     * @return Sidc or null if symbology is unknown.
     */
    public static Sidc createSidc(SidcSymbology symbology, String symbolCode) {
        SidcM2525 symbologySymbol = null;

        // A null symbology makes this switch throw NullPointerException rather than return null.
        switch (symbology) {
            case M2525B:
                symbologySymbol = new SidcM2525b(symbolCode, symbology);
                break;
            case M2525C:
                symbologySymbol = new SidcM2525c(symbolCode, symbology);
                break;
            default:
                return null;
        }

        // wrap sidc with codingscheme class
        SidcCodingScheme cs = (SidcCodingScheme) symbologySymbol.getIdentifier(SidcCategoryScheme.CODING_SCHEME);
        // Exactly one wrapper is applied around the base object, which it receives as its
        // delegate.
        switch (cs) {
            case WARFIGHTING:
                symbologySymbol = new WarSidc(symbologySymbol);
                break;
            case TACTICAL_GRAPHICS:
                symbologySymbol = new TacticalSidc(symbologySymbol);
                break;
            case METOC:
                symbologySymbol = new MetocSidc(symbologySymbol);
                break;
            case INTELLIGENCE:
                symbologySymbol = new IntelligenceSidc(symbologySymbol);
                break;
            case STABILITY_OPERATIONS:
                symbologySymbol = new StabilityOperationSidc(symbologySymbol);
                break;
            case EMERGENCY_MANAGEMENT_SYMBOLS:
                symbologySymbol = new EmsSidc(symbologySymbol);
                break;
            case GENERIC_SHAPE:
                symbologySymbol = new GenericShapeSidc(symbologySymbol);
                break;
            default:
                break;
        }

        return symbologySymbol;
    }
}
