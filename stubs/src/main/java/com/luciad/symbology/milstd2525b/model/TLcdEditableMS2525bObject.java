// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.symbology.milstd2525b.model;

import com.luciad.geodesy.ILcdEllipsoid;
import com.luciad.shape.ILcdPoint;
import com.luciad.shape.ILcdPointList;

/** Holds its symbol code and standard. */
public class TLcdEditableMS2525bObject implements ILcdPointList, com.luciad.shape.shape2D.ILcd2DEditablePointList, Cloneable {
    private String ms2525Code;
    private ELcdMS2525Standard ms2525Standard;

    public TLcdEditableMS2525bObject() {}
    public TLcdEditableMS2525bObject(Object a0, Object a1) { ms2525Code = (String) a0; ms2525Standard = (ELcdMS2525Standard) a1; }
    public TLcdEditableMS2525bObject(String a0) { ms2525Code = a0; }
    public Object clone() { try { return super.clone(); } catch (CloneNotSupportedException e) { throw new IllegalStateException(e); } }
    public boolean canSetFeature(int a0) { return false; }
    public boolean contains2D(ILcdPoint a0) { return false; }
    public com.luciad.shape.shape2D.ILcd2DEditablePointList get2DEditablePointList() { return null; }
    public com.luciad.shape.ILcdBounds getBounds() { return null; }
    public ILcdEllipsoid getEllipsoid() { return null; }
    public Object getFeature(int a0) { return null; }
    public int getFeatureCount() { return 0; }
    public ILcdPoint getFocusPoint() { return null; }
    public String getMS2525Code() { return ms2525Code; }
    public ELcdMS2525Standard getMS2525Standard() { return ms2525Standard; }
    public Object getMS2525bStyle() { return null; }
    public ILcdPoint getPoint(int a0) { return null; }
    public int getPointCount() { return 0; }
    public ILcdPointList getPointList() { return null; }
    public String getTextModifierValue(String a0) { return null; }
    public double getWidth() { return 0.0; }
    public void insert2DPoint(int a0, double a1, double a2) {}
    public void invalidateBounds() {}
    public void move2D(ILcdPoint a0) {}
    public void move2D(double a0, double a1) {}
    public void move2DPoint(int a0, double a1, double a2) {}
    public void putTextModifier(String a0, String a1) {}
    public void removePointAt(int a0) {}
    public void set2DEditablePointList(com.luciad.shape.shape2D.TLcd2DEditablePointList a0) {}
    public void setFeature(int a0, Object a1) {}
    public void setMS2525Code(String a0) { ms2525Code = a0; }
    public void setWidth(double a0) {}
}
