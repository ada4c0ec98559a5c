// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.shape.shape2D;

import com.luciad.shape.ILcdPoint;

public class TLcdXYLine {
    public TLcdXYLine() {}
    public TLcdXYLine(ILcdPoint point1, ILcdPoint point2) {}
    public ILcdPoint getFocusPoint() { return null; }
}
