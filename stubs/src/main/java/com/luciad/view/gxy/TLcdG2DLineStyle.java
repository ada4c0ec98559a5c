// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

import java.awt.Color;
import java.awt.Graphics;

public class TLcdG2DLineStyle implements ILcdGXYPainterStyle {
    public TLcdG2DLineStyle() {}
    public TLcdG2DLineStyle(Color a0, int a1, Color a2, int a3) {}
    public Color getColor() { return null; }
    public float getLineWidth() { return 0f; }
    public void setAntiAliasing(boolean a0) {}
    public void setColor(Color a0) {}
    public void setLineWidth(double a0) {}
    public void setSelectionColor(Color a0) {}
    public void setupGraphics(Graphics a0, Object a1, int a2, ILcdGXYContext a3) {}
}
