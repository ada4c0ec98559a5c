package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode;

/**
 * Enum class for defining the symbology to use for the SIDC.
 *
 */
public enum SidcSymbology {

    /**
     * Only these two symbologies exist, and ordinal() follows this declaration order.
     */
    M2525B,
    M2525C
}
