// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.shape.shape2D;

import com.luciad.shape.ILcdPoint;

public interface ILcd2DEditablePoint extends ILcdPoint {
    void move2D(ILcdPoint point);
    void move2D(double x, double y);
}
