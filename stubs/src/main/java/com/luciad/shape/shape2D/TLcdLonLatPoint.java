// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.shape.shape2D;

import com.luciad.shape.ILcdBounds;
import com.luciad.shape.ILcdPoint;

public class TLcdLonLatPoint implements ILcdPoint, com.luciad.shape.shape2D.ILcd2DEditablePoint {
    protected double x;
    protected double y;
    protected double z;
    public TLcdLonLatPoint() {}
    public TLcdLonLatPoint(ILcdPoint point) { x = point.getX(); y = point.getY(); z = point.getZ(); }
    public TLcdLonLatPoint(double lon, double lat) { x = lon; y = lat; }
    public boolean canSetFeature(int index) { return false; }
    public void clearCache() {}
    public Object clone() { try { return super.clone(); } catch (CloneNotSupportedException e) { throw new IllegalStateException(e); } }
    public com.luciad.shape.shape2D.ILcd2DEditablePoint cloneAs2DEditablePoint() { return new TLcdLonLatPoint(x, y); }
    public com.luciad.shape.shape3D.ILcd3DEditablePoint cloneAs3DEditablePoint() { return new com.luciad.shape.shape3D.TLcdLonLatHeightPoint(x, y, z); }
    public boolean contains2D(ILcdPoint point) { return x == point.getX() && y == point.getY(); }
    public boolean contains2D(double lon, double lat) { return x == lon && y == lat; }
    public boolean contains3D(ILcdPoint point) { return x == point.getX() && y == point.getY() && z == point.getZ(); }
    public boolean contains3D(double lon, double lat, double height) { return x == lon && y == lat && z == height; }
    /**
     * In this stub getBounds returns null, unlike Luciad, where a point gives bounds of zero size
     * at its own location.
     */
    public ILcdBounds getBounds() { return null; }
    public Object getCachedObject(Object key) { return null; }
    public double getCosX() { return Math.cos(Math.toRadians(x)); }
    public double getCosY() { return Math.cos(Math.toRadians(y)); }
    public Object getFeature(int index) { return null; }
    public int getFeatureCount() { return 0; }
    public ILcdPoint getFocusPoint() { return this; }
    public double getLat() { return y; }
    public double getLon() { return x; }
    public double getSinX() { return Math.sin(Math.toRadians(x)); }
    public double getSinY() { return Math.sin(Math.toRadians(y)); }
    public double getTanX() { return Math.tan(Math.toRadians(x)); }
    public double getTanY() { return Math.tan(Math.toRadians(y)); }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public void insertIntoCache(Object key, Object value) {}
    public void move2D(ILcdPoint point) { move2D(point.getX(), point.getY()); }
    public void move2D(double lon, double lat) { x = lon; y = lat; }
    public Object removeCachedObject(Object key) { return null; }
    public void setFeature(int index, Object feature) {}
}
