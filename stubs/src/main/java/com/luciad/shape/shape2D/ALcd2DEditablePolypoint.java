// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.shape.shape2D;

import com.luciad.shape.ILcdPoint;

/** A shape of points: it holds its point list and is edited as one. */
public abstract class ALcd2DEditablePolypoint implements ILcd2DEditablePointList {
    private ILcd2DEditablePointList pointList = new TLcd2DEditablePointList();
    public com.luciad.shape.shape2D.ILcd2DEditablePointList get2DEditablePointList() { return pointList; }
    public ILcdPoint getPoint(int a0) { return pointList.getPoint(a0); }
    public int getPointCount() { return pointList.getPointCount(); }
    public void insert2DPoint(int a0, double a1, double a2) { pointList.insert2DPoint(a0, a1, a2); }
    public void move2DPoint(int a0, double a1, double a2) { pointList.move2DPoint(a0, a1, a2); }
    public void removePointAt(int a0) { pointList.removePointAt(a0); }
    public void set2DEditablePointList(com.luciad.shape.shape2D.ILcd2DEditablePointList a0) { pointList = a0; }
}
