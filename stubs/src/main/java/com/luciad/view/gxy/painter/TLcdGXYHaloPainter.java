// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy.painter;

import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYPainter;
import java.awt.Color;
import java.awt.Graphics;

/** Paints its delegate (the halo itself is not drawn: views paint nothing). */
public class TLcdGXYHaloPainter extends ALcdGXYPainter {
    private ILcdGXYPainter delegatePainter;
    private Color haloColor;
    private int haloThickness;

    public TLcdGXYHaloPainter() {}
    public TLcdGXYHaloPainter(ILcdGXYPainter delegatePainter, Color haloColor, int haloThickness) { this.delegatePainter = delegatePainter; this.haloColor = haloColor; this.haloThickness = haloThickness; }
    public ILcdGXYPainter getDelegatePainter() { return delegatePainter; }
    public void setObject(Object object) { super.setObject(object); if (delegatePainter != null) delegatePainter.setObject(object); }
    public void paint(Graphics graphics, int mode, ILcdGXYContext context) { if (delegatePainter != null) delegatePainter.paint(graphics, mode, context); }
}
