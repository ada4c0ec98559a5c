// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy.painter;

import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYPainter;
import java.awt.Color;
import java.awt.Graphics;

public class TLcdGXYHaloPainter {
    public TLcdGXYHaloPainter() {}
    public TLcdGXYHaloPainter(ILcdGXYPainter a0, Color a1, int a2) {}
    public ILcdGXYPainter getDelegatePainter() { return null; }
    public Object getObject() { return null; }
    public void paint(Graphics a0, int a1, ILcdGXYContext a2) {}
}
