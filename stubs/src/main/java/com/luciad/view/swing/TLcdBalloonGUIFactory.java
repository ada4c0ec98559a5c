// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.swing;

import javax.swing.JComponent;

public class TLcdBalloonGUIFactory {
    protected Object createBorder(ALcdBalloonManager balloonManager, JComponent balloonContent) { return null; }
    public Object createCloseComponent(ALcdBalloonManager balloonManager, JComponent balloonContent) { return null; }
    public Object createResizeComponent(ALcdBalloonManager balloonManager, JComponent balloonContent) { return null; }
}
