// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

import java.awt.Graphics;

public interface ILcdGXYPainterStyle {
    void setupGraphics(Graphics graphics, Object object, int mode, ILcdGXYContext context);
}
