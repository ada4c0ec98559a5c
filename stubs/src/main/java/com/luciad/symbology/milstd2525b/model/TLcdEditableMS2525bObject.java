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
    public TLcdEditableMS2525bObject(Object code, Object standard) { ms2525Code = (String) code; ms2525Standard = (ELcdMS2525Standard) standard; }
    public TLcdEditableMS2525bObject(String code) { ms2525Code = code; }
    public Object clone() {
        try {
            TLcdEditableMS2525bObject clone = (TLcdEditableMS2525bObject) super.clone();
            clone.points = new ArrayList<>(points);
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
    public boolean canSetFeature(int index) { return false; }
    /**
     * In this stub contains2D returns false, and get2DEditablePointList, getBounds and
     * getEllipsoid return null, unlike Luciad's object, which gives its point list, bounds and
     * ellipsoid.
     */
    public boolean contains2D(ILcdPoint point) { return false; }
    public com.luciad.shape.shape2D.ILcd2DEditablePointList get2DEditablePointList() { return null; }
    public com.luciad.shape.ILcdBounds getBounds() { return null; }
    public ILcdEllipsoid getEllipsoid() { return null; }
    public Object getFeature(int index) { return null; }
    public int getFeatureCount() { return 0; }
    public ILcdPoint getFocusPoint() { return points.isEmpty() ? null : points.get(0); }
    public String getMS2525Code() { return ms2525Code; }
    public ELcdMS2525Standard getMS2525Standard() { return ms2525Standard; }
    public Object getMS2525bStyle() { return null; }
    public ILcdPoint getPoint(int index) { return points.get(index); }
    public int getPointCount() { return points.size(); }
    public ILcdPointList getPointList() { return null; }
    public String getTextModifierValue(String modifier) { return null; }
    public double getWidth() { return 0.0; }
    public void insert2DPoint(int index, double x, double y) { points.add(index, new TLcdLonLatPoint(x, y)); }
    public void invalidateBounds() {}
    public void move2D(ILcdPoint point) { move2D(point.getX(), point.getY()); }
    /** Moves the points so that the focus point comes to the given one. */
    public void move2D(double x, double y) {
        ILcdPoint focus = getFocusPoint();
        if (focus == null) return;
        double dx = x - focus.getX(), dy = y - focus.getY();
        points.replaceAll(point -> new TLcdLonLatPoint(point.getX() + dx, point.getY() + dy));
    }
    /** Sets the point at that index; one past the last adds it. */
    public void move2DPoint(int index, double x, double y) {
        if (index == points.size()) points.add(new TLcdLonLatPoint(x, y));
        else points.set(index, new TLcdLonLatPoint(x, y));
    }
    /**
     * In this stub text modifiers are dropped and getTextModifierValue returns null, whereas
     * Luciad's object stores each modifier and returns its value.
     */
    public void putTextModifier(String modifier, String value) {}
    public void removePointAt(int index) { points.remove(index); }
    public void set2DEditablePointList(com.luciad.shape.shape2D.TLcd2DEditablePointList pointList) {}
    public void setFeature(int index, Object feature) {}
    public void setMS2525Code(String code) { ms2525Code = code; }
    public void setWidth(double width) {}
}
