// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.shape;

public interface ILcdPoint {
    Object clone();
    com.luciad.shape.shape2D.ILcd2DEditablePoint cloneAs2DEditablePoint();
    com.luciad.shape.shape3D.ILcd3DEditablePoint cloneAs3DEditablePoint();
    boolean contains2D(ILcdPoint point);
    boolean contains2D(double x, double y);
    boolean contains3D(ILcdPoint point);
    boolean contains3D(double x, double y, double z);
    ILcdBounds getBounds();
    double getCosX();
    double getCosY();
    /**
     * Null by default in this stub, whereas Luciad's points give themselves as focus point.
     */
    default ILcdPoint getFocusPoint() { return null; }
    double getSinX();
    double getSinY();
    double getTanX();
    double getTanY();
    double getX();
    double getY();
    default double getZ() { return 0.0; }
}
