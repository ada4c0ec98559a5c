// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.shape.shape3D;

import com.luciad.shape.ILcdPoint;

public class TLcdLonLatHeightPoint extends com.luciad.shape.shape2D.TLcdLonLatPoint implements com.luciad.shape.shape2D.ILcd2DEditablePoint, ILcdPoint, com.luciad.shape.shape3D.ILcd3DEditablePoint {
    public TLcdLonLatHeightPoint() {}
    public TLcdLonLatHeightPoint(ILcdPoint point, double height) { super(point); z = height; }
    public TLcdLonLatHeightPoint(double lon, double lat, double height) { super(lon, lat); z = height; }
    public double getLat() { return y; }
    public double getLon() { return x; }
}
