// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.shape.shape2D;

import com.luciad.shape.ILcdPoint;
import java.util.ArrayList;
import java.util.List;

/** A list of editable points; a point inserted by coordinates copies the kind of the first point. */
public class TLcd2DEditablePointList implements ILcd2DEditablePointList {
    private final List<ILcd2DEditablePoint> points = new ArrayList<>();
    public TLcd2DEditablePointList() {}
    public TLcd2DEditablePointList(ILcd2DEditablePoint[] a0, boolean a1) { for (ILcd2DEditablePoint p : a0) points.add(a1 ? p.cloneAs2DEditablePoint() : p); }
    public ILcdPoint getPoint(int a0) { return points.get(a0); }
    public int getPointCount() { return points.size(); }
    public void insert2DPoint(int a0, ILcd2DEditablePoint a1) { points.add(a0, a1); }
    public void insert2DPoint(int a0, com.luciad.shape.shape3D.ILcd3DEditablePoint a1) { points.add(a0, a1.cloneAs2DEditablePoint()); }
    public void insert2DPoint(int a0, double a1, double a2) {
        ILcd2DEditablePoint point = points.isEmpty() ? new TLcdXYPoint() : points.get(0).cloneAs2DEditablePoint();
        point.move2D(a1, a2);
        points.add(a0, point);
    }
    public void move2DPoint(int a0, double a1, double a2) { points.get(a0).move2D(a1, a2); }
    public void removePointAt(int a0) { points.remove(a0); }
}
