/*
 * Shows and hides only keyboards that report themselves available. setVisible is called only when
 * the keyboard's visible state differs from the one wanted, so a repeated show or hide does
 * nothing; for Florence this avoids starting an extra command.
 */
package com.privivio.sitaware.commons.osk.internal;

import javax.swing.JComponent;

/**
 * Basic keyboard layout - keyboard does not add space to the parent component.
 * 
 */
public class KeyboardOutOfTheWayLayoutManager implements KeyboardLayoutManager {

    @Override
    public void showIt(OnScreenKeyboard kbd, JComponent focusComponent) {
        if (kbd.isAvailable() == false) {
            return;
        }
        if (kbd.isVisible() == false) {
            kbd.setVisible(true);
        }
    }

    @Override
    public void hideIt(OnScreenKeyboard kbd) {
        if (kbd.isAvailable() == false) {
            return;
        }
        if (kbd.isVisible()) {
            kbd.setVisible(false);
        }
    }

}
