// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

import com.luciad.gui.ILcdIcon;
import com.luciad.shape.ILcdPoint;
import java.awt.Graphics;

public abstract class ALcdGXYPen {
    public void drawHotPoint(ILcdPoint a0, Object a1, Object a2, Graphics a3) {}
    public ILcdIcon getHotPointIcon() { return null; }
    public void setHotPointIcon(ILcdIcon a0) {}
}
