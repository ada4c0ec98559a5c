/*
 * Layout that, besides showing and hiding the keyboard as its parent does, shows and hides a given
 * component. That component is resized to the keyboard's size later on the Swing event thread. The
 * component is shown only after an available keyboard has been shown, and is hidden before the
 * keyboard, even when the keyboard is unavailable.
 */
package com.privivio.sitaware.commons.osk.internal;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class KeyboardBottomLayoutManager extends KeyboardOutOfTheWayLayoutManager {

    private JComponent rubber;

    public KeyboardBottomLayoutManager(JComponent rubber) {
        this.rubber = rubber;
        SwingUtilities.invokeLater(() -> setRubberSize(OnScreenKeyboardUtils.calculateKeyboardSize()));
    }

    @Override
    public void showIt(OnScreenKeyboard kbd, JComponent focusComponent) {
        if (kbd.isAvailable() == false) {
            return;
        }

        super.showIt(kbd, focusComponent);
        rubber.setVisible(true);
    }

    @Override
    public void hideIt(OnScreenKeyboard kbd) {
        rubber.setVisible(false);
        super.hideIt(kbd);
    }

    /**
     * Set rubber size
     */
    private void setRubberSize(Dimension size) {
        rubber.setMaximumSize(size);
        rubber.setMinimumSize(size);
        rubber.setPreferredSize(size);
        rubber.setSize(size);

    }
}
