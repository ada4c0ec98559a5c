// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.shape.shape2D;

import com.luciad.shape.ILcdPoint;

public class TLcd2DEditablePointList implements com.luciad.shape.shape2D.ILcd2DEditablePointList {
    public TLcd2DEditablePointList() {}
    public TLcd2DEditablePointList(com.luciad.shape.shape2D.ILcd2DEditablePoint[] a0, boolean a1) {}
    public TLcd2DEditablePointList(com.luciad.shape.shape2D.TLcdLonLatPoint[] a0, boolean a1) {}
    public ILcdPoint getPoint(int a0) { return null; }
    public int getPointCount() { return 0; }
    public void insert2DPoint(int a0, com.luciad.shape.shape2D.ILcd2DEditablePoint a1) {}
    public void insert2DPoint(int a0, com.luciad.shape.shape3D.ILcd3DEditablePoint a1) {}
    public void insert2DPoint(int a0, double a1, double a2) {}
    public void move2DPoint(int a0, double a1, double a2) {}
    public void removePointAt(int a0) {}
}
