// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

import java.awt.Dimension;
import java.awt.Graphics;

public abstract class ALcdGXYLabelStamp {
    public void dimensionSFCT(Graphics a0, Object a1, int a2, int a3, int a4, ILcdGXYContext a5, Dimension a6) {}
    public void paint(Graphics a0, Object a1, int a2, int a3, int a4, ILcdGXYContext a5, int a6, int a7, double a8) {}
}
