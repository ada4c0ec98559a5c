// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

import java.awt.Dimension;
import java.awt.Graphics;

public abstract class ALcdGXYLabelStamp {
    public void dimensionSFCT(Graphics graphics, Object domainObject, int labelIndex, int subLabelIndex, int mode, ILcdGXYContext context, Dimension dimension) {}
    public void paint(Graphics graphics, Object domainObject, int labelIndex, int subLabelIndex, int mode, ILcdGXYContext context, int x, int y, double orientation) {}
}
