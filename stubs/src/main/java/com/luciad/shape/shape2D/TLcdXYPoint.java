// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.shape.shape2D;

import com.luciad.shape.ILcdBounds;
import com.luciad.shape.ILcdPoint;

public class TLcdXYPoint implements ILcdPoint, com.luciad.shape.shape2D.ILcd2DEditablePoint {
    protected double x;
    protected double y;
    protected double z;
    public TLcdXYPoint() {}
    public TLcdXYPoint(ILcdPoint a0) { x = a0.getX(); y = a0.getY(); z = a0.getZ(); }
    public TLcdXYPoint(double a0, double a1) { x = a0; y = a1; }
    public Object clone() { try { return super.clone(); } catch (CloneNotSupportedException e) { throw new IllegalStateException(e); } }
    public com.luciad.shape.shape2D.ILcd2DEditablePoint cloneAs2DEditablePoint() { return new TLcdXYPoint(x, y); }
    public com.luciad.shape.shape3D.ILcd3DEditablePoint cloneAs3DEditablePoint() { return new com.luciad.shape.shape3D.TLcdXYZPoint(x, y, z); }
    public boolean contains2D(ILcdPoint a0) { return x == a0.getX() && y == a0.getY(); }
    public boolean contains2D(double a0, double a1) { return x == a0 && y == a1; }
    public boolean contains3D(ILcdPoint a0) { return x == a0.getX() && y == a0.getY() && z == a0.getZ(); }
    public boolean contains3D(double a0, double a1, double a2) { return x == a0 && y == a1 && z == a2; }
    public ILcdBounds getBounds() { return null; }
    public double getCosX() { return Math.cos(Math.toRadians(x)); }
    public double getCosY() { return Math.cos(Math.toRadians(y)); }
    public ILcdPoint getFocusPoint() { return this; }
    public double getSinX() { return Math.sin(Math.toRadians(x)); }
    public double getSinY() { return Math.sin(Math.toRadians(y)); }
    public double getTanX() { return Math.tan(Math.toRadians(x)); }
    public double getTanY() { return Math.tan(Math.toRadians(y)); }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public void move2D(ILcdPoint a0) { move2D(a0.getX(), a0.getY()); }
    public void move2D(double a0, double a1) { x = a0; y = a1; }
}
