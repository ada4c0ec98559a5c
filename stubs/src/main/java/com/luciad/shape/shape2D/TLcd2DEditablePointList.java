// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.shape.shape2D;

import com.luciad.shape.ILcdPoint;
import java.util.ArrayList;
import java.util.List;

/** A list of editable points; a point inserted by coordinates copies the kind of the first point. */
public class TLcd2DEditablePointList implements ILcd2DEditablePointList {
    private final List<ILcd2DEditablePoint> points = new ArrayList<>();
    public TLcd2DEditablePointList() {}
    public TLcd2DEditablePointList(ILcd2DEditablePoint[] editablePoints, boolean clonePoints) { for (ILcd2DEditablePoint p : editablePoints) points.add(clonePoints ? p.cloneAs2DEditablePoint() : p); }
    public ILcdPoint getPoint(int index) { return points.get(index); }
    public int getPointCount() { return points.size(); }
    public void insert2DPoint(int index, ILcd2DEditablePoint point) { points.add(index, point); }
    public void insert2DPoint(int index, com.luciad.shape.shape3D.ILcd3DEditablePoint point) { points.add(index, point.cloneAs2DEditablePoint()); }
    public void insert2DPoint(int index, double x, double y) {
        ILcd2DEditablePoint point = points.isEmpty() ? new TLcdXYPoint() : points.get(0).cloneAs2DEditablePoint();
        point.move2D(x, y);
        points.add(index, point);
    }
    public void move2DPoint(int index, double x, double y) { points.get(index).move2D(x, y); }
    public void removePointAt(int index) { points.remove(index); }
}
