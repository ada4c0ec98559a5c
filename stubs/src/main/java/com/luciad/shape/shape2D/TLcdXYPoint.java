// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.shape.shape2D;

import com.luciad.shape.ILcdBounds;
import com.luciad.shape.ILcdPoint;

public class TLcdXYPoint implements ILcdPoint, com.luciad.shape.shape2D.ILcd2DEditablePoint {
    protected double x;
    protected double y;
    protected double z;
    public TLcdXYPoint() {}
    public TLcdXYPoint(ILcdPoint point) { x = point.getX(); y = point.getY(); z = point.getZ(); }
    public TLcdXYPoint(double x, double y) { this.x = x; this.y = y; }
    public Object clone() { try { return super.clone(); } catch (CloneNotSupportedException e) { throw new IllegalStateException(e); } }
    public com.luciad.shape.shape2D.ILcd2DEditablePoint cloneAs2DEditablePoint() { return new TLcdXYPoint(x, y); }
    public com.luciad.shape.shape3D.ILcd3DEditablePoint cloneAs3DEditablePoint() { return new com.luciad.shape.shape3D.TLcdXYZPoint(x, y, z); }
    public boolean contains2D(ILcdPoint point) { return x == point.getX() && y == point.getY(); }
    public boolean contains2D(double pointX, double pointY) { return x == pointX && y == pointY; }
    public boolean contains3D(ILcdPoint point) { return x == point.getX() && y == point.getY() && z == point.getZ(); }
    public boolean contains3D(double pointX, double pointY, double pointZ) { return x == pointX && y == pointY && z == pointZ; }
    /**
     * In this stub getBounds returns null, unlike Luciad, where a point gives bounds of zero size
     * at its own location.
     */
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
    public void move2D(ILcdPoint point) { move2D(point.getX(), point.getY()); }
    public void move2D(double x, double y) { this.x = x; this.y = y; }
}
