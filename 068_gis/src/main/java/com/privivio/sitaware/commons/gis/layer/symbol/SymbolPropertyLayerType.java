package com.privivio.sitaware.commons.gis.layer.symbol;

/**
 * Enums used for layer type a symbol is placed on
 */
public enum SymbolPropertyLayerType {
    /**
     * Declaration order fixes ordinal(): PLAN_LAYER is 0 and SIT_LAYER is 1.
     */
    PLAN_LAYER, SIT_LAYER;
}
