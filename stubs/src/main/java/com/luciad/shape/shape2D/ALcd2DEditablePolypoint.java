// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.shape.shape2D;

public abstract class ALcd2DEditablePolypoint {
    public com.luciad.shape.shape2D.ILcd2DEditablePointList get2DEditablePointList() { return null; }
}
