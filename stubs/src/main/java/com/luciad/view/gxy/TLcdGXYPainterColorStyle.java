// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

import java.awt.Color;
import java.awt.Graphics;

public class TLcdGXYPainterColorStyle implements ILcdGXYPainterStyle {
    public TLcdGXYPainterColorStyle() {}
    public TLcdGXYPainterColorStyle(Color color) {}
    public void setupGraphics(Graphics graphics, Object object, int mode, ILcdGXYContext context) {}
}
