/*
 * Strategy for showing and hiding a keyboard near the focused component.
 */
package com.privivio.sitaware.commons.osk.internal;

import javax.swing.JComponent;

public interface KeyboardLayoutManager {
    public void showIt(OnScreenKeyboard kbd, JComponent focusComponent);

    public void hideIt(OnScreenKeyboard kbd);
}
