// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

import java.awt.Font;
import java.awt.Graphics;

public class TLcdGXYPolylineLabelPainter {
    public Object getObject() { return null; }
    public void paintLabel(Graphics a0, int a1, ILcdGXYContext a2) {}
    public void setFont(Font a0) {}
    public void setLabelOnPath(boolean a0) {}
    public void setObject(Object a0) {}
}
