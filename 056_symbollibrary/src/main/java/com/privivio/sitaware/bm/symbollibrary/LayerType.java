package com.privivio.sitaware.bm.symbollibrary;

/**
 * The type of layer the symbol and shape objects are placed on.
 */
public enum LayerType {
    /**
     * Declaration order fixes ordinal() and compareTo, so reordering or inserting constants
     * changes both.
     */
    SIT,
    PLAN,
    FIRE_SUPPORT,
    COMMAND,
    FAC,
    OTHER
}
