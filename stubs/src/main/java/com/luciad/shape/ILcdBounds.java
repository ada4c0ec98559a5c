// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.shape;

public interface ILcdBounds {
    boolean contains2D(com.luciad.shape.shape2D.ILcd2DEditablePoint a0);
    ILcdBounds getBounds();
    int getHeight();
    com.luciad.shape.shape3D.TLcdXYZPoint getLocation();
    int getWidth();
}
