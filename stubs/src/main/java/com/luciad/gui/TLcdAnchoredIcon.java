// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.gui;

import com.luciad.view.gxy.swing.TLcdGXYScaleIndicator;
import java.awt.Component;
import java.awt.Graphics;

public class TLcdAnchoredIcon {
    public TLcdAnchoredIcon() {}
    public TLcdAnchoredIcon(TLcdGXYScaleIndicator a0) {}
    public Object paintIcon(Component a0, Graphics a1, int a2, int a3) { return null; }
}
