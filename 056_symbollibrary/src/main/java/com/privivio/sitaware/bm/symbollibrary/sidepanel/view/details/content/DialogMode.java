package com.privivio.sitaware.bm.symbollibrary.sidepanel.view.details.content;

/**
 * An enum used to set the modes of the symbol dialog
 */
public enum DialogMode {
    /**
     * A new ComponentsVisibilityDTO holds null, not UNKNOWN, until its mode is set.
     */
    EDIT_UNIT,
    EDIT_NON_FL_TACTICAL_GRAPHICS,
    EDIT_OR_CREATE_TACTICAL_GRAPHICS,
    UNSUPPORTED_CUSTOM_UNIT,
    UNKNOWN,
    EDIT_TACTICAL_GRAPHIC_AS_UNIT
}
