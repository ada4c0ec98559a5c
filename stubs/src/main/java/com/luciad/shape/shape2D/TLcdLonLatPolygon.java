// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.shape.shape2D;

import com.luciad.shape.ILcdPoint;

/** A polygon of lon/lat points: it holds its point list and is edited as one. */
public class TLcdLonLatPolygon extends ALcd2DEditablePolypoint implements ILcd2DEditablePointList {
    private ILcd2DEditablePointList pointList = new TLcd2DEditablePointList();
    public TLcdLonLatPolygon() {}
    public TLcdLonLatPolygon(com.luciad.shape.shape2D.ILcd2DEditablePointList a0) { pointList = a0; }
    public void clearCache() {}
    public boolean contains2D(ILcdPoint a0) { return false; }
    public com.luciad.shape.shape2D.ILcd2DEditablePointList get2DEditablePointList() { return pointList; }
    public ILcdPoint getFocusPoint() { return null; }
    public ILcdPoint getPoint(int a0) { return pointList.getPoint(a0); }
    public int getPointCount() { return pointList.getPointCount(); }
    public void insert2DPoint(int a0, double a1, double a2) { pointList.insert2DPoint(a0, a1, a2); }
    public void move2D(Object a0) {}
    public void move2DPoint(int a0, double a1, double a2) { pointList.move2DPoint(a0, a1, a2); }
    public void removePointAt(int a0) { pointList.removePointAt(a0); }
    public void set2DEditablePointList(com.luciad.shape.shape2D.ILcd2DEditablePointList a0) { pointList = a0; }
}
