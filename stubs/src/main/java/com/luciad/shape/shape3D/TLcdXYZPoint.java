// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.shape.shape3D;

import com.luciad.shape.ILcdPoint;

public class TLcdXYZPoint extends com.luciad.shape.shape2D.TLcdXYPoint implements ILcdPoint, com.luciad.shape.shape3D.ILcd3DEditablePoint {
    public TLcdXYZPoint() {}
    public TLcdXYZPoint(double a0, double a1, double a2) { super(a0, a1); z = a2; }
}
