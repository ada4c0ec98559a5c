// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

import java.awt.Color;
import java.awt.Graphics;

public class TLcdGXYPainterColorStyle implements ILcdGXYPainterStyle {
    public TLcdGXYPainterColorStyle() {}
    public TLcdGXYPainterColorStyle(Color a0) {}
    public void setupGraphics(Graphics a0, Object a1, int a2, ILcdGXYContext a3) {}
}
