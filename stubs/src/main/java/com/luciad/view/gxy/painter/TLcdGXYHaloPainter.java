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
    public TLcdGXYHaloPainter(ILcdGXYPainter a0, Color a1, int a2) { delegatePainter = a0; haloColor = a1; haloThickness = a2; }
    public ILcdGXYPainter getDelegatePainter() { return delegatePainter; }
    public void setObject(Object a0) { super.setObject(a0); if (delegatePainter != null) delegatePainter.setObject(a0); }
    public void paint(Graphics a0, int a1, ILcdGXYContext a2) { if (delegatePainter != null) delegatePainter.paint(a0, a1, a2); }
}
