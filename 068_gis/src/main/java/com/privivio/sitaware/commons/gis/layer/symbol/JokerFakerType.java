package com.privivio.sitaware.commons.gis.layer.symbol;

/**
 * Enums used for joker/faker symbol properties
 */
public enum JokerFakerType {
    /**
     * Declaration order fixes ordinal(): JOKER is 0 and FAKER is 1.
     */
    JOKER, FAKER;
}
