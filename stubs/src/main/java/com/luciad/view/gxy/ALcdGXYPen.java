// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

import com.luciad.gui.ILcdIcon;
import com.luciad.shape.ILcdPoint;
import com.luciad.transformation.ILcdModelXYWorldTransformation;
import com.luciad.util.TLcdOutOfBoundsException;
import java.awt.Graphics;

/** A pen that holds its hot point icon; the stand-in view draws nothing. */
public abstract class ALcdGXYPen {
    private ILcdIcon hotPointIcon;
    public void drawHotPoint(ILcdPoint point, ILcdModelXYWorldTransformation modelXYWorldTransformation, ILcdGXYViewXYWorldTransformation viewXYWorldTransformation, Graphics graphics) throws TLcdOutOfBoundsException {}
    public ILcdIcon getHotPointIcon() { return hotPointIcon; }
    public void setHotPointIcon(ILcdIcon hotPointIcon) { this.hotPointIcon = hotPointIcon; }
}
