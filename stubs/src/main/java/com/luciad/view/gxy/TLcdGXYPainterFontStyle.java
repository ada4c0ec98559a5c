// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

import java.awt.Color;

public class TLcdGXYPainterFontStyle {
    public Color getDefaultColor() { return null; }
    public Color getSelectionColor() { return null; }
    public void setDefaultColor(Color defaultColor) {}
    public void setSelectionColor(Color selectionColor) {}
}
