// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

import java.awt.Graphics;

public interface ILcdGXYPainterStyle {
    void setupGraphics(Graphics a0, Object a1, int a2, ILcdGXYContext a3);
}
