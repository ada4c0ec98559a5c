package com.privivio.sitaware.commons.gis.layer.symbol;

/**
 * Enums used with symbol object used by the mil std 2525c airfield symbols
 */
public enum AirfieldProperty {

    /**
     * The string used utilized in airfield symbol
     */
    AIRFIELD_MAIN_USE_CATEGORY;
}
