// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.swing;

import javax.swing.JComponent;

public class TLcdBalloonGUIFactory {
    protected Object createBorder(ALcdBalloonManager a0, JComponent a1) { return null; }
    public Object createCloseComponent(ALcdBalloonManager a0, JComponent a1) { return null; }
    public Object createResizeComponent(ALcdBalloonManager a0, JComponent a1) { return null; }
}
