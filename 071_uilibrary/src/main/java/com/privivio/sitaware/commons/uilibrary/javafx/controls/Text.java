package com.privivio.sitaware.commons.uilibrary.javafx.controls;

import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;

/**
 * {@link Text} implementation which automatically adds the styles so the font
 * of the text is the default one.
 */
public class Text extends javafx.scene.text.Text {

    public Text() {
        // Both constructors add this style class, so every instance gets the default font.
        FXUtils.addStyles(this, "swfl-text");
    }

    public Text(String s) {
        super(s);
        FXUtils.addStyles(this,"swfl-text");
    }
}
