// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.shape.shape2D;

import com.luciad.shape.ILcdPoint;

/** Lon/lat points held in an editable point list. */
public class TLcdLonLatPolypoint extends ALcd2DEditableShape {
    private ILcd2DEditablePointList pointList;
    public TLcdLonLatPolypoint() { this(new TLcd2DEditablePointList()); }
    public TLcdLonLatPolypoint(ILcd2DEditablePointList pointList) { this.pointList = pointList; }
    public void clearCache() {}
    public ILcd2DEditablePointList get2DEditablePointList() { return pointList; }
    public ILcdPoint getPoint(int index) { return pointList.getPoint(index); }
    public int getPointCount() { return pointList.getPointCount(); }
    public void invalidateObject() {}
    /** Moves the first point to (x, y) and the others with it. */
    public void move2D(double x, double y) {
        if (pointList.getPointCount() == 0) return;
        double dx = x - pointList.getPoint(0).getX(), dy = y - pointList.getPoint(0).getY();
        for (int i = 0; i < pointList.getPointCount(); i++) {
            pointList.move2DPoint(i, pointList.getPoint(i).getX() + dx, pointList.getPoint(i).getY() + dy);
        }
    }
    public void set2DEditablePointList(ILcd2DEditablePointList pointList) { this.pointList = pointList; }
}
