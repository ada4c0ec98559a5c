// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.symbology.milstd2525b.model;

import com.luciad.geodesy.ILcdEllipsoid;
import com.luciad.shape.ILcdPoint;
import com.luciad.shape.ILcdPointList;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import java.util.ArrayList;
import java.util.List;

/** Holds its symbol code, standard and points (lon/lat, the first its focus point). */
public class TLcdEditableMS2525bObject implements ILcdMS2525bCoded, ILcdPointList, com.luciad.shape.shape2D.ILcd2DEditablePointList, Cloneable {
    private String ms2525Code;
    private ELcdMS2525Standard ms2525Standard;
    private List<ILcdPoint> points = new ArrayList<>();

    public TLcdEditableMS2525bObject() {}
    public TLcdEditableMS2525bObject(Object a0, Object a1) { ms2525Code = (String) a0; ms2525Standard = (ELcdMS2525Standard) a1; }
    public TLcdEditableMS2525bObject(String a0) { ms2525Code = a0; }
    public Object clone() {
        try {
            TLcdEditableMS2525bObject clone = (TLcdEditableMS2525bObject) super.clone();
            clone.points = new ArrayList<>(points);
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
    public boolean canSetFeature(int a0) { return false; }
    public boolean contains2D(ILcdPoint a0) { return false; }
    public com.luciad.shape.shape2D.ILcd2DEditablePointList get2DEditablePointList() { return null; }
    public com.luciad.shape.ILcdBounds getBounds() { return null; }
    public ILcdEllipsoid getEllipsoid() { return null; }
    public Object getFeature(int a0) { return null; }
    public int getFeatureCount() { return 0; }
    public ILcdPoint getFocusPoint() { return points.isEmpty() ? null : points.get(0); }
    public String getMS2525Code() { return ms2525Code; }
    public ELcdMS2525Standard getMS2525Standard() { return ms2525Standard; }
    public Object getMS2525bStyle() { return null; }
    public ILcdPoint getPoint(int a0) { return points.get(a0); }
    public int getPointCount() { return points.size(); }
    public ILcdPointList getPointList() { return null; }
    public String getTextModifierValue(String a0) { return null; }
    public double getWidth() { return 0.0; }
    public void insert2DPoint(int a0, double a1, double a2) { points.add(a0, new TLcdLonLatPoint(a1, a2)); }
    public void invalidateBounds() {}
    public void move2D(ILcdPoint a0) { move2D(a0.getX(), a0.getY()); }
    /** Moves the points so that the focus point comes to the given one. */
    public void move2D(double a0, double a1) {
        ILcdPoint focus = getFocusPoint();
        if (focus == null) return;
        double dx = a0 - focus.getX(), dy = a1 - focus.getY();
        points.replaceAll(point -> new TLcdLonLatPoint(point.getX() + dx, point.getY() + dy));
    }
    /** Sets the point at that index; one past the last adds it. */
    public void move2DPoint(int a0, double a1, double a2) {
        if (a0 == points.size()) points.add(new TLcdLonLatPoint(a1, a2));
        else points.set(a0, new TLcdLonLatPoint(a1, a2));
    }
    public void putTextModifier(String a0, String a1) {}
    public void removePointAt(int a0) { points.remove(a0); }
    public void set2DEditablePointList(com.luciad.shape.shape2D.TLcd2DEditablePointList a0) {}
    public void setFeature(int a0, Object a1) {}
    public void setMS2525Code(String a0) { ms2525Code = a0; }
    public void setWidth(double a0) {}
}
