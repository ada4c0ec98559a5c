// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy.painter;

import com.luciad.view.gxy.ILcdGXYContext;
import java.awt.Graphics;

public class TLcdGXYCircularArcPainter {
    public void paint(Graphics a0, int a1, ILcdGXYContext a2) {}
    public void setLineStyle(Object a0) {}
    public void setObject(Object a0) {}
}
