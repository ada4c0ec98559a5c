package com.privivio.sitaware.commons.uilibrary.statusbar;

/**
 * Enumeration used to control the alignment of components in the status bar
 */
public enum ComponentAlignment {
    /**
     * the classification header
     */
    TOP,

    /**
     * The left corner
     */
    LEFT,

    /**
     * The center
     */
    CENTER,

    /**
     * the right-corner
     */
    RIGHT
}
