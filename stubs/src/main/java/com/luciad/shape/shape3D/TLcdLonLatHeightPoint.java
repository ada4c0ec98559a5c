// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.shape.shape3D;

import com.luciad.shape.ILcdPoint;

public class TLcdLonLatHeightPoint extends com.luciad.shape.shape2D.TLcdLonLatPoint implements com.luciad.shape.shape2D.ILcd2DEditablePoint, ILcdPoint, com.luciad.shape.shape3D.ILcd3DEditablePoint {
    public TLcdLonLatHeightPoint() {}
    public TLcdLonLatHeightPoint(ILcdPoint a0, double a1) { super(a0); z = a1; }
    public TLcdLonLatHeightPoint(double a0, double a1, double a2) { super(a0, a1); z = a2; }
    public double getLat() { return y; }
    public double getLon() { return x; }
}
