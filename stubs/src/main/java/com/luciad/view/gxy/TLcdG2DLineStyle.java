// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Here the getters give null and 0 and the setters and setupGraphics ignore their arguments,
 * whereas the library style stores them and applies them to the graphics.
 */
public class TLcdG2DLineStyle implements ILcdGXYPainterStyle {
    public TLcdG2DLineStyle() {}
    public TLcdG2DLineStyle(Color color, int lineWidth, Color selectionColor, int selectionLineWidth) {}
    public Color getColor() { return null; }
    public float getLineWidth() { return 0f; }
    public void setAntiAliasing(boolean antiAliasing) {}
    public void setColor(Color color) {}
    public void setLineWidth(double lineWidth) {}
    public void setSelectionColor(Color selectionColor) {}
    public void setupGraphics(Graphics graphics, Object object, int mode, ILcdGXYContext context) {}
}
