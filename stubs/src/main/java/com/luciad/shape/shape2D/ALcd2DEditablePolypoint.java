// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.shape.shape2D;

import com.luciad.shape.ILcdPoint;

/** A shape of points: it holds its point list and is edited as one. */
public abstract class ALcd2DEditablePolypoint implements ILcd2DEditablePointList {
    private ILcd2DEditablePointList pointList = new TLcd2DEditablePointList();
    public com.luciad.shape.shape2D.ILcd2DEditablePointList get2DEditablePointList() { return pointList; }
    public ILcdPoint getPoint(int index) { return pointList.getPoint(index); }
    public int getPointCount() { return pointList.getPointCount(); }
    public void insert2DPoint(int index, double x, double y) { pointList.insert2DPoint(index, x, y); }
    public void move2DPoint(int index, double x, double y) { pointList.move2DPoint(index, x, y); }
    public void removePointAt(int index) { pointList.removePointAt(index); }
    public void set2DEditablePointList(com.luciad.shape.shape2D.ILcd2DEditablePointList pointList) { this.pointList = pointList; }
}
