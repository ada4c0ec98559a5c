// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.shape.shape3D;

import com.luciad.shape.ILcdPoint;

public class TLcdXYZPoint extends com.luciad.shape.shape2D.TLcdXYPoint implements ILcdPoint, com.luciad.shape.shape3D.ILcd3DEditablePoint {
    public TLcdXYZPoint() {}
    public TLcdXYZPoint(double x, double y, double z) { super(x, y); this.z = z; }
}
