/*
 * Icons for the choose button, each holding the glyph character used to draw it.
 */
package com.privivio.sitaware.commons.uilibrary.javafx.controls.selectionboxes;

public enum ButtonIcon {

    DROPDOWN('\ue93c'),
    PENCIL('\ue6ca');

    private final char glyphCode;

    ButtonIcon(char glyphCode) {
        this.glyphCode = glyphCode;
    }

    public char getGlyphCode() {
        return glyphCode;
    }
}
